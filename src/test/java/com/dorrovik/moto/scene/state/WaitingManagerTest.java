package com.dorrovik.moto.scene.state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

/** The rules J17 rests on: only the awaited event ends the wait, and the timeout not before its 300 s. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GLThread.class, instrumentedPackages = "com.dorrovik.moto.scene.state")
public class WaitingManagerTest {

	@Test
	public void otherEventsAndShorterWaitsKeepTheWindow() {
		GameHost host = new GameHost();
		WaitingManager.getInstance().waitFor(12);
		EventQueue.getInstance().post(4, 13);
		EventQueue.getInstance().post(3, 12);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(299));
		host.frames(20);
		assertEquals("WaitingWindow", host.topWindow().getName());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		host.frames(1);
		assertFalse(WaitingManager.getInstance().isWaiting());
	}
}
