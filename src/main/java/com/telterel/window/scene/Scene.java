package com.telterel.window.scene;

import com.telterel.event.EventMessage;
import com.telterel.window.Window;

/**
 * 场景：一棵 2D 节点树（SceneRoot）和它的起始窗口
 */
public abstract class Scene {

	/** set by the subclasses in createRoot() */
	protected String name;

	private SceneRoot root;

	public Scene() {
		root = createRoot();
	}

	protected abstract SceneRoot createRoot();

	public abstract Window getMainWindow();

	public abstract boolean handleEvent(EventMessage event);

	public String getName() {
		return name;
	}

	public SceneRoot getRoot() {
		return root;
	}

	/** called by the director once the scene is shown */
	public void onEnter() {
	}
}
