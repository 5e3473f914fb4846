/*
 * Base input event; subclasses supply the action code that listeners switch on.
 */
package com.telterel.window;

/**
 * 输入事件，坐标为接收控件的本地坐标
 */
public abstract class InputEvent {
	public float x;
	public float y;

	public abstract int getAction();
}
