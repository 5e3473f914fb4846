/*
 * Roots a scene's node tree. It builds a WindowManager as its first child and hands touch and key
 * EventMessages to it. Touch positions are first mapped through the ViewportSprite that getRoot()
 * returns.
 */
package com.telterel.window.scene;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.telterel.event.EventMessage;
import com.telterel.k.node.SceneNode;
import com.telterel.k.node.ViewportSprite;
import com.telterel.window.WindowManager;

/**
 * 场景的根节点，窗口管理器的父节点
 */
public class SceneRoot extends SceneNode {

	private Scene scene;

	private WindowManager windowManager;

	public SceneRoot(Scene scene) {
		this.scene = scene;
		windowManager = new WindowManager();
		addChild(windowManager);
	}

	public Scene getScene() {
		return scene;
	}

	public WindowManager getWindowManager() {
		return windowManager;
	}

	/** a touch: screen coordinates to the y-up world of the 2D root */
	public boolean dispatchEvent(EventMessage msg) {
		// msg.data must be a MotionEvent and getRoot() must give a ViewportSprite, or these casts
		// throw ClassCastException.
		MotionEvent event = (MotionEvent) msg.data;
		ViewportSprite viewport = (ViewportSprite) getRoot();
		return windowManager.onTouch(viewport.mapX(event.getX()), viewport.mapY(event.getY()), event);
	}

	/** a key */
	public boolean dispatchPanelEvent(EventMessage msg) {
		return windowManager.onKey((KeyEvent) msg.data);
	}
}
