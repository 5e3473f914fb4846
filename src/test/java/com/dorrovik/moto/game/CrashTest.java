/*
 * Rides a race with steering off until it leaves the running state, then checks a car crash. Race
 * and moto must be in the crash state, the bike near the road centre, and the rider model back as
 * a scene graph root. Crash and explosion sounds must play, and game over may come only after the
 * delay.
 */
package com.dorrovik.moto.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dorrovik.moto.GLThread;
import com.dorrovik.moto.GameHost;
import com.dorrovik.moto.model.MotoState;
import com.regame.crazymoto.R;
import com.telterel.App;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** J11: riding into a car crashes the moto with its sounds; after the delay the game is over. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GLThread.class)
public class CrashTest {

	@Test
	public void hittingACarCrashesAndEndsTheRunAfterTheDelay() throws InterruptedException {
		RuntimeEnvironment.getApplication().getSharedPreferences("config", 0).edit().putBoolean("novice_tutorial", true).commit();
		GameHost.addAccelerometer();
		GameHost host = new GameHost();
		Rider rider = new Rider(host);
		host.startRace();
		// Bounded at 900 rides, so a run that never crashes ends and fails the next assertion
		// instead of looping.
		for (int i = 0; i < 900 && Rider.race().getState() == GameState.Runing; i++) {
			rider.ride(false);
		}
		long crashed = System.currentTimeMillis();
		assertEquals(GameState.Crash, Rider.race().getState());
		assertEquals(MotoState.Crash, Rider.race().player.getState());
		assertTrue(Math.abs(Rider.x()) < 170);
		assertTrue(((List) GameHost.field(App.sceneGraph, "roots")).contains(Rider.race().riderModel.getNode()));
		host.frames(2);
		assertTrue(GameHost.soundPlayed(R.raw.crash));
		assertTrue(GameHost.soundPlayed(R.raw.explosion));
		assertEquals("GamePanel", host.topWindow().getName());

		Rider.waitForGameOver(host);
		// Measured in wall-clock time from just after the crash; 1900 ms is the lower bound
		// accepted for the delay.
		assertTrue(System.currentTimeMillis() - crashed >= 1900);
		assertEquals(GameState.GameOver, Rider.race().getState());
		assertEquals("GameOver", host.topWindow().getName());
	}
}
