package com.telterel.window.scene;

/**
 * Scenes are looked up by name; what a missing name returns is left to each implementation.
 */
public interface SceneFinder {
	/**
	 * 查找场景
	 * 
	 * @param name 场景名称
	 * @return
	 */
	Scene findScene(String name);
}
