package com.telterel.scene;

/*
 * Listen to the scene tree update frame
 * 
 * The scene tree will callback the listener at 3 points during an update frame:
 * 
 * 		- After the scene tree has been traversed and nodes collected,
 * 		  before the collected nodes are updated
 * 
 * 		- After the node update but before the rendering
 * 
 * 		- After rendering and at the end of the frame
 */
public class UpdateListener {

	/**
	 * Callback after scene tree traversal, before node update and rendering
	 */
	public void onPreUpdate(){};
	
	/**
	 * Callback after the scene nodes have been updated and before rendering
	 */
	public void onPostUpdate(){};
	
	/**
	 * Callback at the end of the scene tree update (after rendering)
	 */
	public void onFrameEnd(){};
	
}
