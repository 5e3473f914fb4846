/*
 * Drives a button through one touch gesture. A press sets the pressed state and flag and stamps
 * the time. A drag that leaves the widget cancels. A release inside the widget clicks. The pressed
 * flag gates drag, cancel and release, so after a cancel the later release returns false and fires
 * no click.
 */
package com.telterel.window;

/**
 * 按钮的触摸侦听：按下显示按下状态，在按钮内抬起时点击
 */
class ButtonTouchListener extends InputListener {

	ButtonTouchListener(Button button, Widget widget) {
		super(button, widget);
	}

	@Override
	public boolean touchDown(InputEvent event, Widget widget) {
		button.setState(ButtonState.PRESSED);
		button.pressed = true;
		button.pressTime = System.currentTimeMillis();
		return true;
	}

	@Override
	public boolean touchDragged(InputEvent event, Widget widget) {
		if (!button.pressed) {
			return false;
		}
		if (!widget.containsPoint(event.x, event.y)) {
			touchCancelled(event, widget);
		}
		return true;
	}

	@Override
	public boolean touchCancelled(InputEvent event, Widget widget) {
		if (!button.pressed) {
			return false;
		}
		button.pressed = false;
		button.setState(ButtonState.DEFAULT);
		return true;
	}

	@Override
	public boolean touchUp(InputEvent event, Widget widget) {
		if (!button.pressed) {
			return false;
		}
		button.pressed = false;
		button.setState(ButtonState.DEFAULT);
		if (widget.containsPoint(event.x, event.y)) {
			button.performClick();
		}
		return true;
	}
}
