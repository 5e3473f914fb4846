/*
 * Widget given a fixed width and height when it is built.
 */
package com.telterel.window;

/**
 * 定制宽高的窗口
 *
 */
public class SizedWindow extends Widget {

	/** 宽高构造 */
	public SizedWindow(float width, float height) {
		super();
		setSize(width, height);

	}

}
