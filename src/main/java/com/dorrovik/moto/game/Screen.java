/*
 * Lifecycle contract that GameScene implements: initialize and onStart set up a run, update runs
 * each frame, onMessage takes events, and the rest handle pause, resume and keys.
 */
package com.dorrovik.moto.game;

import com.telterel.event.EventMessage;

public interface Screen {

	public int getSceneId();
	
	public void onMessage(EventMessage msg);
	
	public void initialize();
	
	public void update();
	
	public void onStart();
	
	public float getSpeedRatio();
	
	public void onDestroy();
	
	public void onPause();
	
	public void onResume();
	
	public void onBackPressed();
	
	public void onMenuPressed();
}
