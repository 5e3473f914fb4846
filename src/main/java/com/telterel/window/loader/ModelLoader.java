/*
 * Lazily created singleton whose update method does nothing.
 */
package com.telterel.window.loader;

/**
 * 模型加载器：每帧在 GL 线程上调用
 */
public class ModelLoader {

	private static ModelLoader instance;

	public static synchronized ModelLoader getInstance() {
		if (instance == null) {
			instance = new ModelLoader();
		}
		return instance;
	}

	public void update(long delta) {
	}
}
