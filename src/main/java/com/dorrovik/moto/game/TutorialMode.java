/*
 * Combines a guided intro and an endless run in one scene, switched by introActive. During the
 * intro, updatePlayer steps through the Phase sequence on the intro track, with distance counted
 * per second and stages every 2000 units; reaching End pauses the game. finishIntro clears the
 * flag, stores the tutorial setting, sets the running state and calls onStart. After that,
 * updateRun counts distance per hour, advances stages every 555.55554 units and applies
 * table-driven or escalating stats. applyState, placeRider and getSpeedRatio all branch on the
 * same flag, so they stay consistent with the current mode.
 */
package com.dorrovik.moto.game;

import com.dorrovik.moto.GameConfig;
import com.dorrovik.moto.manager.ManagerHolder;
import com.dorrovik.moto.profile.BoostTable;
import com.dorrovik.moto.profile.PlayerData;
import com.dorrovik.moto.state.RunStats;
import com.dorrovik.moto.manager.SoundEffect;
import com.dorrovik.moto.state.TrackTable;
import com.dorrovik.moto.ui.hud.RiderNode;
import com.dorrovik.moto.model.CameraMode;
import com.dorrovik.moto.model.MotoController;
import com.dorrovik.moto.model.PoolEntry;
import com.dorrovik.moto.model.PoolKey;
import com.dorrovik.moto.race.PlayState;
import com.dorrovik.moto.race.RaceController;
import com.dorrovik.moto.scene.widget.BoostPanel;
import com.telterel.App;
import com.telterel.buffer.timing.TimeValue;
import com.telterel.math.MathPool;
import com.telterel.math.MathUtil;
import com.telterel.k.node.FlatNode;

public class TutorialMode extends GameScene{

	/**
	 * Starts true and is only cleared by finishIntro; it selects the intro or run branch in
	 * updatePlayer, placeRider, applyState and getSpeedRatio.
	 */
	private boolean introActive = true;
	private long boostTime = 0;
	private int stage = 0;
	private RunStats trackData = new RunStats();
	private boolean bestScoreShown;
	private Phase phase;
	private PoolEntry pickup;
	private RiderNode view;
	
	public TutorialMode() {
		name = "Tutorial Mode";
		sceneId = 2;
	}
	
