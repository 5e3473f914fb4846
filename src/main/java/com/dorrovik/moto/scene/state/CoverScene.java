/*
 * Title scene whose main window is the "GameMenu" window from WindowRegistry. It sets its scene
 * name when its root is created.
 */
package com.dorrovik.moto.scene.state;

import com.dorrovik.moto.scene.WindowRegistry;
import com.telterel.window.Window;
import com.telterel.window.scene.SceneRoot;

public class CoverScene extends BaseScene {


    @Override
    protected SceneRoot createRoot() {
        SceneRoot root = new SceneRoot(this);
        // Sets the name the scene is registered and switched to by.
        name = "CoverScene";
        return root;
    }

    @Override
    public Window getMainWindow() {
        return WindowRegistry.getInstance().findWindow("GameMenu");
    }
}
