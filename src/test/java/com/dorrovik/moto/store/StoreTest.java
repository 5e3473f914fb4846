package com.dorrovik.moto.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dorrovik.moto.GLThread;
import com.dorrovik.moto.GameHost;
import com.dorrovik.moto.billing.BillingClient;
import com.dorrovik.moto.garage.CurrencyRow;
import com.dorrovik.moto.profile.PlayerData;
import com.telterel.k.node.FlatNode;
import com.telterel.window.Window;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J15: the store, opened from the moto screen's "+", sells coins and stamina for crystals and crystals through billing. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GLThread.class)
public class StoreTest {
	GameHost host = new GameHost();
	PlayerData player = PlayerData.getInstance();

	@Test
	public void storeSellsForCrystalsAndGemsThroughBilling() {
		host.tap(host.widget(host.topWindow(), "playButton"));
		FlatNode resources = host.widget(host.topWindow(), "resourcePanel");
		host.tap(((CurrencyRow) host.widget(resources, "coinRow")).getRechargeButton());
		Window store = host.topWindow();
		assertEquals("StoreWindow", store.getName());
		int crystals = player.getCoins(), coins = player.getCash(), stamina = player.getStamina();

		buy(store, "coinList", 2); // 150000 coins for 100 crystals: too few
		assertTrue(((com.telterel.k.node.SceneNode) host.widget(store, "gemList")).isVisible());
		buy(store, "gemList", 0); // unpaid
		assertEquals(crystals, player.getCoins());
		BillingClient.answerNextPaid();
		buy(store, "gemList", 0);
		assertEquals(crystals + 10, player.getCoins());

		host.tap(host.widget(store, "coinTab"));
		buy(store, "coinList", 0); // 10000 coins for 10 crystals
		host.tap(host.widget(store, "staminaTab"));
		buy(store, "staminaList", 0); // 5 refills for 3 crystals
		assertEquals(coins + 10000, player.getCash());
		assertEquals(stamina + 10, player.getStamina());
		assertEquals(crystals - 3, player.getCoins());
	}

	private void buy(Window store, String list, int row) {
		host.tap(host.widget(host.widget(store, list).getChild(row), "buyButton"));
	}
}
