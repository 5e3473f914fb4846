/*
 * Shows the end-of-race results window. Each time it is entered, it reads the run's score from
 * ManagerHolder, updates the stored best score, credits the player through PlayerData, and writes
 * the totals into its labels before re-running layout. Retry and close both dismiss the window,
 * pause sounds and hand control to RaceController.exitToSelect. Rank submits score and distance
 * and opens leaderboards without closing. When a show transition ends in any state other than
 * STATE_SHOWN, music is posted and an interstitial is requested from the host activity.
 */
package com.dorrovik.moto.panels;

import com.dorrovik.moto.GameActivity;
import com.dorrovik.moto.GameConfig;
import com.dorrovik.moto.manager.ManagerHolder;
import com.dorrovik.moto.manager.SoundEffect;
import com.dorrovik.moto.profile.PlayerData;
import com.dorrovik.moto.race.RaceController;
import com.dorrovik.moto.ui.LabelGroup;
import com.telterel.App;
import com.telterel.animation.TransitionState;
import com.telterel.animation.TransitionTarget;
import com.telterel.math.MathUtil;
import com.telterel.k.node.NamedSprite;
import com.telterel.window.layout.Anchor;
import com.telterel.window.layout.LayoutUtil;
import com.telterel.ui.widget.AnimatedText;
import com.telterel.window.ButtonListener;
import com.telterel.window.StatefulButton;
import com.telterel.window.Widget;
import com.telterel.window.Window;
import com.telterel.window.font.FontRegistry;
import com.telterel.window.font.bitmap.BitmapFont;

public class GameOverScene extends Window implements ButtonListener {
	
	private NamedSprite backgroundSprite;
	
	private NamedSprite coinIcon;
	private NamedSprite crystalIcon;
	
	private LabelGroup retryButton;
	private LabelGroup rankButton;
	private StatefulButton closeButton;
	
	private AnimatedText scoreLabel;
	
	private AnimatedText coinLabel;
	private AnimatedText crystalLabel;
	 
	public GameOverScene(){
		// Fixed 369 by 369 box; every offset in layout is measured against it.
		super("GameOver", 369, 369);
		
		setBackgroundAlpha(0.5f);
		
		backgroundSprite = new NamedSprite("gameover_bg");
		addChild(backgroundSprite);
		
		coinIcon = new NamedSprite("icon_coin");
		// Crystal icon and label are shown or hidden per run in showResults, not here.
		crystalIcon = new NamedSprite("icon_crystal");
		
		retryButton = new LabelGroup("btnblue_normal", "btnblue_press", "Fonts/enter_sansman.fnt", 23);
		retryButton.setText("Retry");
		retryButton.setListener(this);
		
		rankButton = new LabelGroup("btnblue_normal", "btnblue_press", "Fonts/enter_sansman.fnt", 23);
		rankButton.setText("Rank");
		rankButton.setListener(this);
		
		closeButton = new StatefulButton("btn_close_normal", "btn_close_press");
		closeButton.setListener(this);
		
		// One font lookup shared by the score, coin and crystal labels.
		BitmapFont sansmanFont = FontRegistry.getInstance().findFont("Fonts/enter_sansman.fnt");
		scoreLabel = new AnimatedText(sansmanFont);
		scoreLabel.setLineHeight(40);
		scoreLabel.setText("0");
		
		coinLabel = new AnimatedText(sansmanFont);
		coinLabel.setLineHeight(40);
		coinLabel.setText("0");
		
		crystalLabel = new AnimatedText(sansmanFont);
		crystalLabel.setLineHeight(40);
		crystalLabel.setText("0");
		
		addChild(coinLabel);
		addChild(scoreLabel);
		addChild(closeButton);
		addChild(coinIcon);
		addChild(crystalIcon);
		addChild(crystalLabel);
		addChild(retryButton);
		addChild(rankButton);
	}
	 
	/**
	 * Casts the global activity to GameActivity, so this only works while the app runs under that
	 * activity class.
	 */
	private void showInterstitial(){
		((GameActivity)App.activity).showInterstitial();
	}
	
