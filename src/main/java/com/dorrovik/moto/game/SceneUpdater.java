/*
 * Scene-graph listener installed by GameScene.startGame. After each graph update it re-aims the
 * camera and updates the collision scene. It resolves collisions only while running and only once
 * speedMeter passes 0.2 seconds after placeRider reset it.
 */
package com.dorrovik.moto.game;

import com.telterel.scene.UpdateListener;

class SceneUpdater extends UpdateListener {
    final GameScene scene;

    SceneUpdater(GameScene gameScene) {
        super();
        this.scene = gameScene;
    }

    @Override
    public void onPreUpdate() {

    }

    @Override
    public void onPostUpdate() {
        scene.updateCamera();
        scene.cameraLimits.update();
        if((scene.speedMeter.getSeconds() > 0.2) && (scene.state == GameState.Runing)) {
            scene.cameraLimits.resolveCollisions();
        }

    }
}
