/*
 * One long race checks several race rules. Seven stages must keep raising speeds and car counts
 * past the last table entry. After a long ride and a crash, Back must leave the crash alone while
 * Android's pause ends it at once. The game over must show no rate prompt, pay crystals for the
 * score and store the best score. A retry must start a fresh race without paying anything twice.
 */
package com.dorrovik.moto.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
import com.telterel.k.node.FlatNode;
import com.telterel.k.node.SceneNode;
import com.telterel.window.Window;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The rules the race jobs (J9, J11, J13, J14) rest on: stages past the table, a crash ended at once by Android's
 * pause, a big score's crystals, no rate prompt within two days of Later, a retry that pays nothing twice.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GLThread.class)
public class RaceRulesTest {

	@Test
	public void stagesPastTheTableCrashEndedByPauseBigScoreAndRetry() {
		// The last rate prompt is dated 47 hours back, one hour short of two days, so it still
		// falls inside the window where the prompt must not appear.
		RuntimeEnvironment.getApplication().getSharedPreferences("config", 0).edit().putBoolean("novice_tutorial", true)
				.putLong("last_rate_window_time", System.currentTimeMillis() / 1000 - 2 * 24 * 3600 + 3600).commit();
		GameHost.addAccelerometer();
		GameHost host = new GameHost();
		Rider rider = new Rider(host);
		host.startRace();
		for (int stage = 1; stage <= 7; stage++) {
			// Each call moves the clock 40 seconds within a single frame, and each such step must
			// raise the bonus level by exactly one.
			rideFor(host, Duration.ofSeconds(40));
			assertEquals(stage, RaceController.getInstance().bonusLevel);
		}
		TrackTable last = TrackTable.stages[TrackTable.stages.length - 1];
		// The 3 counts the stages past the last table entry: cruise speed grows by 10 and boost
		// speed by 20 for each such stage.
		assertEquals(last.cruiseSpeed + 3 * 10, MotoController.cruiseSpeed, 0);
		assertEquals(last.boostSpeed + 3 * 20 + Rider.race().computeSpeed(), MotoController.boostSpeed, 0);
		int cars = 0;
		for (int i = 0; i < last.histogram.length; i++) {
			cars += ((int[]) GameHost.field(Rider.race().cameraRig, "carCounts"))[i] - last.histogram[i];
		}
		// Summed over every car type, the race holds three cars beyond the last entry's histogram.
		assertEquals(3, cars);

		rideFor(host, Duration.ofMinutes(20));
		rider.leaveTheRoad();
		assertEquals(GameState.Crash, Rider.race().getState());
		host.key(KeyEvent.KEYCODE_BACK);
		assertEquals(GameState.Crash, Rider.race().getState());
		host.controller.pause();
		host.frames(2);
		assertEquals(GameState.GameOver, Rider.race().getState());
		host.controller.resume();
		host.play(500);
		Window gameOver = host.topWindow();
		assertEquals("not asked again within two days of Later", "GameOver", gameOver.getName());
		int score = (int) ManagerHolder.score;
		assertTrue(score > 100000);
		// Crystals are 5 plus one per 50000 points. For example, a score of 120000 gives 5 + 2 =
		// 7.
		assertEquals(5 + score / 50000, PlayerData.getInstance().getCoins());
		assertTrue(((SceneNode) GameHost.field(gameOver, "crystalIcon")).isVisible());
		assertEquals(score, GameConfig.getBestScore());

		int cash = PlayerData.getInstance().getCash();
		host.tap((FlatNode) GameHost.field(gameOver, "retryButton"));
		host.frames(2);
		// A flat reading with gravity on z is given before Play starts the retried race.
		host.tilt(0, 0, 9.8f);
		host.tap((FlatNode) GameHost.field(host.topWindow(), "playButton"));
		host.play(500);
		assertEquals("GamePanel", host.topWindow().getName());
		assertEquals(GameState.Runing, Rider.race().getState());
		assertTrue(ManagerHolder.distance < 15);
		assertSame(Rider.race().player.getNode(), Rider.race().riderModel.getNode().getParent());
		// Cash and crystals equal their values from before Retry, so the retry paid nothing a
		// second time.
		assertEquals(cash, PlayerData.getInstance().getCash());
		assertEquals(5 + score / 50000, PlayerData.getInstance().getCoins());
	}

	/** Rides on while the clock moves the given time in one frame. */
	private static void rideFor(GameHost host, Duration time) {
		shadowOf(Looper.getMainLooper()).idleFor(time);
		host.frames(1);
	}
}
