/*
 * Sends an input event to one hook per action code. Every hook here returns false, meaning not
 * handled, and subclasses override the hooks they need.
 */
package com.telterel.window;

import android.view.MotionEvent;

/**
 * 按动作分发触摸；按下只在控件范围内才分发
 */
public class InputListener {

	protected Button button;
	protected Widget widget;

	public InputListener(Button button, Widget widget) {
		this.button = button;
		this.widget = widget;
	}

	public boolean handle(InputEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// && skips touchDown when the point is outside the widget. Up, move and cancel go
			// through regardless, so a drag that has left the widget still ends.
			return widget.containsPoint(event.x, event.y) && touchDown(event, widget);
		case MotionEvent.ACTION_UP:
			return touchUp(event, widget);
		case MotionEvent.ACTION_MOVE:
			return touchDragged(event, widget);
		case MotionEvent.ACTION_CANCEL:
			return touchCancelled(event, widget);
		case MotionEvent.ACTION_HOVER_MOVE:
			return touchMoved(event, widget);
		case MotionEvent.ACTION_SCROLL:
			return scrolled(event, widget);
		}
		// Any other action is reported as unhandled.
		return false;
	}

	public boolean touchDown(InputEvent event, Widget widget) {
		return false;
	}

	public boolean touchUp(InputEvent event, Widget widget) {
		return false;
	}

	public boolean touchDragged(InputEvent event, Widget widget) {
		return false;
	}

	public boolean touchMoved(InputEvent event, Widget widget) {
		return false;
	}

	public boolean touchCancelled(InputEvent event, Widget widget) {
		return false;
	}

	public boolean scrolled(InputEvent event, Widget widget) {
		return false;
	}
}
