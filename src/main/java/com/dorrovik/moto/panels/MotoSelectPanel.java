/*
 * Garage screen for browsing motos: prev and next wrap through the MotoSelector, and each choice
 * updates the turntable model and the labels. The bottom button either buys the shown moto or
 * starts a race with it. Ownership from PlayerData decides whether the price shows and what the
 * button says and does. GameConfig keeps the chosen index between visits.
 */
package com.dorrovik.moto.panels;

import com.dorrovik.moto.GameConfig;
import com.dorrovik.moto.garage.BoostPanel;
import com.dorrovik.moto.garage.ResourcePanel;
import com.dorrovik.moto.garage.VehicleStatsPanel;
import com.dorrovik.moto.manager.ManagerHolder;
import com.dorrovik.moto.manager.SoundEffect;
import com.dorrovik.moto.model.CarStats;
import com.dorrovik.moto.model.MotoSelector;
import com.dorrovik.moto.profile.PlayerData;
import com.dorrovik.moto.race.BackgroundScene;
import com.dorrovik.moto.scene.util.IconUtil;
import com.dorrovik.moto.ui.LabelGroup;
import com.telterel.event.EventQueue;
import com.telterel.k.node.NamedSprite;
import com.telterel.ui.widget.AnimatedText;
import com.telterel.window.ButtonListener;
import com.telterel.window.StatefulButton;
import com.telterel.window.Widget;
import com.telterel.window.Window;
import com.telterel.window.font.FontRegistry;
import com.telterel.window.layout.Anchor;
import com.telterel.window.layout.LayoutUtil;

public class MotoSelectPanel extends Window implements ButtonListener {

	private AnimatedText nameLabel;
	private NamedSprite priceIcon;
	private AnimatedText priceLabel;
	private StatefulButton prevButton;
	private StatefulButton nextButton;
	private VehicleStatsPanel statsPanel;
	private ResourcePanel resourcePanel;
	private BoostPanel boostPanel;
	private LabelGroup playButton;

	public MotoSelectPanel() {
		super("SelectMoto");

		nameLabel = new AnimatedText(FontRegistry.getInstance().findFont("Fonts/car_name.fnt"));
		nameLabel.setText("");

		priceIcon = new NamedSprite("icon_coin");
		priceLabel = new AnimatedText(FontRegistry.getInstance().findFont("Fonts/store_coin.fnt"));
		priceLabel.setText("0");

		prevButton = new StatefulButton("btn_prev_normal", "btn_prev_press");
		prevButton.setListener(this);
		nextButton = new StatefulButton("btn_next_normal", "btn_next_press");
		nextButton.setListener(this);

		statsPanel = new VehicleStatsPanel();
		resourcePanel = new ResourcePanel();
		boostPanel = new BoostPanel();

		playButton = new LabelGroup("btnblue_normal", "btnblue_press", "Fonts/enter_sansman.fnt", 23);
		playButton.setText("Play");
		playButton.setListener(this);

		addChild(nameLabel);
		addChild(priceIcon);
		addChild(priceLabel);
		addChild(statsPanel);
		addChild(resourcePanel);
		addChild(boostPanel);
		addChild(prevButton);
		addChild(nextButton);
		addChild(playButton);
	}

	@Override
	protected void layout() {
		super.layout();

		LayoutUtil.align(nameLabel, Anchor.LEFT_TOP, this, Anchor.LEFT_TOP, 10, -16);
		LayoutUtil.align(priceIcon, Anchor.LEFT_TOP, nameLabel, Anchor.LEFT_BOTTOM, 0, -8);
		LayoutUtil.align(priceLabel, Anchor.LEFT_CENTER, priceIcon, Anchor.RIGHT_CENTER, 4, 0);
		LayoutUtil.align(resourcePanel, Anchor.RIGHT_TOP, this, Anchor.RIGHT_TOP, -10, -10);

		LayoutUtil.align(prevButton, Anchor.LEFT_CENTER, this, Anchor.LEFT_CENTER, 10, 0);
		LayoutUtil.align(nextButton, Anchor.RIGHT_CENTER, this, Anchor.RIGHT_CENTER, -10, 0);

		LayoutUtil.align(playButton, Anchor.CENTER_BOTTOM, this, Anchor.CENTER_BOTTOM, 0, 10);
		LayoutUtil.align(boostPanel, Anchor.CENTER_BOTTOM, playButton, Anchor.CENTER_TOP, 0, 10);
		LayoutUtil.align(statsPanel, Anchor.LEFT_BOTTOM, this, Anchor.LEFT_BOTTOM, 10, 150);
	}

