/*
 * Checks PlayerData rules directly against saved preferences: paying for a moto in crystals, the
 * cap on regained stamina, and the save time set when stamina drops from full.
 */
package com.dorrovik.moto.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import com.dorrovik.moto.GameConfig;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules under J4 and J6 that their tests do not reach: paying a moto in crystals, the stamina cap, spending from full. */
@RunWith(RobolectricTestRunner.class)
public class PlayerDataTest {

	/**
	 * Commits the values first and only then runs GameConfig.init, so PlayerData starts from these
	 * values.
	 */
	private SharedPreferences load(int coins, int crystals, int stamina, long regenTime) {
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("config", 0);
		prefs.edit().putInt("coin_count", coins).putInt("crystal_count", crystals)
				.putInt("strength_count", stamina).putLong("strength_save_time", regenTime).commit();
		GameConfig.init(RuntimeEnvironment.getApplication());
		return prefs;
	}

	@Test
	public void crystalMotoIsPaidInCrystals() {
		SharedPreferences prefs = load(6000, 150, 10, -1);
		PlayerData.getInstance().buyItem(5); // Sliver, 100 crystals

		assertEquals(6000, prefs.getInt("coin_count", 0));
		assertEquals(50, prefs.getInt("crystal_count", 0));
		// Bit 0 is the starting moto and bit 5 is item 5; 150 - 100 leaves 50 crystals.
		assertEquals(1 | 32, prefs.getInt("car_own", 0));
	}

	@Test
	public void staminaComesBackNoHigherThanTen() {
		// A hundred 300 s intervals would add 100 points to the 3 saved ones; the count stops at
		// 10, and no countdown is left (-1).
		SharedPreferences prefs = load(0, 0, 3, System.currentTimeMillis() / 1000 - 100 * 300);
		assertEquals(10, PlayerData.getInstance().getStamina());
		assertEquals(10, prefs.getInt("strength_count", 0));
		assertEquals(-1, PlayerData.getInstance().getRegenSecondsLeft());
	}

	@Test
	public void spendingFromFullStartsTheInterval() {
		// The time is taken before the spend, so any save time the spend stamps is at least now.
		long now = System.currentTimeMillis() / 1000;
		SharedPreferences prefs = load(0, 0, 10, -1);
		PlayerData.getInstance().consumeStamina();
		assertEquals(9, prefs.getInt("strength_count", 0));
		assertTrue(prefs.getLong("strength_save_time", 0) >= now);
	}
}
