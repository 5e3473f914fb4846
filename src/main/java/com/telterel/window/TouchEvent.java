package com.telterel.window;

import android.view.MotionEvent;

import java.util.ArrayList;

public class TouchEvent extends InputEvent {

	private static ArrayList pool = new ArrayList();

	public MotionEvent event;

	public static TouchEvent obtain() {
		if (pool.isEmpty()) {
			return new TouchEvent();
		}
		return (TouchEvent) pool.remove(pool.size() - 1);
	}

	public static void recycle(TouchEvent touchEvent) {
		touchEvent.event = null;
		pool.add(touchEvent);
	}

	public static TouchEvent copy(TouchEvent touchEvent) {
		TouchEvent copy = obtain();
		copy.x = touchEvent.x;
		copy.y = touchEvent.y;
		copy.event = touchEvent.event;
		return copy;
	}

	public MotionEvent getEvent() {
		return event;
	}

	public void setEvent(MotionEvent event) {
		this.event = event;
	}

	@Override
	public int getAction() {
		return event.getActionMasked();
	}
}
