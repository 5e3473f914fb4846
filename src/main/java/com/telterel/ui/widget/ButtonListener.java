/*
 * Turns touches on an ImageButton into clicks through flags kept on the owner: touchDown sets
 * pressed and records the press time, and touchUp calls the owner's listener only while pressed is
 * still set, then clears it.
 */
package com.telterel.ui.widget;

import com.telterel.window.Button;
import com.telterel.window.InputEvent;
import com.telterel.window.InputListener;
import com.telterel.window.Widget;

class ButtonListener extends InputListener {

	final ImageButton owner;

	ButtonListener(ImageButton owner, Button button, Widget widget) {
		super(button, widget);
		this.owner = owner;
	}

	@Override
	public boolean touchDown(InputEvent event, Widget widget) {

		owner.pressed = true;
		owner.pressTime = System.currentTimeMillis();
		return true;
	}

	@Override
	public boolean touchUp(InputEvent event, Widget widget) {

		if (owner.pressed) {
			if (owner.listener != null) {
				owner.listener.onClick(button);
			}
			owner.pressed = false;
		}
		return true;
	}

	@Override
	public boolean touchDragged(InputEvent event, Widget widget) {

		// Any drag clears pressed, so a touch that moves before release fires no click.
		owner.pressed = false;
		return true;
	}

	@Override
	public boolean touchCancelled(InputEvent event, Widget widget) {

		owner.pressed = false;
		return true;
	}

	@Override
	public boolean touchMoved(InputEvent event, Widget widget) {

		return true;
	}

	@Override
	public boolean scrolled(InputEvent event, Widget widget) {

		return true;
	}
}
