/*
 * Two race tests with the tutorial marked done and Rider made before startRace, so its seed gives
 * the same traffic on each run. The first steers by tilt, then holds the screen while Rider
 * dodges, and checks gear, gauge, speed and sound; after release it checks that the road and a
 * sampled car have moved on. The second forces a traffic car into the blocked state, then checks
 * which way it may turn and that a brake during the turn still ends in the left lane.
 */
package com.dorrovik.moto.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.dorrovik.moto.GLThread;
import com.dorrovik.moto.GameHost;
import com.dorrovik.moto.manager.ManagerHolder;
import com.dorrovik.moto.model.MotoState;
import com.dorrovik.moto.model.PoolEntry;
import com.dorrovik.moto.scene.widget.BoostPanel;
import com.regame.crazymoto.R;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** J8: tilting steers the moto; holding the screen shifts up and fills the boost gauge, releasing shifts down; road and traffic move. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GLThread.class)
public class RideTest {

	@Test
	public void tiltSteersAndHoldingShiftsUpWhileRoadAndTrafficMove() {
		// This has to be committed before GameHost is built; TutorialTest leaves it unset and gets
		// a TutorialMode race instead.
		RuntimeEnvironment.getApplication().getSharedPreferences("config", 0).edit().putBoolean("novice_tutorial", true).commit();
		GameHost.addAccelerometer();
		GameHost host = new GameHost();
		Rider rider = new Rider(host);
		host.startRace();
		GameScene race = Rider.race();
		Object firstSegment = race.road.activeSegments.get(0);
		PoolEntry car = (PoolEntry) ((List) GameHost.field(race.cameraRig, "cars")).get(0);
		float carY = car.getNode().getTranslation().y;

		host.tilt(-4, 0, 9); // right edge down: to the right, which the camera draws on the right
		host.play(600);
		// Rider.x() puts lanes 130 apart, so more than 30 means the moto has left the middle but
		// need not have reached the next lane.
		assertTrue(Rider.x() > 30);
		host.tilt(4, 0, 9);
		host.play(1200);
		assertTrue(Rider.x() < -30);

		int cruise = ManagerHolder.speed;
		// The press is held through all 45 frames; each ride(true) also tilts away from traffic,
		// so the moto stays on the road while it gains speed.
		host.press(160, 200);
		for (int i = 0; i < 45; i++) {
			rider.ride(true);
		}
		assertEquals(MotoState.GearUp, race.player.getState());
		assertTrue(BoostPanel.currentLevel >= 1);
		assertTrue(ManagerHolder.speed > cruise);
		assertTrue(GameHost.soundPlayed(R.raw.gear_up));

		host.release(160, 200);
		rider.ride(true);
		assertEquals(MotoState.GearNormal, race.player.getState());
		assertEquals(0, BoostPanel.currentLevel);
		assertNotSame(firstSegment, race.road.activeSegments.get(0));
		assertTrue(car.getNode().getTranslation().y > carY + 1000);
		assertEquals(GameState.Runing, race.getState());
	}

	@Test
	public void aTrafficCarTurnsAwayFromTheCarBlockingItAndABrakeDoesNotStopItsTurn() {
		RuntimeEnvironment.getApplication().getSharedPreferences("config", 0).edit().putBoolean("novice_tutorial", true).commit();
		GameHost host = new GameHost();
		new Rider(host);
		host.startRace();
		host.play(300);
		PoolEntry car = null;
		// The loop has no break, so the last middle-lane car in GearNormal is the one taken; the
		// seed set by Rider is what makes such a car exist.
		for (Object o : (List) GameHost.field(Rider.race().cameraRig, "cars")) {
			if (((PoolEntry) o).getLane() == 1 && ((PoolEntry) o).getState() == MotoState.GearNormal) {
				car = (PoolEntry) o;
			}
		}

		car.blockCooldown = 4; // a car alongside on the right, as the collider leaves it
		car.blockedIndex = 2;
		car.turnRight();
		assertNotEquals(MotoState.TurnRight, car.getState());
		car.turnLeft();
		assertEquals(MotoState.TurnLeft, car.getState());
		host.frames(1);
		car.brake(); // on its way to the left lane
		host.play(1500);
		assertEquals(0, car.getLane());
		// Lane 0 sits at (0 - 1) × 130 = -130, as in Rider's lane formula, so the car finished the
		// whole move.
		assertEquals(-130, car.getNode().getTranslation().x, 0.01);
	}
}
