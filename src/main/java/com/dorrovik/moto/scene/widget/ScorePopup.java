/*
 * Floating score number: a FadeSlideEffect whose target is a bitmap-font text. It is placed in one
 * of three horizontal slots and replays the fade each time a score is set.
 */
package com.dorrovik.moto.scene.widget;

import com.telterel.App;
import com.telterel.window.font.FontRegistry;
import com.telterel.window.font.bitmap.BitmapFont;
import com.telterel.ui.widget.AnimatedText;

public class ScorePopup extends FadeSlideEffect {
    public ScorePopup() {
        FontRegistry fonts = FontRegistry.getInstance();
        BitmapFont font = fonts.findFont("Fonts/number/score_num");
        this.target = new AnimatedText(font);
        ((AnimatedText)this.target).setText("10");
        this.setSize(this.target.getWidth(), this.target.getHeight());
        this.addChild(this.target);
    }

    public void setScoreAt(int slot, int score) {
        ((AnimatedText)this.target).setText(String.valueOf(score));
        float screenWidth = App.display.getWidth();
        float center = screenWidth / 2.0F;
        if(slot == 0) {
            // Slot 0 works out to the text's width from the left edge. Example: a screen 800 wide
            // with text 40 wide gives x = -400 + 400 + 40 = 40. Slot 1 gives 400. Any other slot
            // gives 800 - 40 = 760.
            this.position.x = -screenWidth / 2.0F + center + this.target.getWidth();
        } else if(slot == 1) {
            this.position.x = 0.0F + center;
        } else {
            this.position.x = screenWidth / 2.0F + center - this.target.getWidth();
        }

        // Restarts the fade-and-slide, which also makes the popup visible again.
        this.start();
    }
}
