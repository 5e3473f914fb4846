/*
 * Drives the moto selection screen through GameHost, starting from a saved balance of 6000 coins.
 * It buys the next moto, checking the confirm dialog, the play button that replaces the price, the
 * 1000 coins left and the owned count. It then steps back to a moto those coins cannot pay for,
 * and checks that the refusal dialog leads to a store whose rows all carry the coin icon.
 */
package com.dorrovik.moto.window.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.dorrovik.moto.GLThread;
import com.dorrovik.moto.GameHost;
import com.dorrovik.moto.store.StoreItemPanel;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** J4: a moto is unlocked when its coins or crystals suffice; else the store opens on the coin tab. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GLThread.class)
public class BuyMotoTest {

	@Test
	public void buyUnlocksWithEnoughCoinsElseOpensCoinStore() {
		// Written before GameHost is built, so the game starts with 6000 coins in the "config"
		// preferences that host.prefs() reads back.
		RuntimeEnvironment.getApplication().getSharedPreferences("config", 0).edit().putInt("coin_count", 6000).commit();
		GameHost host = new GameHost();
		host.tap("play_a");
		host.play(500);
		host.tap("btn_next_normal");
		host.tap("btnblue_normal");
		host.play(500);
		assertEquals("ConfirmBuyWindow", host.topWindow().getName());

		host.tap("btn_yes");
		host.play(500);
		assertEquals("SelectMoto", host.topWindow().getName());
		assertTrue(host.texts(host.topWindow()).contains("Play"));
		assertFalse(host.texts(host.topWindow()).contains("5000"));
		// 6000 - 1000 means this moto cost 5000 coins, the price that the assertion above no
		// longer finds on screen once the moto is owned.
		assertEquals(1000, host.prefs().getInt("coin_count", 0));
		assertEquals(3, host.prefs().getInt("car_own", 0));

		// Sliver costs 100 crystals: 1000 coins do not pay it
		host.tap("btn_prev_normal");
		host.tap("btn_prev_normal");
		host.tap("btnblue_normal");
		host.play(500);
		assertEquals("CoinsNotEnoughWindow", host.topWindow().getName());
		host.tap("btn_yes");
		host.play(500);
		assertEquals("StoreWindow", host.topWindow().getName());
		// Each shown row must carry the coin icon, which is how the test tells that the store
		// opened on its coin tab.
		List<StoreItemPanel> rows = host.shown(host.topWindow(), StoreItemPanel.class);
		assertFalse(rows.isEmpty());
		for (StoreItemPanel row : rows) {
			assertNotNull(host.find(row, "store_icon_coin"));
		}
		// Going to the store spends nothing, so the coins and the owned count stay where the first
		// purchase left them.
		assertEquals(1000, host.prefs().getInt("coin_count", 0));
		assertEquals(3, host.prefs().getInt("car_own", 0));
	}
}