	private void showResults(){
		// The stored score is truncated to int, and every reward below is computed from this
		// truncated value.
		int score = (int)ManagerHolder.score;
		// Strictly greater, so matching the best score writes nothing.
		if(score > GameConfig.getBestScore()){
			GameConfig.setBestScore(score);
		}
		// coins earned grow with the score; one crystal per 50000 points
		int coins = (int)(MathUtil.pow(score, 1.5f) / 10000);
		scoreLabel.setText("#E18500#" + score);
		
		// Example: score 40000 gives 40000^1.5 = 8,000,000, and dividing by 10000 gives 800
		// credited through addCash. Scores below about 465 give 0.
		PlayerData.getInstance().addCash(coins);
		
		coinLabel.setText("#E18500#" + coins);

		// Integer division: 120000 yields 2 and 99999 yields 1. Below 50000 the crystal pair is
		// hidden instead.
		if(score >= 50000){
			int free = score/50000;
			// Crystals are credited through addCoins, a different PlayerData call from the addCash
			// credit above.
			PlayerData.getInstance().addCoins(free);
			
			crystalIcon.setVisible(true);
			crystalLabel.setVisible(true);
			crystalLabel.setText("#E18500#" + free);
		}
		else {
			crystalIcon.setVisible(false);
			crystalLabel.setVisible(false);
		}
		
		// Layout must re-run because the crystal icon and label are chained to the right edge of
		// the coin label, whose width changed with the new text.
		layout();
	}
	
	/**
	 * Retry and Rank sit 83 left and right of bottom centre, 50 up. The coin, crystal and label
	 * row is chained left to right from coinIcon.
	 */
	@Override
	protected void layout(){
		super.layout();
		LayoutUtil.align(backgroundSprite, Anchor.CENTER, this, Anchor.CENTER);
		
		LayoutUtil.align(rankButton, Anchor.CENTER, this, Anchor.CENTER_BOTTOM, 83, 50);
		LayoutUtil.align(retryButton, Anchor.CENTER, this, Anchor.CENTER_BOTTOM, -83, 50);
		
		LayoutUtil.align(scoreLabel, Anchor.LEFT_TOP, this, Anchor.LEFT_BOTTOM, 100, 230);
		LayoutUtil.align(coinIcon, Anchor.LEFT_TOP, this, Anchor.LEFT_BOTTOM, 70, 135);
		LayoutUtil.align(coinLabel, Anchor.LEFT_CENTER, coinIcon, Anchor.RIGHT_CENTER, 4,0);
		
		// There is a 12 gap after the coin label, so the crystal pair shifts right as the coin
		// count gets wider.
		LayoutUtil.align(crystalIcon, Anchor.LEFT_CENTER, coinLabel, Anchor.RIGHT_CENTER, 12,0);
		LayoutUtil.align(crystalLabel, Anchor.LEFT_CENTER, crystalIcon, Anchor.RIGHT_CENTER, 4,0);
		
		LayoutUtil.align(closeButton, Anchor.CENTER, this, Anchor.RIGHT_TOP, -13, -13);
	}
	
	/**
	 * In any end state other than STATE_SHOWN, the music event and interstitial are posted before
	 * the base handler runs.
	 */
	@Override
	public void onShowEnd(TransitionTarget target) {
		if(getWindowState()!=TransitionState.STATE_SHOWN){
			ManagerHolder.getGameManager().postEvent(SoundEffect.MUSIC);
			showInterstitial();
		}
		
		super.onShowEnd(target);
	}

	@Override
	public void onClick(Widget button) {
		// The click sound plays for every button before the branch is chosen.
		ManagerHolder.getGameManager().postEvent(SoundEffect.CLICK);
		if(button == retryButton){
			// Retry and close below run the same three steps in the same order: dismiss, pause
			// sounds, then exitToSelect.
			dismiss();
			ManagerHolder.getGameManager().postPauseSounds();
			RaceController.getInstance().exitToSelect();
		}
		else if(button == rankButton){
			// Same int truncation as showResults, so the submitted score matches the displayed
			// one. Rank leaves the window open.
			int score = (int)ManagerHolder.score;
			int distance = (int)ManagerHolder.distance;
			ManagerHolder.getGameManager().postScores(score, distance);
			ManagerHolder.getGameManager().postShowLeaderboards();
		}
		else if(button == closeButton){
			dismiss();
			ManagerHolder.getGameManager().postPauseSounds();
			RaceController.getInstance().exitToSelect();
		}
	}

	/**
	 * Base entry runs first, then showResults, so rewards are credited again on every entry into
	 * this window.
	 */
	@Override
	public void onEnter() {
		super.onEnter();
		
		showResults();
	}
	
}
