/*
 * Reusable pool of ScorePopup children. An invisible popup counts as free, since FadeSlideEffect
 * hides itself when done. New popups are added only when every existing one is still showing.
 */
package com.dorrovik.moto.scene.widget;

import com.telterel.k.node.SceneNode;

public class ScorePopupPool extends SceneNode {
    public ScorePopupPool() {
        // One popup is made up front, hidden so that it counts as free.
        ScorePopup popup = new ScorePopup();
        popup.setVisible(false);
        this.addChild(popup);
    }

    private ScorePopup findFreePopup() {
        ScorePopup freePopup = null;

        int index;
        for(index = 0; index < this.children.size(); ++index) {
            // The cast assumes every child is a ScorePopup, so only ScorePopups may be added to
            // this node.
            ScorePopup popup = (ScorePopup)this.children.get(index);
            if(!popup.isVisible()) {
                freePopup = popup;
                break;
            }
        }

        if(freePopup == null) {
            // The pool grows when all popups are busy and never removes children.
            freePopup = new ScorePopup();
            this.addChild(freePopup);
        }

        return freePopup;
    }

    public void showScore(int slot, int score) {
        ScorePopup popup = this.findFreePopup();
        popup.setScoreAt(slot, score);
    }
}
