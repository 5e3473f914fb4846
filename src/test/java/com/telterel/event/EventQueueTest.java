package com.telterel.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The queue every touch, key and game event passes between the UI thread and the frame (J2-J17): messages wait for
 * the next dispatch and reach the listeners in order; the first listener that handles one ends its round and the
 * message (with its motion event) is recycled; one posted during a dispatch, or handled by nobody, waits for the next.
 */
@RunWith(RobolectricTestRunner.class)
public class EventQueueTest {

	@Test
	public void dispatchDeliversInOrderUntilHandledAndKeepsTheRestForTheNextFrame() {
		final EventQueue queue = new EventQueue();
		final List<String> seen = new ArrayList<String>();
		queue.addListener(msg -> {
			seen.add("a" + msg.id);
			msg.handled = msg.type == 2;
			return msg.handled;
		});
		queue.addListener(msg -> {
			seen.add("b" + msg.id);
			if (msg.id == 1) {
				// A message posted during a dispatch must wait for the next dispatch, not join
				// this one.
				queue.post(4, 3);
			}
			return false;
		});
		// The first argument is the type and the second the id. Listener a handles only type 2.
		queue.post(4, 1);
		queue.post(2, 2, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 20, 0));
		assertTrue(seen.isEmpty());

		// Round one: 1 goes through both listeners unhandled. a handles 2, so b never sees it. 3
		// was posted during this round and waits.
		queue.dispatch();
		assertEquals(Arrays.asList("a1", "b1", "a2"), seen);
		seen.clear();
		queue.dispatch();
		// Round two: unhandled 1 comes back ahead of 3, and handled 2 is gone. b posts another 3
		// here, which waits for a later round.
		assertEquals(Arrays.asList("a1", "b1", "a3", "b3"), seen);
	}
}
