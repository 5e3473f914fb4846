/*
 * Checks the timing rule of the rating prompt over two long races. The saved last-prompt time is
 * set just past two days ago, so the first race ends on RateWindow. Tapping Later rewrites that
 * time to now, so the second race, started through Retry and Play, ends on the plain game-over
 * window. Both races go through longRunToTheEnd, which uses the host and rider fields.
 */
package com.dorrovik.moto.window.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import com.dorrovik.moto.GLThread;
import com.dorrovik.moto.GameHost;
import com.dorrovik.moto.game.Rider;
import com.telterel.k.node.FlatNode;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The rule J14 rests on: two days after Later the prompt comes back, and Later puts it off again (RaceRulesTest: not before). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GLThread.class)
public class RateLaterTest {
	private GameHost host;
	private Rider rider;

	@Test
	public void promptComesBackTwoDaysAfterLaterAndLaterPutsItOff() throws InterruptedException {
		SharedPreferences config = RuntimeEnvironment.getApplication().getSharedPreferences("config", 0);
		// The time is in seconds, not milliseconds: two days (172800 s) plus 60 s before now, so
		// the prompt is already due.
		config.edit().putBoolean("novice_tutorial", true)
				.putLong("last_rate_window_time", System.currentTimeMillis() / 1000 - 2 * 24 * 3600 - 60).commit();
		GameHost.addAccelerometer();
		host = new GameHost();
		rider = new Rider(host);
		host.startRace();
		assertEquals("RateWindow", longRunToTheEnd());
		host.tap((FlatNode) GameHost.field(host.topWindow(), "laterButton"));
		// Later stores the current time in seconds, and the 10 s window allows for the time the
		// test itself takes.
		assertTrue(System.currentTimeMillis() / 1000 - config.getLong("last_rate_window_time", 0) < 10);

		host.play(500);
		host.tap((FlatNode) GameHost.field(host.topWindow(), "retryButton"));
		host.frames(2);
		host.tap((FlatNode) GameHost.field(host.topWindow(), "playButton"));
		assertEquals("GameOver", longRunToTheEnd());
	}

	private String longRunToTheEnd() throws InterruptedException {
		// Idling the main looper for 30 minutes moves Robolectric's clock forward, so the race
		// counts as long without rendering its frames. The single frame afterwards lets the game
		// read the new time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(30));
		host.frames(1);
		// Leaving the road ends the race, so the window that the game shows at game over can be
		// read.
		rider.leaveTheRoad();
		Rider.waitForGameOver(host);
		return host.topWindow().getName();
	}
}
