/*
 * Drives the per-frame game loop and links the game to the activity. updateGameState dispatches
 * queued events, which handle passes to the scene manager, then advances tweens, scenes, model
 * loading, wait timeouts and the race in that order. Requests that must run on the UI side, such
 * as showing or hiding ads, leaderboards, scores and pausing sounds, are sent as numbered messages
 * to the handler given at construction; that handler is also published in ManagerHolder.
 * Accelerometer input is registered and removed by the activity's resume and pause.
 */
package com.dorrovik.moto;

import android.content.Context;
import android.hardware.SensorListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Message;

import com.dorrovik.moto.core.SensorEventHandler;
import com.dorrovik.moto.manager.ManagerHolder;
import com.dorrovik.moto.race.RaceController;
import com.dorrovik.moto.scene.state.WaitingManager;
import com.telterel.App;
import com.telterel.GameBase;
import com.telterel.buffer.timing.TimeValue;
import com.telterel.event.EventListener;
import com.telterel.event.EventMessage;
import com.telterel.scene.SceneGraph;
import com.telterel.sound.SoundEffect;
import com.telterel.texture.TextureGroup;
import com.telterel.texture.TextureManager;

public class GameEngine extends GameBase implements EventListener {

    public TextureGroup gameTexGroup = null;
    public TextureGroup uiTexGroup = null;
    public TextureGroup motosTexGroup = null;
    public TextureGroup effectTexGroup = null;
    public TextureGroup selectMotoTexGroup = null;
    public TextureGroup sceneTexGroup = null;
    public TextureGroup carTexGroup = null;
    public TextureGroup manTexGroup = null;

	private GameActivity activity;

	private SensorManager sensorManager;

	private SensorListener sensorListener;
	
	private Handler handler;
	
    public GameEngine(GameActivity activity, Handler handler) {
    	this.activity = activity;
    	this.handler = handler;
    	ManagerHolder.handler = handler;
    }

    public SceneGraph getSceneGraph() {
        return App.sceneGraph;
    }

    public void postScores(int score, int distance) {
        // Score travels in arg1 and distance in arg2 of message 7.
        Message msg = handler.obtainMessage(7, score, distance);
        handler.sendMessage(msg);
    }

    public void postEvent(SoundEffect sound) {
        // The sound effect travels as the message's obj field.
        Message msg = handler.obtainMessage(9, sound);
        handler.sendMessage(msg);
    }

    @Override
    public boolean handle(EventMessage msg) {
        App.sceneManager.dispatch(msg);
        return true;
    }

    @Override
    protected void updateGameState() {
        // Events are dispatched first, so their handlers run before this frame's tween and scene
        // updates. Tweens take seconds, while scenes and the model loader take milliseconds of the
        // same time value.
        TimeValue time = getTime();
        App.eventQueue.dispatch();
        
        App.tweenManager.update(time.getSeconds());
        App.sceneManager.update(time.getMillis());
        
        App.modelLoader.update(time.getMillis());
        
        WaitingManager.getInstance().checkTimeout();
        
        RaceController.getInstance().update();
    }

    public void showCoverScene() {
        App.sceneGraph.reset();
        App.sceneManager.showScene("CoverScene");
    }

    public void registerSensors() {
    	// Each call fetches the service and stores a new accelerometer listener at game rate.
    	// unregisterSensors removes only the listener stored last, and it needs this to have run
    	// first, since sensorManager is null until then.
    	this.sensorManager = (SensorManager) this.activity.getSystemService(Context.SENSOR_SERVICE);
		this.sensorListener = new SensorEventHandler();
		this.sensorManager.registerListener(sensorListener, SensorManager.SENSOR_ACCELEROMETER, SensorManager.SENSOR_DELAY_GAME);
    }
    
    /**
     * 卸载传感器
     */
    public void unregisterSensors() { 
		// 关闭传感器
		this.sensorManager.unregisterListener(this.sensorListener);
    }

    public void postShowAd() {
        Message msg = handler.obtainMessage(4);
        handler.sendMessage(msg);
    }

    public void postHideAd() {
        Message msg = handler.obtainMessage(5);
        handler.sendMessage(msg);
    }
    
    public void postShowLeaderboards() {
        Message msg = handler.obtainMessage(8);
        handler.sendMessage(msg);
    }

    public void postPauseSounds() {
        Message msg = handler.obtainMessage(10);
        handler.sendMessage(msg);
    }
    
    public void loadTextures() {
        // Both groups are filled first and registered afterwards. Only the moto and moto-selection
        // groups are set here; the other texture fields are not touched by this class.
        motosTexGroup = new TextureGroup("MotosTexGroup");
        TextureManager.getInstance().loadTextures(AssetPaths.motoTextures, motosTexGroup);
        
        selectMotoTexGroup = new TextureGroup("SelectMotoTexGroup");
        TextureManager.getInstance().loadTextures(AssetPaths.selectMotoSceneTextures, selectMotoTexGroup);

		motosTexGroup.register();
		
		selectMotoTexGroup.register();
	}
}
