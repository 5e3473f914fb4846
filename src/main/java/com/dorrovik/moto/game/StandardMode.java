package com.dorrovik.moto.game;

import com.dorrovik.moto.GameConfig;
import com.dorrovik.moto.session.GameSession;
import com.dorrovik.moto.profile.data.BoostTable;
import com.dorrovik.moto.profile.data.PlayerData;
import com.dorrovik.moto.state.ManagerHolder;
import com.dorrovik.moto.state.RunStats;
import com.dorrovik.moto.state.TrackTable;
import com.dorrovik.moto.ui.hud.ComboState;
import com.dorrovik.moto.model.MotoController;
import com.telterel.App;
import com.telterel.math.MathUtil;

public class StandardMode extends GameScene{
	
	private int stage = 0;
	private RunStats sceneData= new RunStats();
	private boolean tutorialDone;
	
	public StandardMode() {
		name = "Standard Mode";
		sceneId = 0;
	}

	private void applyRunning(boolean running) {
		applyStage(running);
	}

	protected void applyStage(boolean running) {
		if (running) {
			road.start();
		} else {
			road.stop();

			GameSession.instance().reset();
		}
		if (stage < TrackTable.stages.length) {
			MotoController.gearUpPitch = TrackTable.stages[stage].gearUpPitch + computeSpeed();	
			MotoController.cruisePitch = TrackTable.stages[stage].cruisePitch;
			this.cameraRig.applyTrack(TrackTable.stages[stage]);		
			
			sceneData.record(TrackTable.stages[stage]);
		} else {
			if (stage < 40) {
				int h = (int) (MathUtil.random() * 5.0f);	
				sceneData.histogram[h] ++;
			}
			sceneData.elapsed += 0.1;
			sceneData.distance += 20;
			sceneData.speed += 10;
			
			MotoController.gearUpPitch = sceneData.distance + computeSpeed();	
			MotoController.cruisePitch = sceneData.speed;
			this.cameraRig.applyStats(sceneData);
		
			
		}
		GameSession.instance().progress = stage;
	}

	@Override
	protected void updatePlayer() {
		super.updatePlayer();

		float elapsed = player.rotation.length() * App.timer.getElapsed().getHours();
		ManagerHolder.distance += 1000 * elapsed;
		int level = PlayerData.instance().getLevel();
		float boosted = BoostTable.instance().getBoost(level) / 100.0f;
		ManagerHolder.score += elapsed * 60 * 60 * (ComboState.level + 1) * (boosted + 1);

		if (!tutorialDone) {
			if (ManagerHolder.score > GameConfig.getBestScore()) {
				gameInfo.showBestScore();
				tutorialDone = true;
			}
		}

		ManagerHolder.elapsedSeconds = (int) player.rotation.length();
		if (ManagerHolder.distance > 555.55554f * (stage + 1)) {
			stage ++ ;

			applyRunning(false);
			
		}

	}

	@Override
	public void placeRider() {

		ManagerHolder.distance = 0;
		ManagerHolder.score = 0;
		stage = 0;
		tutorialDone = false;

		applyRunning(true);
		
		super.placeRider();

	}
	@Override
	public float getSpeedRatio() {
		return sceneData.speed;
	}


}
