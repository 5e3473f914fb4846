package com.dorrovik.moto.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dorrovik.moto.GLThread;
import com.dorrovik.moto.GameHost;
import com.dorrovik.moto.billing.BillingClient;
import com.dorrovik.moto.billing.BillingHelper;
import com.dorrovik.moto.garage.CurrencyRow;
import com.dorrovik.moto.profile.PlayerData;
import com.telterel.k.node.SceneNode;
import com.telterel.window.Window;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The rules J15 rests on: a row is bought once the crystals reach its price, else the gem tab opens; a paid sku ChargeCatalog does not know credits nothing. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GLThread.class)
public class StoreRulesTest {
	GameHost host = new GameHost();
	PlayerData player = PlayerData.getInstance();

	@Test
	public void rowIsBoughtWithExactlyItsPriceElseGemTab() {
		host.tap(host.widget(host.topWindow(), "playButton"));
		host.tap(((CurrencyRow) host.widget(host.widget(host.topWindow(), "resourcePanel"), "coinRow")).getRechargeButton());
		Window store = host.topWindow();
		int coins = player.getCash(), stamina = player.getStamina();
		player.addCoins(10 - player.getCoins());

		buy(store, "coinList", 0); // 10000 coins for 10 crystals
		assertEquals(coins + 10000, player.getCash());
		assertEquals(0, player.getCoins());
		host.tap(host.widget(store, "staminaTab"));
		buy(store, "staminaList", 0); // 3 crystals
		assertTrue(((SceneNode) host.widget(store, "gemList")).isVisible());
		assertEquals(stamina, player.getStamina());
	}

	@Test
	public void paidSkuOutsideChargeCatalogCreditsNothing() {
		int crystals = player.getCoins();
		BillingClient.answerNextPaid();
		BillingHelper.purchase("gem_999");
		try {
			host.frames(1);
			fail();
		} catch (RuntimeException e) {
			assertEquals("Can't find charge info for item id: gem_999", e.getMessage());
		}
		assertEquals(crystals, player.getCoins());
	}

	private void buy(Window store, String list, int row) {
		host.tap(host.widget(host.widget(store, list).getChild(row), "buyButton"));
	}
}
