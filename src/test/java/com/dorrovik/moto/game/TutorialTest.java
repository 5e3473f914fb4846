/*
 * Runs the first race with the tutorial flag unset, so it is a TutorialMode race, and follows its
 * hint text step by step while Rider drives. The screen stays pressed through all the steps; the
 * race pauses on the last hint, and the back key keeps it there. A tap then starts the real run
 * and saves the flag. Going back to the menu and playing again gives a StandardMode race, which
 * shows the tutorial runs only once.
 */
package com.dorrovik.moto.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import com.dorrovik.moto.GLThread;
import com.dorrovik.moto.GameHost;
import com.dorrovik.moto.manager.ManagerHolder;
import com.dorrovik.moto.model.PoolEntry;
import com.dorrovik.moto.model.PoolKey;
import com.dorrovik.moto.scene.widget.BoostPanel;
import com.telterel.k.node.FlatNode;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** J10: the first race is the tutorial: speed up, boost to x3, tilt past the truck, end; a tap starts the real run. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GLThread.class)
public class TutorialTest {

	private GameHost host;
	private Rider rider;

	@Test
	public void tutorialStepsLeadToTheRealRunAndAreDoneOnce() {
		GameHost.addAccelerometer();
		host = new GameHost();
		rider = new Rider(host);
		host.startRace();
		assertTrue(Rider.race() instanceof TutorialMode);
		assertEquals("Hold the screen to speed up", hint());

		host.press(160, 200);
		rideUntil("Keep holding to boost to x3");
		rideUntil("Tilt the phone to pass the truck");
		assertTrue(BoostPanel.currentLevel >= 3);
		// The truck is the first car in the list and starts ahead of the moto; once the next step
		// is reached, it is behind.
		PoolEntry truck = (PoolEntry) ((List) GameHost.field(Rider.race().cameraRig, "cars")).get(0);
		assertEquals(PoolKey.Pickup, truck.carType);
		assertTrue(truck.getNode().getTranslation().y > ManagerHolder.travelDistance);
		rideUntil("Tap to start the race");
		assertEquals(GameState.Pause, Rider.race().getState());
		assertTrue(truck.getNode().getTranslation().y < ManagerHolder.travelDistance);
		host.release(160, 200);

		host.key(KeyEvent.KEYCODE_BACK);
		assertEquals("GamePanel", host.topWindow().getName());
		assertEquals("Tap to start the race", hint());
		host.tap(160, 200);
		host.play(1000);
		assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("config", 0).getBoolean("novice_tutorial", false));
		assertEquals(GameState.Runing, Rider.race().getState());
		assertTrue(ManagerHolder.score > 0 && ManagerHolder.distance < 30);
		assertFalse(((List) GameHost.field(Rider.race().cameraRig, "cars")).isEmpty());

		host.key(KeyEvent.KEYCODE_BACK);
		host.play(500);
		host.tap((FlatNode) GameHost.field(host.topWindow(), "menuButton"));
		host.frames(2);
		host.tap((FlatNode) GameHost.field(host.topWindow(), "playButton"));
		assertTrue(Rider.race() instanceof StandardMode);
	}

	/**
	 * Reads the hint label of the current race, through its view, on every call.
	 */
	private String hint() {
		return (String) GameHost.field(GameHost.field(GameHost.field(Rider.race(), "view"), "hintLabel"), "text");
	}

	/**
	 * Rides up to 400 frames and stops as soon as the hint matches; if it never matches, the
	 * assert reports the hint that was actually shown.
	 */
	private void rideUntil(String step) {
		for (int i = 0; i < 400 && !step.equals(hint()); i++) {
			rider.ride(true);
		}
		assertEquals(step, hint());
	}
}
