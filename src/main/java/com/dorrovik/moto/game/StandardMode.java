/*
 * Drives an endless run whose difficulty rises with distance. Each frame updatePlayer adds
 * distance and score; whenever distance passes the next 555.55554-unit mark, stage grows and
 * applyStage retunes road, speeds and camera rig. Stages inside TrackTable.stages take their
 * values from the table; past its end, sceneData is raised by fixed steps each stage. placeRider
 * clears counters and stage and applies stage 0 before the superclass placement.
 */
package com.dorrovik.moto.game;

import com.dorrovik.moto.GameConfig;
import com.dorrovik.moto.manager.ManagerHolder;
import com.dorrovik.moto.profile.BoostTable;
import com.dorrovik.moto.profile.PlayerData;
import com.dorrovik.moto.state.RunStats;
import com.dorrovik.moto.state.TrackTable;
import com.dorrovik.moto.model.MotoController;
import com.dorrovik.moto.race.RaceController;
import com.dorrovik.moto.scene.widget.BoostPanel;
import com.telterel.App;
import com.telterel.math.MathUtil;

public class StandardMode extends GameScene{
	
	private int stage = 0;
	private RunStats sceneData= new RunStats();
	/**
	 * Keeps the best-score notice to one showing per run; placeRider clears it.
	 */
	private boolean bestScoreShown;
	
	public StandardMode() {
		name = "Standard Mode";
		sceneId = 0;
	}

	private void applyRunning(boolean running) {
		applyStage(running);
	}

	/**
	 * true resets the road for a new run; false advances the road cycle and clears the combo
	 * between stages.
	 */
	protected void applyStage(boolean running) {
		if (running) {
			road.reset();
		} else {
			road.advanceCycle();

			cameraRig.combo.reset();
		}
		if (stage < TrackTable.stages.length) {
			MotoController.boostSpeed = TrackTable.stages[stage].boostSpeed + computeSpeed();	
			MotoController.cruiseSpeed = TrackTable.stages[stage].cruiseSpeed;
			this.cameraRig.applyTrack(TrackTable.stages[stage]);		
			
			sceneData.record(TrackTable.stages[stage]);
		} else {
			// Past the table, a histogram entry chosen by scaling a random value by 5 is bumped,
			// but only for stages below 40.
			if (stage < 40) {
				int h = (int) (MathUtil.random() * 5.0f);	
				sceneData.histogram[h] ++;
			}
			// Each stage past the table adds 0.1 to turnRate, 20 to boost speed and 10 to cruise
			// speed, so difficulty keeps rising.
			sceneData.turnRate += 0.1;
			sceneData.boostSpeed += 20;
			sceneData.cruiseSpeed += 10;
			
			MotoController.boostSpeed = sceneData.boostSpeed + computeSpeed();	
			MotoController.cruiseSpeed = sceneData.cruiseSpeed;
			this.cameraRig.applyStats(sceneData);
		
			
		}
		RaceController.getInstance().bonusLevel = stage;
	}

	@Override
	protected void updatePlayer() {
		super.updatePlayer();

		// Velocity times frame hours, multiplied by 1000 for distance and by 3600 for score: at
		// speed 100 and a 1/60 s frame, distance grows about 0.463 and score about
		// 1.667*(level+1)*(bonus+1).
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

		ManagerHolder.speed = (int) player.velocity.length();
		// Thresholds are cumulative: stage 0 advances past about 555.6, stage 2 past about 1666.7.
		if (ManagerHolder.distance > 555.55554f * (stage + 1)) {
			stage ++ ;

			applyRunning(false);
			
		}

	}

	@Override
	public void placeRider() {

		// Counters and stage are reset before applyRunning(true) so stage 0 tuning is applied from
		// a clean start.
		ManagerHolder.distance = 0;
		ManagerHolder.score = 0;
		stage = 0;
		bestScoreShown = false;

		applyRunning(true);
		
		super.placeRider();

	}
	@Override
	public float getSpeedRatio() {
		// Reports the cruise speed currently held in sceneData.
		return sceneData.cruiseSpeed;
	}


}
