/*
 * Opens the moto screen, buys boost level 1 from its boost panel, then plays a StandardMode race
 * and checks the score frame by frame in three phases: plain riding, riding with the boost gauge
 * up, and riding to distance 560, where the stage, cruise speed and traffic count change.
 */
package com.dorrovik.moto.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dorrovik.moto.GLThread;
import com.dorrovik.moto.GameHost;
import com.dorrovik.moto.manager.ManagerHolder;
import com.dorrovik.moto.model.MotoController;
import com.dorrovik.moto.profile.PlayerData;
import com.dorrovik.moto.scene.widget.BoostPanel;
import com.dorrovik.moto.state.TrackTable;
import com.regame.crazymoto.R;
import com.telterel.k.node.FlatNode;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** J9: the standard mode's score grows with distance x multiplier x boost bonus; stages raise speed and traffic; near misses pay. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GLThread.class)
public class StandardModeTest {

	@Test
	public void scoreGrowsWithDistanceMultiplierAndBonusThroughTheStages() {
		RuntimeEnvironment.getApplication().getSharedPreferences("config", 0).edit().putBoolean("novice_tutorial", true).commit();
		GameHost.addAccelerometer();
		GameHost host = new GameHost();
		Rider rider = new Rider(host);
		// The first Play leaves the menu; the second, taken from whatever window is on top by
		// then, starts the race.
		host.tap((FlatNode) GameHost.field(host.topWindow(), "playButton"));
		host.tap((FlatNode) GameHost.field(GameHost.field(host.topWindow(), "boostPanel"), "boostButton"));
		assertEquals(1, PlayerData.getInstance().getLevel());
		host.tap((FlatNode) GameHost.field(host.topWindow(), "playButton"));
		assertTrue(Rider.race() instanceof StandardMode);

		float distance = ManagerHolder.distance, score = ManagerHolder.score;
		for (int i = 0; i < 30; i++) {
			rider.ride(true);
		}
		// Plain riding pays 3.6 × 1.1 per unit of distance, so 10 units gain 39.6 points.
		assertEquals(3.6f * 1.1f * (ManagerHolder.distance - distance), ManagerHolder.score - score, 0.1f);

		host.press(160, 200);
		for (int i = 0; i < 40; i++) {
			rider.ride(true);
		}
		distance = ManagerHolder.distance;
		score = ManagerHolder.score;
		rider.ride(true);
		assertTrue(BoostPanel.currentLevel >= 2);
		// The gauge level adds to the factor: at level 2 it is 3.6 × 1.1 × 3 = 11.88 per unit of
		// distance.
		assertEquals(3.6f * 1.1f * (BoostPanel.currentLevel + 1) * (ManagerHolder.distance - distance), ManagerHolder.score - score, 0.1f);
		host.release(160, 200);

		int nearMisses = 0;
		for (int i = 0; i < 1000 && ManagerHolder.distance < 560; i++) {
			score = ManagerHolder.score;
			rider.ride(true);
			// A gain above 100 in a single frame is counted as a near-miss payment.
			nearMisses += ManagerHolder.score - score > 100 ? 1 : 0;
		}
		rider.ride(true);
		assertEquals(GameState.Runing, Rider.race().getState());
		assertTrue(nearMisses > 0);
		assertTrue(GameHost.soundPlayed(R.raw.reward));
		assertEquals(TrackTable.stages[1].cruiseSpeed, MotoController.cruiseSpeed, 0);
		assertEquals(4, ((List) GameHost.field(Rider.race().cameraRig, "cars")).size());
	}
}
