package com.dorrovik.moto.scene.state;

import static org.junit.Assert.assertEquals;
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

/** J17: the waiting window shows while the game waits for an event and goes with the event or after its timeout. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GLThread.class, instrumentedPackages = "com.dorrovik.moto.scene.state")
public class WaitingWindowTest {

	@Test
	public void waitingWindowGoesWithItsEventOrTimeout() {
		GameHost host = new GameHost();
		WaitingManager.getInstance().waitFor(12);
		host.frames(20);
		assertEquals("WaitingWindow", host.topWindow().getName());
		EventQueue.getInstance().post(4, 12);
		host.frames(20);
		assertEquals("GameMenu", host.topWindow().getName());

		WaitingManager.getInstance().waitFor(12);
		host.frames(20);
		assertEquals("WaitingWindow", host.topWindow().getName());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(300));
		host.frames(20);
		assertEquals("GameMenu", host.topWindow().getName());
	}
}
