/*
 * Race HUD: a full-screen touch area sets the shared accelerate flag, while score and speed are
 * read from ManagerHolder and redrawn on every update and refresh. Reward popups are placed over
 * the lane of the rewarded car. The pause button and the pause and resume calls go to the current
 * game of RaceController.
 */
package com.dorrovik.moto.panels;

import com.dorrovik.moto.manager.ManagerHolder;
import com.dorrovik.moto.manager.SoundEffect;
import com.dorrovik.moto.model.GameContext;
import com.dorrovik.moto.race.RaceController;
import com.dorrovik.moto.scene.widget.BoostPanel;
import com.dorrovik.moto.scene.widget.ScalePulseSprite;
import com.dorrovik.moto.scene.widget.ScorePopupPool;
import com.dorrovik.moto.scene.widget.SpeedMeter;
import com.telterel.math.MathPool;
import com.telterel.ui.widget.AnimatedText;
import com.telterel.window.ButtonListener;
import com.telterel.window.InputEvent;
import com.telterel.window.InputListener;
import com.telterel.window.StatefulButton;
import com.telterel.window.Widget;
import com.telterel.window.Window;
import com.telterel.window.font.FontRegistry;
import com.telterel.window.layout.Anchor;
import com.telterel.window.layout.LayoutUtil;

/**
 * the race HUD
 */
public class MenuScreen extends Window implements ButtonListener {

	private Widget accelerateArea;
	private SpeedMeter speedMeter;
	private AnimatedText scoreLabel;
	private BoostPanel boostPanel;
	private ScorePopupPool scorePopups;
	private ScalePulseSprite bestScoreSprite;
	private StatefulButton pauseButton;

	public MenuScreen() {
		super("GamePanel");

		// hold anywhere to accelerate
		accelerateArea = new Widget();
		// touchCancelled also clears the flag, so accelerate does not stay on when the system
		// takes the touch away.
		accelerateArea.addListener(new InputListener(null, accelerateArea) {
			@Override
			public boolean touchDown(InputEvent event, Widget widget) {
				ManagerHolder.accelerating = true;
				return true;
			}

			@Override
			public boolean touchUp(InputEvent event, Widget widget) {
				ManagerHolder.accelerating = false;
				return true;
			}

			@Override
			public boolean touchCancelled(InputEvent event, Widget widget) {
				ManagerHolder.accelerating = false;
				return true;
			}
		});

		speedMeter = new SpeedMeter();
		boostPanel = new BoostPanel();
		scorePopups = new ScorePopupPool();
		bestScoreSprite = new ScalePulseSprite("best_score");

		scoreLabel = new AnimatedText(FontRegistry.getInstance().findFont("Fonts/number/score_num"));
		scoreLabel.setText("0");

		pauseButton = new StatefulButton("btn_pause_normal", "btn_pause_press");
		pauseButton.setListener(this);

		addChild(accelerateArea);
		addChild(speedMeter);
		addChild(boostPanel);
		addChild(scoreLabel);
		addChild(scorePopups);
		addChild(bestScoreSprite);
		addChild(pauseButton);
	}

	@Override
	protected void layout() {
		super.layout();

		// Resized on each layout so the touch area always covers the whole window.
		accelerateArea.setSize(getWidth(), getHeight());
		LayoutUtil.align(accelerateArea, Anchor.CENTER, this, Anchor.CENTER);
		LayoutUtil.align(pauseButton, Anchor.LEFT_TOP, this, Anchor.LEFT_TOP, 10, -10);
		LayoutUtil.align(scoreLabel, Anchor.CENTER_TOP, this, Anchor.CENTER_TOP, 0, -16);
		LayoutUtil.align(bestScoreSprite, Anchor.CENTER, this, Anchor.CENTER, 0, getHeight() / 4);
		LayoutUtil.align(speedMeter, Anchor.LEFT_BOTTOM, this, Anchor.LEFT_BOTTOM, 10, 10);
		LayoutUtil.align(boostPanel, Anchor.RIGHT_BOTTOM, this, Anchor.RIGHT_BOTTOM, -10, 10);
		scorePopups.setPosition(0, getHeight() / 2);
	}

	private void showStats() {
		// The score is truncated; for example, 12.9 shows as 12.
		scoreLabel.setText(String.valueOf((int) ManagerHolder.score));
		speedMeter.setValue(ManagerHolder.speed);
	}

	@Override
	public void refresh() {
		showStats();
		super.refresh();
	}

	@Override
	public void update(long delta) {
		// Stats are re-read each frame, so score and speed need no event from the race to stay
		// current.
		showStats();
		super.update(delta);
	}

	public void showBestScore() {
		bestScoreSprite.start();
	}

	/** the points pop up over the lane of the rewarded car */
	public void showReward(MathPool position, int points) {
		// An x beyond half a lane width, ±65, picks a side slot: x = -130 gives slot 0, x = 40
		// stays at 1 and x = 90 gives 2. Exactly ±65 stays in the middle slot.
		int slot = 1;
		if (position.x < -GameContext.laneWidth / 2) {
			slot = 0;
		} else if (position.x > GameContext.laneWidth / 2) {
			slot = 2;
		}
		scorePopups.showScore(slot, points);
	}

	public void pause() {
		RaceController.getInstance().getCurrentGame().onMenuPressed();
	}

	public void resume() {
		RaceController.getInstance().getCurrentGame().onResume();
	}

	@Override
	public void onClick(Widget button) {
		if (button == pauseButton) {
			// The sound is posted only for the pause button; clicks from any other widget do
			// nothing here.
			ManagerHolder.getGameManager().postEvent(SoundEffect.CLICK);
			pause();
		}
	}
}
