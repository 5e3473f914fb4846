/*
 * Builds a store window with three tabbed item lists plus a free-coins panel and a close button.
 * The coin and stamina lists come from local tables, and the gem list comes from the charge
 * catalogue. The constructor creates every widget, adds them as children and opens on the coin
 * tab. layout places the tab buttons in a row at the top left, puts all three lists at the same
 * spot under them, and puts the free-coins panel at the bottom centre. A click posts a click
 * sound, then either switches which single list is visible or dismisses the window.
 */
package com.dorrovik.moto.panels;

import com.dorrovik.moto.core.ChargeCatalog;
import com.dorrovik.moto.manager.ManagerHolder;
import com.dorrovik.moto.manager.SoundEffect;
import com.dorrovik.moto.reward.Reward;
import com.dorrovik.moto.reward.RewardType;
import com.dorrovik.moto.store.FreeCoinsPanel;
import com.dorrovik.moto.store.StoreItemPanel;
import com.telterel.window.ButtonListener;
import com.telterel.window.StatefulButton;
import com.telterel.window.Widget;
import com.telterel.window.Window;
import com.telterel.window.layout.Anchor;
import com.telterel.window.layout.GridLayout;
import com.telterel.window.layout.LayoutUtil;

public class StoreWindow extends Window implements ButtonListener {

	// coins for crystals
	private static final Reward[] coinItems = {
		new Reward(RewardType.Coin, 10000, 10),
		new Reward(RewardType.Coin, 60000, 50),
		new Reward(RewardType.Coin, 150000, 100),
	};

	// stamina (two points each) for crystals
	private static final Reward[] staminaItems = {
		new Reward(RewardType.Stamina, 5, 3),
		new Reward(RewardType.Stamina, 10, 5),
	};

	private StatefulButton coinTab;
	private StatefulButton gemTab;
	private StatefulButton staminaTab;
	private StatefulButton closeButton;
	private GridLayout coinList;
	private GridLayout gemList;
	private GridLayout staminaList;
	private FreeCoinsPanel freeCoinsPanel;

	public StoreWindow() {
		super("StoreWindow");
		setBackgroundAlpha(0.6f);

		coinTab = new StatefulButton("store_icon_coin", "store_icon_coin");
		coinTab.setListener(this);
		gemTab = new StatefulButton("store_icon_moshi", "store_icon_moshi");
		gemTab.setListener(this);
		staminaTab = new StatefulButton("store_icon_tili", "store_icon_tili");
		staminaTab.setListener(this);
		closeButton = new StatefulButton("btn_close_normal", "btn_close_press");
		closeButton.setListener(this);

		// Each list gets one row per reward. The gem rows follow the catalogue's array order.
		coinList = createList(coinItems);
		gemList = createList(ChargeCatalog.gems());
		staminaList = createList(staminaItems);

		freeCoinsPanel = new FreeCoinsPanel();

		// All three lists stay children at all times; selectTab only toggles their visibility.
		addChild(coinList);
		addChild(gemList);
		addChild(staminaList);
		addChild(freeCoinsPanel);
		addChild(coinTab);
		addChild(gemTab);
		addChild(staminaTab);
		addChild(closeButton);

		// Starts on the coin tab, so the gem and stamina lists are hidden until another tab is
		// chosen.
		selectTab("CoinTab");
	}

	/**
	 * Builds one StoreItemPanel row per reward. The height is 79 per row: the four gems give 454
	 * by 316, the three coin items give 454 by 237, and an empty array gives height 0.
	 */
	private GridLayout createList(Reward[] items) {
		GridLayout list = new GridLayout(1, 0, 0, 0);
		for (int i = 0; i < items.length; i++) {
			StoreItemPanel row = new StoreItemPanel();
			row.setItem(items[i]);
			list.addChild(row);
		}
		list.setSize(454, 79 * items.length);
		return list;
	}

	@Override
	protected void layout() {
		super.layout();

		// Each later tab is aligned to the right edge of the tab before it with a 10-unit gap, so
		// moving coinTab moves the whole row.
		LayoutUtil.align(coinTab, Anchor.LEFT_TOP, this, Anchor.LEFT_TOP, 10, -4);
		LayoutUtil.align(gemTab, Anchor.LEFT_CENTER, coinTab, Anchor.RIGHT_CENTER, 10, 0);
		LayoutUtil.align(staminaTab, Anchor.LEFT_CENTER, gemTab, Anchor.RIGHT_CENTER, 10, 0);
		LayoutUtil.align(closeButton, Anchor.RIGHT_TOP, this, Anchor.RIGHT_TOP, -10, -10);

		// the rows of each tab under the tab buttons
		float top = -(coinTab.getHeight() + 8);
		LayoutUtil.align(coinList, Anchor.CENTER_TOP, this, Anchor.CENTER_TOP, 0, top);
		LayoutUtil.align(gemList, Anchor.CENTER_TOP, this, Anchor.CENTER_TOP, 0, top);
		LayoutUtil.align(staminaList, Anchor.CENTER_TOP, this, Anchor.CENTER_TOP, 0, top);

		LayoutUtil.align(freeCoinsPanel, Anchor.CENTER_BOTTOM, this, Anchor.CENTER_BOTTOM);
	}

	/** "CoinTab", "GemTab" or "StaminaTab" */
	public void selectTab(String tab) {
		coinList.setVisible(tab.equals("CoinTab"));
		gemList.setVisible(tab.equals("GemTab"));
		staminaList.setVisible(tab.equals("StaminaTab"));
	}

	@Override
	public void onClick(Widget button) {
		// The click sound is posted before the branches, so it plays for any widget passed in,
		// even one that matches no branch.
		ManagerHolder.getGameManager().postEvent(SoundEffect.CLICK);
		if (button == coinTab) {
			selectTab("CoinTab");
		} else if (button == gemTab) {
			selectTab("GemTab");
		} else if (button == staminaTab) {
			selectTab("StaminaTab");
		} else if (button == closeButton) {
			dismiss();
		}
	}
}
