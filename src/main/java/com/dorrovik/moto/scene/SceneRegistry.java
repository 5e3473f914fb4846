/*
 * Concrete scene registry used as a single shared instance. It builds the three game scenes from
 * fixed name strings when findScene first asks for them.
 */
package com.dorrovik.moto.scene;

import com.dorrovik.moto.scene.state.CoverScene;
import com.dorrovik.moto.scene.state.GameScene;
import com.dorrovik.moto.scene.state.SelectMotoScene;
import com.telterel.window.scene.Scene;

public class SceneRegistry extends AbstractSceneRegistry {
    /**
     * Created eagerly when the class loads, so getInstance only returns the field.
     */
    private static SceneRegistry instance = new SceneRegistry();

    public static synchronized SceneRegistry getInstance() {
        return instance;
    }

    @Override
    protected Scene createScene(String name) {
        // Only "CoverScene", "GameScene" and "SelectMotoScene" produce a scene. Any other name
        // leaves scene null.
        Scene scene;
        if("CoverScene".equals(name)) {
            scene = new CoverScene();
        } else if("GameScene".equals(name)) {
            scene = new GameScene();
        } else if("SelectMotoScene".equals(name)) {
            scene = new SelectMotoScene();
        } else {
            scene = null;
        }

        return scene;
    }
}
