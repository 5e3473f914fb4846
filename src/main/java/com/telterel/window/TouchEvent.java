/*
 * Pooled InputEvent that wraps an Android MotionEvent.
 */
package com.telterel.window;

import android.view.MotionEvent;

import com.telterel.util.ObjectPool;

public class TouchEvent extends InputEvent {

	private static final ObjectPool pool = new ObjectPool() {
		public Object create() {
			return new TouchEvent();
		}
	};

	public MotionEvent event;

	public static TouchEvent obtain() {
		return (TouchEvent) pool.obtain();
	}

	public static void recycle(TouchEvent touchEvent) {
		// Clearing the reference stops the pool from holding on to the MotionEvent.
		touchEvent.event = null;
		pool.recycle(touchEvent);
	}

	public static TouchEvent copy(TouchEvent touchEvent) {
		TouchEvent copy = obtain();
		copy.x = touchEvent.x;
		copy.y = touchEvent.y;
		// The copy shares the same MotionEvent object with the source.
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
		// Masked so that pointer index bits do not change the action code.
		return event.getActionMasked();
	}
}
