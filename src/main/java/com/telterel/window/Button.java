/*
 * Button state plus click listeners. performClick first notifies the single listener set by
 * setListener, skipping it when null. It then notifies each listener from addListener in the order
 * they were added.
 */
package com.telterel.window;

import java.util.ArrayList;

/**
 * 按钮：按下后抬起即点击
 */
public class Button extends Widget {

	protected ButtonState state = ButtonState.DEFAULT;

	/** false: the button only claims the touch down and never clicks */
	protected boolean delegateTouch = true;

	public ButtonListener listener;

	public boolean pressed;

	public long pressTime;

	private ArrayList clickListeners = new ArrayList();

	public void setState(ButtonState state) {
		this.state = state;
	}

	public void setListener(ButtonListener listener) {
		this.listener = listener;
	}

	public void addListener(Listener listener) {
		clickListeners.add(listener);
	}

	protected void performClick() {
		if (listener != null) {
			listener.onClick(this);
		}
		for (int i = 0; i < clickListeners.size(); i++) {
			((Listener) clickListeners.get(i)).onClick(this);
		}
	}
}
