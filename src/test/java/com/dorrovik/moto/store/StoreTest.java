/*
 * Opens the store from the coin row's "+" and buys through its tabs. A coin pack that the crystals
 * cannot yet pay for switches to the gem list, and billing adds crystals only once a paid answer
 * is queued. After that, coin and stamina packs spend the crystals until the next shortfall.
 */
package com.dorrovik.moto.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dorrovik.moto.GLThread;
import com.dorrovik.moto.GameHost;
import com.dorrovik.moto.billing.BillingClient;
import com.dorrovik.moto.garage.CurrencyRow;
import com.dorrovik.moto.profile.PlayerData;
import com.telterel.k.node.FlatNode;
import com.telterel.k.node.SceneNode;
import com.telterel.window.Window;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J15: the store, opened from the moto screen's "+", sells coins and stamina for crystals (too few: the gem tab) and crystals through billing. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GLThread.class)
public class StoreTest {
	/**
	 * Built when JUnit creates the test instance, so each test starts from a fresh host.
	 */
	GameHost host = new GameHost();
	PlayerData player = PlayerData.getInstance();

	@Test
	public void storeSellsForCrystalsAndGemsThroughBilling() {
		host.tap((FlatNode) GameHost.field(host.topWindow(), "playButton"));
		host.tap(((CurrencyRow) GameHost.field(GameHost.field(host.topWindow(), "resourcePanel"), "coinRow")).getRechargeButton());
		Window store = host.topWindow();
		assertEquals("StoreWindow", store.getName());
		int crystals = player.getCoins(), coins = player.getCash(), stamina = player.getStamina();

		buy(store, "coinList", 0); // 10000 coins for 10 crystals: the 5 at start are too few
		assertTrue(((SceneNode) GameHost.field(store, "gemList")).isVisible());
		buy(store, "gemList", 0); // unpaid
		assertEquals(crystals, player.getCoins());
		BillingClient.answerNextPaid();
		buy(store, "gemList", 0);
		// One paid gem pack adds 10 crystals: with 5 at the start, that makes 15.
		assertEquals(crystals + 10, player.getCoins());

		host.tap((FlatNode) GameHost.field(store, "coinTab"));
		buy(store, "coinList", 0);
		host.tap((FlatNode) GameHost.field(store, "staminaTab"));
		buy(store, "staminaList", 0); // 5 refills for 3 crystals
		assertEquals(coins + 10000, player.getCash());
		assertEquals(stamina + 10, player.getStamina());
		// 15 - 10 - 3 leaves 2, which is the starting crystals minus 3.
		assertEquals(crystals - 3, player.getCoins());

		assertFalse(((SceneNode) GameHost.field(store, "gemList")).isVisible());
		buy(store, "staminaList", 0); // one crystal short
		// A shortfall brings the gem list back and adds no stamina.
		assertTrue(((SceneNode) GameHost.field(store, "gemList")).isVisible());
		assertEquals(stamina + 10, player.getStamina());
	}

	/**
	 * Taps the buy button in the given row of the named list.
	 */
	private void buy(Window store, String list, int row) {
		host.tap((FlatNode) GameHost.field(((FlatNode) GameHost.field(store, list)).getChild(row), "buyButton"));
	}
}
