/*
 * Motorcycle selection scene. On entry it reloads the shared background, and it reacts to a few
 * type-4 event ids. Ids 12 and 13 refresh the bike shown on its "SelectMoto" panel. Id 17
 * refreshes the race mode and switches to "GameScene".
 */
package com.dorrovik.moto.scene.state;

import com.dorrovik.moto.race.BackgroundScene;
import com.dorrovik.moto.race.RaceController;
import com.dorrovik.moto.scene.WindowRegistry;
import com.dorrovik.moto.panels.MotoSelectPanel;
import com.telterel.App;
import com.telterel.event.EventMessage;
import com.telterel.window.Window;
import com.telterel.window.scene.SceneRoot;

public class SelectMotoScene extends BaseScene {
    public SelectMotoScene() {
    }

    @Override
    protected SceneRoot createRoot() {
        SceneRoot root = new SceneRoot(this);
        name = "SelectMotoScene";
        return root;
    }

    @Override
    public Window getMainWindow() {
        return WindowRegistry.getInstance().findWindow("SelectMoto");
    }

    @Override
    public void onEnter() {
        super.onEnter();
        // Runs after the base onEnter, each time the scene is entered.
        BackgroundScene.getInstance().reload();
    }


    @Override
    protected boolean handleExitEvent(EventMessage event) {
        boolean handled = false;
        if(event.id == 12 || event.id == 13){
            // The cast relies on WindowRegistry mapping "SelectMoto" to a MotoSelectPanel.
            MotoSelectPanel panel = (MotoSelectPanel) getMainWindow();
            panel.showSelectedMoto();
            handled = true;
        }else if(event.id == 17){
            // The mode is refreshed before the switch, so it is already current when GameScene's
            // onEnter restarts the race.
            RaceController.getInstance().refreshMode();
            App.sceneManager.switchScene("GameScene");
            handled = true;
        }

        // Any other id returns false, so the event counts as unhandled.
        return handled;
    }
}
