/*
 * Starts a wait for event 12 and checks which posts end it. It then starts a second wait and moves
 * the main looper's clock up to the 300 s timeout.
 */
package com.dorrovik.moto.scene.state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.dorrovik.moto.GLThread;
import com.dorrovik.moto.GameHost;
import com.telterel.event.EventQueue;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J17: the waiting window shows while the game waits for an event; only that event, or its 300 s timeout, ends it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GLThread.class, instrumentedPackages = "com.dorrovik.moto.scene.state")
public class WaitingWindowTest {

	@Test
	public void waitingWindowGoesWithItsEventOrTimeout() {
		GameHost host = new GameHost();
		WaitingManager.getInstance().waitFor(12);
		// Neither 13 with 4 nor 12 with 3 ends the wait; only the post of 4 with 12 does.
		EventQueue.getInstance().post(4, 13);
		EventQueue.getInstance().post(3, 12);
		host.frames(20);
		assertEquals("WaitingWindow", host.topWindow().getName());
		EventQueue.getInstance().post(4, 12);
		host.frames(20);
		assertEquals("GameMenu", host.topWindow().getName());

		WaitingManager.getInstance().waitFor(12);
		// After 299 s the wait is still alive; the next second reaches 300 s and the window goes
		// away.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(299));
		host.frames(1);
		assertTrue(WaitingManager.getInstance().isWaiting());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		host.frames(20);
		assertEquals("GameMenu", host.topWindow().getName());
	}
}
