/*
 * Runs one race and moves the clock 30 minutes forward so that the distance passes 30000, then
 * crashes the rider and expects the rating window at game over. Tapping Rate must start a VIEW
 * intent for App.STORE and set the "rate_it" flag in the config preferences. Afterwards the game
 * must return to the game-over window.
 */
package com.dorrovik.moto.window.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import com.dorrovik.moto.GLThread;
import com.dorrovik.moto.GameHost;
import com.dorrovik.moto.game.Rider;
import com.dorrovik.moto.manager.ManagerHolder;
import com.telterel.App;
import com.telterel.k.node.FlatNode;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** J14: after a long run the game asks for a rating; Rate opens the store page and is remembered. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GLThread.class)
public class RatePromptTest {

	@Test
	public void longRunAsksForARatingAndRateOpensTheStore() throws InterruptedException {
		SharedPreferences config = RuntimeEnvironment.getApplication().getSharedPreferences("config", 0);
		config.edit().putBoolean("novice_tutorial", true).commit();
		GameHost.addAccelerometer();
		GameHost host = new GameHost();
		Rider rider = new Rider(host);
		host.startRace();
		host.play(300);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(30));
		host.frames(1);
		// ManagerHolder.distance is static; this check confirms that the idle time really counted
		// as distance before the prompt is expected.
		assertTrue(ManagerHolder.distance > 30000);
		rider.leaveTheRoad();
		Rider.waitForGameOver(host);
		assertEquals("RateWindow", host.topWindow().getName());

		host.tap((FlatNode) GameHost.field(host.topWindow(), "rateButton"));
		// Robolectric records started intents on the activity's shadow instead of launching them,
		// so the store link can be inspected.
		Intent store = shadowOf(host.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals(App.STORE, store.getDataString());
		assertTrue(config.getBoolean("rate_it", false));
		// Half a second later the rating window has closed and the game-over window is on top.
		host.play(500);
		assertEquals("GameOver", host.topWindow().getName());
	}
}
