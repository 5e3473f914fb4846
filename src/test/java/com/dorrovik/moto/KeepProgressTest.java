package com.dorrovik.moto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dorrovik.moto.profile.PlayerData;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J19: coins, crystals, stamina, owned motos, best score and settings survive a restart of the activity. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GLThread.class, qualifiers = "w480dp-h800dp")
public class KeepProgressTest {

	@Test
	public void progressSurvivesARestartOfTheActivity() {
		GameHost host = new GameHost();
		PlayerData player = PlayerData.getInstance();
		player.addCash(8000);
		player.addCoins(40);
		player.buyItem(1);
		player.consumeStamina();
		GameConfig.setBestScore(123456);
		GameConfig.setSelectedMoto(1);
		host.tap(host.button("music_01"));
		int cash = player.getCash();
		int crystals = player.getCoins();
		int stamina = player.getStamina();

		host = host.restart();

		assertEquals("GameMenu", host.topWindow().getName());
		assertFalse(GameConfig.isSoundEnabled());
		assertEquals(cash, PlayerData.getInstance().getCash());
		assertEquals(crystals, PlayerData.getInstance().getCoins());
		assertEquals(stamina, PlayerData.getInstance().getStamina());
		assertTrue(PlayerData.getInstance().ownsItem(1));
		assertEquals(123456, GameConfig.getBestScore());
		assertEquals(1, GameConfig.getSelectedMoto());
	}
}