	/** shows the selected moto, the player's resources and the boost upgrade */
	public void showSelectedMoto() {
		// Everything is read fresh from MotoSelector and PlayerData on each call, so rerunning
		// this after a change of selection or ownership brings the screen up to date.
		int index = MotoSelector.getInstance().getSelectedIndex();
		CarStats spec = MotoSelector.getInstance().getSelectedSpec();
		boolean owned = PlayerData.getInstance().ownsItem(index);

		nameLabel.setText(spec.name);
		// The icon follows the spec's currency flag, showing a crystal icon if the moto uses
		// crystals and a coin icon otherwise; both icon and price are hidden once the moto is
		// owned.
		IconUtil.setTexture(priceIcon, spec.usesCrystals ? "icon_crystal" : "icon_coin");
		priceLabel.setText(String.valueOf(spec.price));
		priceIcon.setVisible(!owned);
		priceLabel.setVisible(!owned);
		// The label matches the click action, since onClick also checks ownsItem to choose between
		// play and buy.
		playButton.setText(owned ? "Play" : "Buy");

		statsPanel.setStats(spec);
		resourcePanel.refresh();
		boostPanel.update();
		refresh();
	}

	private void select(int index) {
		MotoSelector.getInstance().select(index);
		BackgroundScene.getInstance().showModel();
		showSelectedMoto();
	}

	private void buy() {
		CarStats spec = MotoSelector.getInstance().getSelectedSpec();
		PlayerData playerData = PlayerData.getInstance();
		// The balance is chosen by the spec's currency flag and compared with the price; an equal
		// amount counts as enough.
		int money = spec.usesCrystals ? playerData.getCoins() : playerData.getCash();
		if (money >= spec.price) {
			// This only opens a window; no money is taken here.
			getContainer().pushWindowByName("ConfirmBuyWindow");
		} else {
			getContainer().pushWindowByName("CoinsNotEnoughWindow");
		}
	}

	private void play() {
		// Zero or negative stamina sends the player to the store's stamina tab instead, with
		// nothing consumed and no race started.
		if (PlayerData.getInstance().getStamina() <= 0) {
			ManagerHolder.getUiGroups().openStoreTab("StaminaTab");
			return;
		}
		PlayerData.getInstance().consumeStamina();
		// The index is stored so that onEnter comes back to this moto next time.
		GameConfig.setSelectedMoto(MotoSelector.getInstance().getSelectedIndex());
		EventQueue.getInstance().post(4, 17);
	}

	@Override
	public void onClick(Widget button) {
		// The click sound plays for any button, before its action.
		ManagerHolder.getGameManager().postEvent(SoundEffect.CLICK);
		int count = MotoSelector.getInstance().getCount();
		int index = MotoSelector.getInstance().getSelectedIndex();
		if (button == prevButton) {
			// Adding count keeps the sum non-negative so the modulo wraps: with 5 motos, index 0
			// goes to 4 here and index 4 goes to 0 on next. A count of zero throws
			// ArithmeticException.
			select((index + count - 1) % count);
		} else if (button == nextButton) {
			select((index + 1) % count);
		} else if (button == playButton) {
			if (PlayerData.getInstance().ownsItem(index)) {
				play();
			} else {
				buy();
			}
		}
	}

	@Override
	public void onEnter() {
		// The saved moto is selected before super.onEnter and showSelectedMoto, so the labels they
		// fill match it.
		MotoSelector.getInstance().select(GameConfig.getSelectedMoto());
		super.onEnter();
		showSelectedMoto();
	}

	@Override
	public void update(long delta) {
		super.update(delta);
		// the turntable
		BackgroundScene.getInstance().update(delta);
	}
}
