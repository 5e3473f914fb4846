package com.dorrovik.moto.game;

import com.dorrovik.moto.session.GameSession;
import com.dorrovik.moto.session.SessionState;
import com.dorrovik.moto.state.ManagerHolder;
import com.dorrovik.moto.state.RunStats;
import com.dorrovik.moto.state.SoundEffect;
import com.dorrovik.moto.state.TrackTable;
import com.dorrovik.moto.ui.UiManager;
import com.dorrovik.moto.ui.hud.ComboState;
import com.dorrovik.moto.ui.hud.RiderNode;
import com.dorrovik.moto.model.Anchor;
import com.dorrovik.moto.model.MotoController;
import com.dorrovik.moto.model.PoolEntry;
import com.dorrovik.moto.model.PoolKey;
import com.dorrovik.moto.panels.MenuScreen;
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
	
	public static int stage = 0;
	public static RunStats sceneData = new RunStats();
	
	public SingleTutorialMode() {
		name = "Single Tutorial Mode";
		sceneId = 4;
	}
	
	private void setPhase(Phase next) {
		if (phase != next) {
			phase = next;
			view.setPhase(phase);
			
			switch (phase) {
			case Tilt:
				pickup = cameraRig.spawn(PoolKey.Pickup);

				MathPool rotationVec = player.rotation;
				MathPool basePos = player.getNode().getPosition();
				MathPool spawnPos = MathPool.obtain();
				MathPool spawnOffset = MathPool.obtain();
				spawnPos.set(basePos.x, basePos.y + rotationVec.y * 15.0f, 0.0f);
				spawnOffset.set(0.0f, rotationVec.y - 20.0f, 0.0f);

				pickup.attach(Anchor.FRONT, false, spawnPos, spawnOffset);
				
				MathPool.release(spawnOffset);
				MathPool.release(spawnPos);

				Feedback.play();
				break;
			case End:
				cameraRig.release(pickup);
				ManagerHolder.getSoundManager().play(SoundEffect.CRASH);				
				break;
			}
		}
	}
	
	private void setRunning(boolean running) {
		if (running) {
			road.start();
		} else {
			road.stop();

			GameSession.instance().reset();
		}
		MotoController.gearUpPitch = TrackTable.intro.gearUpPitch;
		MotoController.cruisePitch = TrackTable.intro.cruisePitch;

		cameraRig.applyTrack(TrackTable.intro);
	
		
	}

	@Override
	public void initialize() {
		super.initialize();
		
		view = new RiderNode();
		gamePanel = (MenuScreen) UiManager.instance().getPanel("GamePanel");
		gamePanel.addChild((FlatNode) view);
		
		view.setSize(gamePanel.getWidth(), gamePanel.getHeight());
		view.refresh();

	}
	
	@Override
	public void update() {
		if (phase != Phase.End) {
			super.update();
			
			//get sessionState
			if (GameSession.instance().getState() == SessionState.PLAYING) {
				ManagerHolder.distance += player.rotation.length() * App.timer.getElapsed().getSeconds();
				ManagerHolder.score += player.rotation.length() * App.timer.getElapsed().getSeconds() * (ComboState.level + 1);
			}

			ManagerHolder.elapsedSeconds = (int) player.rotation.length();
			if (ManagerHolder.distance > 2000.0f * (stage + 1)) {
				stage ++ ;

				setRunning(false);
				
			}
			TimeValue time = App.timer.getElapsed();

			
			switch(phase) {
			case SpeedUp:
				if (ManagerHolder.boostHeld) {
					boostTime += time.getMillis();
				} else {
					boostTime = 0;
				}
				if (boostTime > 500) {
					setPhase(Phase.Boost);
				}
				break;
			case Boost:
				if (ComboState.level >= 3) {
					setPhase(Phase.Tilt);
				}
				
				break;
			case Tilt:
				if (RiderNode.crashed) {
					setPhase(Phase.End);
				}
				break;
			}
		}
	}
	
	@Override
	public void onStart() {
		view.hide();
		
		setPhase(Phase.SpeedUp);
		
		ManagerHolder.distance = 0;
		ManagerHolder.score = 0;
		stage = 0;
		setRunning(true);
		
		super.onStart();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		gamePanel.removeChild(view);
	}

}
