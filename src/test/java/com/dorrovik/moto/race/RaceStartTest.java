/*
 * Starts a race from a fresh profile, which makes it the tutorial, and lets it play. It then
 * checks the scene, the window, the controller's state and what the race added to the scene graph.
 */
package com.dorrovik.moto.race;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.dorrovik.moto.GLThread;
import com.dorrovik.moto.GameHost;
import com.dorrovik.moto.game.TutorialMode;
import com.dorrovik.moto.manager.ManagerHolder;
import com.dorrovik.moto.model.GameContext;
import com.dorrovik.moto.model.MotoController;
import com.dorrovik.moto.model.RiderController;
import com.dorrovik.moto.road.RoadManager;
import com.telterel.App;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J7: Play on the moto screen starts a race; the first one is the tutorial, with road, traffic, moto and rider. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GLThread.class)
public class RaceStartTest {

	@Test
	public void playStartsTheTutorialRace() {
		GameHost host = new GameHost();
		host.startRace();
		host.play(1000);

		assertEquals("GameScene", host.sceneName());
		assertEquals("GamePanel", host.topWindow().getName());
		Object race = RaceController.getInstance().getCurrentGame();
		assertTrue(race instanceof TutorialMode);
		assertEquals(PlayState.PLAYING, RaceController.getInstance().getState());

		// The road, moto and camera rig each hang at the root of the scene graph, while the rider
		// is a child of the moto node.
		List roots = (List) GameHost.field(App.sceneGraph, "roots");
		MotoController moto = (MotoController) GameHost.field(race, "player");
		assertTrue(roots.contains(((RoadManager) GameHost.field(race, "road")).getRoadGraph()));
		assertTrue(roots.contains(moto.getNode()));
		assertTrue(roots.contains(((GameContext) GameHost.field(race, "cameraRig")).getNode()));
		assertSame(moto.getNode(), ((RiderController) GameHost.field(race, "riderModel")).getNode().getParent());
		// By now the race has moved past 1000 along the road.
		assertTrue(ManagerHolder.travelDistance > 1000);
	}
}
