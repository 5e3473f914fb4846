package com.telterel.window.loader;

import com.telterel.App;
import com.telterel.event.EventMessage;
import com.telterel.k.node.ViewportSprite;
import com.telterel.scene.EntityNode;
import com.telterel.window.WindowManager;
import com.telterel.window.scene.Scene;
import com.telterel.window.scene.SceneFinder;

/**
 * 场景导演：持有 2D 根节点，切换场景，分发事件，逐帧更新
 */
public class SceneDirector {

	private static SceneDirector instance;

	private ViewportSprite root;

	private SceneFinder scenes;

	private Scene currentScene;

	private String pendingScene;

	private SceneDirector() {
		root = new ViewportSprite();
		App.renderer = root;
		App.clipper = root;
	}

	public static synchronized SceneDirector getInstance() {
		if (instance == null) {
			instance = new SceneDirector();
		}
		return instance;
	}

	public void setScenes(SceneFinder scenes) {
		this.scenes = scenes;
	}

	public Scene getCurrentScene() {
		return currentScene;
	}

	/** every message reaching the director is consumed, so the queue drops it */
	public boolean dispatch(EventMessage msg) {
		msg.handled = true;
		return currentScene != null && currentScene.handleEvent(msg);
	}

	public void update(long delta) {
		root.update(delta);
		if (pendingScene != null) {
			String name = pendingScene;
			pendingScene = null;
			switchScene(name, false);
		}
	}

	public void showScene(String name) {
		switchScene(name, true);
	}

	public void switchScene(String name) {
		switchScene(name, true);
	}

	/**
	 * @param deferred true: switch at the end of the next update, out of the event dispatch
	 */
	public void switchScene(String name, boolean deferred) {
		if (deferred) {
			pendingScene = name;
			return;
		}
		Scene scene = scenes.findScene(name);
		if (currentScene != null) {
			root.removeChild(currentScene.getRoot());
		}
		currentScene = scene;
		WindowManager windowManager = scene.getRoot().getWindowManager();
		// the windows left from the last visit go before the scene enters again
		windowManager.pushStartWindow();
		root.addChild(scene.getRoot());
		windowManager.resize();
		scene.onEnter();
	}

	/** the node joins the 3D tree under its new parent: it is no longer a root of its own */
	public void attachNode(EntityNode node) {
		App.sceneGraph.removeRoot(node);
	}
}
