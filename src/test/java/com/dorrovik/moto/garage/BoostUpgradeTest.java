/*
 * Buys boost levels from the moto screen with seeded coins. It checks each price, the bonus text,
 * the trip to the store when coins run short, and that a tap at the maximum level costs nothing.
 */
package com.dorrovik.moto.garage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.dorrovik.moto.GLThread;
import com.dorrovik.moto.GameHost;
import com.dorrovik.moto.profile.PlayerData;
import com.dorrovik.moto.store.StoreItemPanel;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** J5: each boost level costs its coins and raises the score bonus; too few coins open the store; max level stops it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GLThread.class)
public class BoostUpgradeTest {

	@Test
	public void upgradesCostCoinsUntilMaxLevel() {
		RuntimeEnvironment.getApplication().getSharedPreferences("config", 0).edit()
				.putInt("coin_count", 10099).putInt("crystal_count", 1000).commit();
		GameHost host = new GameHost();
		host.tap("play_a");
		host.play(500);

		host.tap("btn_boosts_normal");
		// Level 1 costs 100: 10099 - 100 = 9999.
		assertEquals(9999, host.prefs().getInt("coin_count", 0));
		assertTrue(host.texts(host.topWindow()).contains("#07599F#Score: +10%#3CAA00# =>20%"));
		for (int i = 0; i < 3; i++) {
			host.tap("btn_boosts_normal");
		}
		// Levels 2 to 4 cost 1000, 2000 and 3000, which leaves 3999, less than the 4000 that level
		// 5 costs.
		assertEquals(9999 - 1000 - 2000 - 3000, host.prefs().getInt("coin_count", 0));

		// level 5 costs 4000: the store opens on the coin tab, where crystals buy coins
		host.tap("btn_boosts_normal");
		host.play(500);
		assertEquals("StoreWindow", host.topWindow().getName());
		// A coin icon in the first row shows that the store opened on the coin tab.
		StoreItemPanel row = host.shown(host.topWindow(), StoreItemPanel.class).get(0);
		assertNotNull(host.find(row, "store_icon_coin"));
		host.tap(host.find(row, "btn_buy_normal"));
		host.tap("btn_close_normal");
		host.play(500);
		// The coin count is read back after buying, so the test does not depend on the size of the
		// pack.
		int coins = host.prefs().getInt("coin_count", 0);

		host.tap("btn_boosts_normal");
		assertEquals(coins - 4000, host.prefs().getInt("coin_count", 0));
		assertTrue(host.texts(host.topWindow()).contains("#07599F#Max Boost"));
		assertTrue(host.texts(host.topWindow()).contains("#07599F#Score: +50%"));
		host.tap("btn_boosts_normal");
		// At level 5 the button spends nothing, and the moto screen is back on top.
		assertEquals("SelectMoto", host.topWindow().getName());
		assertEquals(coins - 4000, host.prefs().getInt("coin_count", 0));
		assertEquals(5, PlayerData.getInstance().getLevel());
	}
}
