/*
 * Timer task that GameScene.handleCrash schedules to run once 2000 ms after a crash. It queues a
 * game-over message, then clears the scene's timer and ready flag. With ready false, handleCrash
 * schedules no further task until placeRider sets ready back to true.
 */
package com.dorrovik.moto.game;

import com.telterel.event.EventMessage;
import com.telterel.event.EventQueue;

import java.util.TimerTask;

class GameOverTask extends TimerTask {
    final GameScene scene;

    GameOverTask(GameScene gameScene) {
        super();
        this.scene = gameScene;
    }

    @Override
    public void run()
    {
        EventMessage msg = EventMessage.obtain(4, 3, "Game Over Message");
        EventQueue.getInstance().enqueue(msg);
        scene.gameOverTimer.cancel();
        scene.gameOverTimer = null;
        synchronized(this) {
            scene.ready = false;
        }
    }
}
