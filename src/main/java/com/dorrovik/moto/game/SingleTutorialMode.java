/*
 * Runs a tutorial scene on the fixed intro track while the rider works through the Phase steps.
 * Each update feeds the shared ManagerHolder distance, score and speed counters, advances the road
 * cycle at every 2000-unit distance mark, and moves the phase forward once the current step's
 * condition holds. onStart resets the counters, the stage and the phase before handing over to the
 * superclass start. Once End is reached, update does nothing at all. stage and sceneData are
 * static, so every instance shares them.
 */
package com.dorrovik.moto.game;

import com.dorrovik.moto.manager.ManagerHolder;
import com.dorrovik.moto.manager.SoundEffect;
import com.dorrovik.moto.state.RunStats;
import com.dorrovik.moto.state.TrackTable;
import com.dorrovik.moto.ui.hud.RiderNode;
import com.dorrovik.moto.model.CameraMode;
import com.dorrovik.moto.model.MotoController;
import com.dorrovik.moto.model.PoolEntry;
import com.dorrovik.moto.model.PoolKey;
import com.dorrovik.moto.panels.MenuScreen;
import com.dorrovik.moto.race.PlayState;
import com.dorrovik.moto.race.RaceController;
import com.dorrovik.moto.scene.WindowRegistry;
import com.dorrovik.moto.scene.widget.BoostPanel;
import com.telterel.App;
import com.telterel.buffer.timing.TimeValue;
import com.telterel.math.MathPool;
import com.telterel.k.node.FlatNode;

public class SingleTutorialMode extends GameScene{
	
	private RiderNode view;
	private Phase phase;
	private PoolEntry pickup;
	private long boostTime = 0;
	private MenuScreen gamePanel;
	
	/**
	 * Static and reset in onStart; the next advance happens when distance passes 2000*(stage+1),
	 * so at 2000 for stage 0 and 4000 for stage 1.
	 */
	public static int stage = 0;
	public static RunStats sceneData = new RunStats();
	
	public SingleTutorialMode() {
		name = "Single Tutorial Mode";
		sceneId = 4;
	}
	
	/**
	 * Returns early when the phase is unchanged, so the pickup spawn and the sounds run once per
	 * transition.
	 */
	private void setPhase(Phase next) {
		if (phase != next) {
			phase = next;
			view.setPhase(phase);
			
			switch (phase) {
			case Tilt:
				pickup = cameraRig.spawn(PoolKey.Pickup);

				MathPool velocity = player.velocity;
				MathPool basePos = player.getNode().getPosition();
				MathPool spawnPos = MathPool.obtain();
				MathPool spawnOffset = MathPool.obtain();
				// Places the pickup ahead along y in proportion to speed: with velocity.y 10 it
				// lands 150 units ahead, and its offset y is 10-20 = -10.
				spawnPos.set(basePos.x, basePos.y + velocity.y * 15.0f, 0.0f);
				spawnOffset.set(0.0f, velocity.y - 20.0f, 0.0f);

				pickup.setup(CameraMode.FRONT, false, spawnPos, spawnOffset);
				
				// The two pooled vectors go back to the pool only after setup has used them, in
				// the reverse order they were obtained.
				MathPool.release(spawnOffset);
				MathPool.release(spawnPos);

				Feedback.play();
				break;
			case End:
				// Releases the pickup spawned on entering Tilt; update only reaches End from Tilt.
				cameraRig.release(pickup);
				ManagerHolder.getGameManager().postEvent(SoundEffect.CRASH);				
				break;
			}
		}
	}
	
	/**
	 * true resets the road for a fresh run, false moves it to the next cycle and clears the combo.
	 * Both cases reapply the intro speeds, so stage changes never change speed here.
	 */
	private void setRunning(boolean running) {
		if (running) {
			road.reset();
		} else {
			road.advanceCycle();

			cameraRig.combo.reset();
		}
		MotoController.boostSpeed = TrackTable.intro.boostSpeed;
		MotoController.cruiseSpeed = TrackTable.intro.cruiseSpeed;

		cameraRig.applyTrack(TrackTable.intro);
	
		
	}

	@Override
	public void initialize() {
		super.initialize();
		
		view = new RiderNode();
		gamePanel = (MenuScreen) WindowRegistry.getInstance().findWindow("GamePanel");
		gamePanel.addChild((FlatNode) view);
		
		view.setSize(gamePanel.getWidth(), gamePanel.getHeight());
		view.refresh();

	}
	
	@Override
	public void update() {
		// After End the whole update, including super.update, is skipped, which freezes the scene.
		if (phase != Phase.End) {
			super.update();
			
			//get sessionState
			if (RaceController.getInstance().getState() == PlayState.PLAYING) {
				// Distance and score grow only while PLAYING; score is scaled by boost level plus
				// one, so level 2 earns three times the distance.
				ManagerHolder.distance += player.velocity.length() * App.clock.getFrameTime().getSeconds();
				ManagerHolder.score += player.velocity.length() * App.clock.getFrameTime().getSeconds() * (BoostPanel.currentLevel + 1);
			}

			ManagerHolder.speed = (int) player.velocity.length();
			if (ManagerHolder.distance > 2000.0f * (stage + 1)) {
				stage ++ ;

				setRunning(false);
				
			}
			TimeValue time = App.clock.getFrameTime();

			
			switch(phase) {
			case SpeedUp:
				// Only continuous acceleration counts: boostTime sums frame milliseconds and drops
				// to 0 on release, so a hold longer than 500 ms moves to Boost.
				if (ManagerHolder.accelerating) {
					boostTime += time.getMillis();
				} else {
					boostTime = 0;
				}
				if (boostTime > 500) {
					setPhase(Phase.Boost);
				}
				break;
			case Boost:
				// Boost ends once the boost panel reaches level 3.
				if (BoostPanel.currentLevel >= 3) {
					setPhase(Phase.Tilt);
				}
				
				break;
			case Tilt:
				if (RiderNode.tiltPassed) {
					setPhase(Phase.End);
				}
				break;
			}
		}
	}
	
	@Override
	public void onStart() {
		// The view is hidden before setPhase, which pushes the new phase into it.
		view.hide();
		
		setPhase(Phase.SpeedUp);
		
		// Counters and stage are reset before setRunning(true) so the first stage threshold is
		// measured from zero.
		ManagerHolder.distance = 0;
		ManagerHolder.score = 0;
		stage = 0;
		setRunning(true);
		
		// The superclass start runs last, after the speeds and track are set.
		super.onStart();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// Detaches the view that initialize added to the game panel.
		gamePanel.removeChild(view);
	}

}
