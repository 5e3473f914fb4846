/*
 * Checks that a horizontal scroll over content four times wider than its viewport starts dragging
 * only once the finger has moved far enough. Once dragging starts, the axis moves by the whole
 * distance from the press.
 */
package com.telterel.n.d.scroll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import com.telterel.window.TouchEvent;
import com.telterel.window.Widget;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScrollControllerTest {

	/**
	 * Builds a pooled touch at (x, y) that also wraps a platform MotionEvent carrying the given
	 * action code.
	 */
	private static TouchEvent touch(int action, float x, float y) {
		TouchEvent e = TouchEvent.obtain();
		e.x = x;
		e.y = y;
		e.setEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
		return e;
	}

	@Test
	public void dragStartsOnceTheFingerMovesTwelvePixels() {
		ScrollController scroll = new ScrollController(new ScrollParam(ScrollType.Horizontal, BoundBehavior.DragAndOvershootBounds, 600f));
		Widget content = new Widget();
		content.setSize(400, 100);
		scroll.setContent(content);
		scroll.setSize(100, 100);
		scroll.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 60, 50));
		float start = scroll.getHorizontalAxis().currMoveValue;
		// A 5-pixel move, from x 60 to 55, stays under the drag threshold, so no drag starts yet.
		scroll.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 55, 50));
		assertFalse(scroll.isDragging);
		scroll.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 30, 50));
		assertTrue(scroll.isDragging);
		// The axis then moves by the full 30 pixels from the press at 60 to 30, not just by the
		// part past the threshold.
		assertEquals(start - 30, scroll.getHorizontalAxis().currMoveValue, 0f);
	}
}
