package com.dorrovik.moto.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;
import com.dorrovik.moto.GLThread;
import com.dorrovik.moto.GameConfig;
import com.dorrovik.moto.GameHost;
import com.dorrovik.moto.manager.ManagerHolder;
import com.dorrovik.moto.model.MotoController;
import com.dorrovik.moto.profile.PlayerData;
import com.dorrovik.moto.race.RaceController;
import com.dorrovik.moto.state.TrackTable;
import com.telterel.k.node.SceneNode;
import com.telterel.window.Window;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The rules the race jobs (J9, J11, J13, J14) rest on: stages past the table, crash branches, rewards, the rate prompt's wait. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GLThread.class)
public class RaceRulesTest {

	private final SharedPreferences config = RuntimeEnvironment.getApplication().getSharedPreferences("config", 0);
	private GameHost host;

	private void startStandardRace(boolean rated) {
		config.edit().clear().putBoolean("novice_tutorial", true).putBoolean("rate_it", rated).commit();
		GameHost.addAccelerometer();
		host = new GameHost();
		host.startRace();
	}

	/** Rides on while the clock moves the given time in one frame. */
	private void rideFor(Duration time) {
		shadowOf(Looper.getMainLooper()).idleFor(time);
		host.frames(1);
	}

	private Window crashIntoTheRoadside() throws InterruptedException {
		for (int i = 0; i < 60 && Rider.race().getState() == GameState.Runing; i++) {
			host.tilt(9.8f, 0, 0);
		}
		Rider.waitForGameOver(host);
		return host.topWindow();
	}

	@Test
	public void stagesPastTheTableKeepRaisingSpeedAndTrafficAndABigScorePaysCrystals() throws InterruptedException {
		startStandardRace(true);
		for (int stage = 1; stage <= 7; stage++) {
			rideFor(Duration.ofSeconds(40));
			assertEquals(stage, RaceController.getInstance().bonusLevel);
		}
		TrackTable last = TrackTable.stages[TrackTable.stages.length - 1];
		assertEquals(last.cruisePitch + 3 * 10, MotoController.cruisePitch, 0);
		assertEquals(last.gearUpPitch + 3 * 20 + Rider.race().computeSpeed(), MotoController.gearUpPitch, 0);
		int cars = 0;
		for (int i = 0; i < last.histogram.length; i++) {
			cars += ((int[]) GameHost.field(Rider.race().cameraRig, "carCounts"))[i] - last.histogram[i];
		}
		assertEquals(3, cars);

		rideFor(Duration.ofMinutes(20));
		Window gameOver = crashIntoTheRoadside();
		assertEquals("GameOver", gameOver.getName());
		int score = (int) ManagerHolder.score;
		assertTrue(score > 100000);
		assertEquals(5 + score / 50000, PlayerData.getInstance().getCoins());
		assertTrue(((SceneNode) host.widget(gameOver, "crystalIcon")).isVisible());
		assertEquals(score, GameConfig.getBestScore());
	}

	@Test
	public void pauseDuringACrashEndsTheRunAtOnceAndRetryRacesAgainWithoutPayingTwice() {
		startStandardRace(false);
		rideFor(Duration.ofSeconds(50));
		for (int i = 0; i < 60 && Rider.race().getState() == GameState.Runing; i++) {
			host.tilt(9.8f, 0, 0);
		}
		assertEquals(GameState.Crash, Rider.race().getState());
		host.key(KeyEvent.KEYCODE_BACK);
		assertEquals(GameState.Crash, Rider.race().getState());
		host.controller.pause();
		host.frames(2);
		assertEquals(GameState.GameOver, Rider.race().getState());
		host.controller.resume();
		host.play(500);
		assertEquals("GameOver", host.topWindow().getName());
		int cash = PlayerData.getInstance().getCash();
		assertEquals(1000 + (int) (Math.pow((int) ManagerHolder.score, 1.5) / 10000), cash);
		assertEquals(20000, GameConfig.getBestScore());

		host.tap(host.widget(host.topWindow(), "retryButton"));
		host.frames(2);
		host.tilt(0, 0, 9.8f);
		host.tap(host.widget(host.topWindow(), "playButton"));
		host.play(500);
		assertEquals("GamePanel", host.topWindow().getName());
		assertEquals(GameState.Runing, Rider.race().getState());
		assertTrue(ManagerHolder.distance < 15);
		assertSame(Rider.race().player.getNode(), Rider.race().riderModel.getNode().getParent());
		assertEquals(cash, PlayerData.getInstance().getCash());
	}

	@Test
	public void rateLaterWaitsTwoDaysAndRatingStopsAsking() {
		config.edit().clear().commit();
		GameConfig.init(RuntimeEnvironment.getApplication());
		assertTrue(GameConfig.shouldShowRate());
		GameConfig.updateRateWindowTime();
		assertFalse(GameConfig.shouldShowRate());
		long later = config.getLong("last_rate_window_time", 0);
		config.edit().putLong("last_rate_window_time", later - 2 * 24 * 3600 + 60).commit();
		GameConfig.init(RuntimeEnvironment.getApplication());
		assertFalse(GameConfig.shouldShowRate());
		config.edit().putLong("last_rate_window_time", later - 2 * 24 * 3600 - 60).commit();
		GameConfig.init(RuntimeEnvironment.getApplication());
		assertTrue(GameConfig.shouldShowRate());
		GameConfig.markRated();
		assertFalse(GameConfig.shouldShowRate());
	}
}
