/*
 * Title menu window with three buttons. Play opens the scene named SelectMotoScene, Rate opens the
 * rating dialog, and the music button toggles ManagerHolder.musicOn, swaps its icon and saves the
 * choice through GameConfig. On entry, the flag and icon are rebuilt from the saved setting and
 * the MUSIC event is posted; on exit, sounds are paused. Pressing back asks the content node, cast
 * to BaseScene, to kill the app.
 */
package com.dorrovik.moto.panels;

import com.dorrovik.moto.GameConfig;
import com.dorrovik.moto.manager.ManagerHolder;
import com.dorrovik.moto.manager.SoundEffect;
import com.dorrovik.moto.scene.state.BaseScene;
import com.dorrovik.moto.rating.RateUtil;
import com.dorrovik.moto.scene.util.IconUtil;
import com.telterel.App;
import com.telterel.k.node.NamedSprite;
import com.telterel.window.layout.Anchor;
import com.telterel.window.layout.LayoutUtil;
import com.telterel.window.ButtonListener;
import com.telterel.window.StatefulButton;
import com.telterel.window.Widget;
import com.telterel.window.Window;

public class MainMenuScene extends Window implements ButtonListener {
	private NamedSprite coverBackground;
	private StatefulButton playButton;
	private StatefulButton rateButton;
	private StatefulButton musicButton;
	
	public MainMenuScene() {
		super("GameMenu");
		coverBackground = new NamedSprite("cover_bg");
		addChild(coverBackground);
		
		playButton = new StatefulButton("play_a", "play_b");
		playButton.setListener(this);
		
		rateButton = new StatefulButton("rate", "rate_press");
		rateButton.setListener(this);
		
		musicButton = new StatefulButton("music_01", "music_02");
		musicButton.setListener(this);
		
		addChild(rateButton);
		addChild(playButton);
		addChild(musicButton);

		// Preselects the coin tab of the shared store UI when the menu is built.
		ManagerHolder.getUiGroups().selectStoreTab("CoinTab");
	}

	@Override
	protected void layout() {
		super.layout();
		
		LayoutUtil.align(coverBackground, Anchor.CENTER, Anchor.CENTER);
		// Play sits 160 above bottom centre. Rate and music share a left column 16 in, at 124 and
		// 196 up.
		LayoutUtil.align(playButton, Anchor.CENTER, Anchor.CENTER_BOTTOM, 0, 160);
		
		LayoutUtil.align(rateButton, Anchor.LEFT_CENTER, Anchor.LEFT_BOTTOM, 16, 124);
		
		LayoutUtil.align(musicButton, Anchor.LEFT_CENTER, Anchor.LEFT_BOTTOM, 16, 196);
	}

	@Override
	public void onClick(Widget button) {
		if(button == playButton){
			ManagerHolder.getGameManager().postEvent(SoundEffect.START);
			App.sceneManager.showScene("SelectMotoScene");
		}
		 else if(button == rateButton){
			ManagerHolder.getGameManager().postEvent(SoundEffect.CLICK);
			RateUtil.showRateDialog(App.activity);
		}
		else if(button == musicButton){
			// The flag is flipped first, so the click sound is posted only when turning sound back
			// on, and the value saved at the end matches the new state.
			ManagerHolder.musicOn = !ManagerHolder.musicOn;
			if(ManagerHolder.musicOn){
				ManagerHolder.getGameManager().postEvent(SoundEffect.CLICK);
				// Both slot images get the same name, so the button keeps one look while pressed:
				// music_01 marks on, music_02 marks off.
				IconUtil.setSlotImagesByName(musicButton, "music_01", "music_01");
				ManagerHolder.getGameManager().postEvent(SoundEffect.MUSIC);
			}
			else {
				IconUtil.setSlotImagesByName(musicButton, "music_02", "music_02");
				ManagerHolder.getGameManager().postPauseSounds();
			}
			GameConfig.setSoundEnabled(ManagerHolder.musicOn);
			
		}
	}
	
	

	@Override
	public void onEnter() {
		// Rebuilds the shared flag and icon from the saved setting on every entry.
		if(!GameConfig.isSoundEnabled()){
			ManagerHolder.musicOn = false;
			IconUtil.setSlotImagesByName(musicButton, "music_02", "music_02");
		}
		else {
			ManagerHolder.musicOn = true;
			IconUtil.setSlotImagesByName(musicButton, "music_01", "music_01");
		}
		
		// The MUSIC event is posted whether the saved setting is on or off.
		ManagerHolder.getGameManager().postEvent(SoundEffect.MUSIC);
		
		super.onEnter();
	}

	@Override
	public void onExit() {
		// Sounds are paused before the base exit runs, pairing with the MUSIC event posted in
		// onEnter.
		ManagerHolder.getGameManager().postPauseSounds();
		super.onExit();
	}

	@Override
	protected boolean onBackPressed() {
		((BaseScene)getContentNode()).killApp();
		// Returning true marks the back press as handled after killApp.
		return true;
	}

}