	/**
	 * Does nothing once End is reached. Unlike updateRun, it grows distance and score regardless
	 * of play state.
	 */
	private void updateIntro() {
		if (phase != Phase.End) {
			ManagerHolder.distance += player.velocity.length() * App.clock.getFrameTime().getSeconds();
			ManagerHolder.score += player.velocity.length() * App.clock.getFrameTime().getSeconds() * (BoostPanel.currentLevel + 1);

			ManagerHolder.speed = (int) player.velocity.length();
			// Intro stages advance at 2000*(stage+1), far less often than the run's 555.55554-unit
			// steps.
			if (ManagerHolder.distance > 2000.0f * (stage + 1)) {
				stage ++ ;

				applyState(false);
			}
			TimeValue time = App.clock.getFrameTime();

			// tutorial steps: SpeedUp -> Boost -> Tilt -> End
			switch(phase) {
			case SpeedUp:
				// The accelerate input must be held without a break: release resets boostTime to
				// 0, and more than 500 ms moves on to Boost.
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


	private void updateRun() {
		// Distance and score grow only while PLAYING, and the best-score notice appears at most
		// once per run; the speed readout and stage check still run every frame.
		if (RaceController.getInstance().getState() == PlayState.PLAYING) {
			float elapsed = player.velocity.length() * App.clock.getFrameTime().getHours();
			ManagerHolder.distance += 1000 * elapsed;
			int level = PlayerData.getInstance().getLevel();
			float boosted = BoostTable.getInstance().getScoreBonusPercent(level) / 100.0f;
			ManagerHolder.score += elapsed * 60 * 60 * (BoostPanel.currentLevel + 1) * (boosted + 1);

			if (!bestScoreShown) {
				if (ManagerHolder.score > GameConfig.getBestScore()) {
					gameInfo.showBestScore();
					bestScoreShown = true;
				}
			}
		}

		ManagerHolder.speed = (int) player.velocity.length();
		// Stage 0 advances past about 555.6 distance, stage 1 past about 1111.1.
		if (ManagerHolder.distance > 555.55554f * (stage + 1)) {
			stage ++ ;

			applyState(false);
		}
	}

	
	/**
	 * Does nothing when the phase is unchanged, so spawning and sounds happen once per transition.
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
				// The pickup is spawned ahead along y by velocity.y*15: at velocity.y 10 that is
				// 150 units ahead, with offset y of -10.
				spawnPos.set(basePos.x, basePos.y + velocity.y * 15.0f, 0.0f);
				spawnOffset.set(0.0f, velocity.y - 20.0f, 0.0f);

				pickup.setup(CameraMode.FRONT, false, spawnPos, spawnOffset);
				
				// The pooled vectors are returned only after setup has used them.
				MathPool.release(spawnOffset);
				MathPool.release(spawnPos);

				Feedback.play();
				break;
			case End:
				cameraRig.release(pickup);
				ManagerHolder.getGameManager().postEvent(SoundEffect.CRASH);				
				// Reaching End pauses the scene and posts the pause sounds after the crash event.
				setState(GameState.Pause);
				ManagerHolder.getGameManager().postPauseSounds();
				break;
			}
		}
	}
	
	/**
	 * Routes both the fresh-run and next-stage tuning to the intro or the stage tables, depending
	 * on the mode.
	 */
	private void applyState(boolean running) {
		if (introActive) {
			applyIntro(running);
		} else {
			applyStage(running);
		}
	}

	/**
	 * Ignores stage, so every intro stage uses the same intro speeds and track.
	 */
	private void applyIntro(boolean running) {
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


	private void applyStage(boolean running) {
		if (running) {
			road.reset();
		} else {
			road.advanceCycle();

			cameraRig.combo.reset();
		}
		if (stage < TrackTable.stages.length) {
			MotoController.boostSpeed = TrackTable.stages[stage].boostSpeed + computeSpeed();	
			MotoController.cruiseSpeed = TrackTable.stages[stage].cruiseSpeed;

			cameraRig.applyTrack(TrackTable.stages[stage]);		
			
			trackData.record(TrackTable.stages[stage]);
		} else {
			// Past the table, a histogram entry chosen by scaling a random value by 5 is bumped,
			// only below stage 40; the stats then rise by fixed steps each stage.
			if (stage < 40) {
				int h = (int) (MathUtil.random() * 5.0f);	
				trackData.histogram[h] ++;
			}
			trackData.turnRate += 0.1;
			trackData.boostSpeed += 20;
			trackData.cruiseSpeed += 10;
			
			MotoController.boostSpeed = trackData.boostSpeed + computeSpeed();	
			MotoController.cruiseSpeed = trackData.cruiseSpeed;
			cameraRig.applyStats(trackData);
		
			
		}
		RaceController.getInstance().bonusLevel = stage;

	}

	@Override
	public void initialize() {
		super.initialize();
		// The view is created and attached once; later calls only resize and refresh it.
		if (view == null) {
			view = new RiderNode();
			gameInfo.addChild((FlatNode) view);
		}
		
		view.setSize(gameInfo.getWidth(), gameInfo.getHeight());
		view.refresh();

	}

	@Override
	public void updatePlayer() {
		super.updatePlayer();
		if (introActive) {
			updateIntro();
		} else {
			updateRun();
		}
	}
	public boolean isIntroActive() {
		return introActive;
	}
	@Override
	public void placeRider() {
		// Only the intro shows the tutorial steps again, hiding the view and restarting from
		// SpeedUp.
		if (introActive) {
			view.hide();
			setPhase(Phase.SpeedUp);
		}
		ManagerHolder.distance = 0;
		ManagerHolder.score = 0;
		stage = 0;
		bestScoreShown = false;
		// Counters and stage are cleared first so applyState(true) tunes stage 0 of the current
		// mode.
		applyState(true);
		
		super.placeRider();

	}
	
	/**
	 * introActive is cleared first, so the onStart call and every later applyState and
	 * updatePlayer take the run branch.
	 */
	public void finishIntro() {
		introActive = false;
		GameConfig.setNoviceTutorial(true);
		setState(GameState.Runing);
		ManagerHolder.getGameManager().postEvent(SoundEffect.START);	
		onStart();
	}
	
	@Override
	public float getSpeedRatio() {
		// Reports zero during the intro and the run's cruise speed afterwards.
		return introActive ? 0.0f: trackData.cruiseSpeed;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// Detaches the view that initialize added to gameInfo.
		gameInfo.removeChild(view);
	}

}
