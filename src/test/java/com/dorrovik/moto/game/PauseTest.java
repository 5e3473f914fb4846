/*
 * Starts a race and checks three ways to pause: the Back key, Android's activity pause and the HUD
 * pause button. Each stop is confirmed by the pause panel on top, the pause state and an unchanged
 * travel distance over half a second of frames. Each resume is confirmed by the game panel, the
 * running state and more than 500 units travelled.
 */
package com.dorrovik.moto.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import com.dorrovik.moto.GLThread;
import com.dorrovik.moto.GameHost;
import com.dorrovik.moto.manager.ManagerHolder;
import com.dorrovik.moto.race.PlayState;
import com.dorrovik.moto.race.RaceController;
import com.regame.crazymoto.R;
import com.telterel.k.node.FlatNode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** J12: Back, the HUD's pause button and Android's pause show the pause panel and stop the race; resume continues it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GLThread.class)
public class PauseTest {

	private GameHost host;

	@Test
	public void backAndAndroidPauseStopTheRaceUntilResumed() {
		RuntimeEnvironment.getApplication().getSharedPreferences("config", 0).edit().putBoolean("novice_tutorial", true).commit();
		host = new GameHost();
		new Rider(host); // the same traffic on every run
		host.startRace();
		host.play(500);

		host.key(KeyEvent.KEYCODE_BACK);
		assertStopped();
		host.tap((FlatNode) GameHost.field(host.topWindow(), "resumeButton"));
		assertRiding();
		assertTrue(GameHost.soundPlayed(R.raw.resume));

		host.controller.pause();
		assertEquals(PlayState.PAUSE, RaceController.getInstance().getState());
		assertStopped();
		host.controller.resume();
		// Resuming the activity leaves the race paused; only Back afterwards starts it again.
		assertStopped();
		host.key(KeyEvent.KEYCODE_BACK);
		assertRiding();

		host.tap((FlatNode) GameHost.field(host.topWindow(), "pauseButton"));
		assertStopped();
		// Menu on the pause panel leaves the race for the moto selection scene within two frames.
		host.tap((FlatNode) GameHost.field(host.topWindow(), "menuButton"));
		host.frames(2);
		assertEquals("SelectMotoScene", host.sceneName());
	}

	private void assertStopped() {
		host.frames(2);
		assertEquals("PausePanel", host.topWindow().getName());
		assertEquals(GameState.Pause, Rider.race().getState());
		float distance = ManagerHolder.travelDistance;
		host.play(500);
		// Delta 0: any movement at all while paused fails.
		assertEquals(distance, ManagerHolder.travelDistance, 0);
	}

	private void assertRiding() {
		host.frames(2);
		assertEquals("GamePanel", host.topWindow().getName());
		assertEquals(GameState.Runing, Rider.race().getState());
		float distance = ManagerHolder.travelDistance;
		host.play(500);
		assertTrue(ManagerHolder.travelDistance > distance + 500);
	}
}
