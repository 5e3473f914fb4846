/*
 * Race scene that sends both panel events and miscellaneous events to the current game screen from
 * RaceController. It restarts the race each time it is entered, and its main window is
 * "GamePanel".
 */
package com.dorrovik.moto.scene.state;

import com.dorrovik.moto.game.Screen;
import com.dorrovik.moto.race.RaceController;
import com.dorrovik.moto.scene.WindowRegistry;
import com.telterel.event.EventMessage;
import com.telterel.window.Window;
import com.telterel.window.scene.SceneRoot;

public class GameScene extends BaseScene {
    public GameScene() {
    }

    @Override
    protected SceneRoot createRoot() {
        SceneRoot root = new SceneRoot(this);
        name = "GameScene";
        return root;
    }

    @Override
    protected boolean handleMiscEvent(EventMessage event) {
        Screen screen = RaceController.getInstance().getCurrentGame();
        if(screen != null) {
            screen.onMessage(event);
        }

        // Reports the event as handled even when there is no current game, so it never counts as
        // unhandled.
        return true;
    }

    @Override
    public Window getMainWindow() {
        return WindowRegistry.getInstance().findWindow("GamePanel");
    }

    @Override
    protected boolean handlePanelEvent(EventMessage event) {
        Screen screen = RaceController.getInstance().getCurrentGame();
        if(screen != null) {
            screen.onMessage(event);
        }

        return true;
    }

    @Override
    public void onEnter() {
        // The base onEnter runs before the restart, so any entry setup in the base class is done
        // before the race resets.
        super.onEnter();
        RaceController.getInstance().restartGame();
    }

}
