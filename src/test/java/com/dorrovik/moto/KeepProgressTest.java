/*
 * Checks that progress and settings outlive an activity restart in the same process. It changes
 * cash, crystals, stamina, an owned item, best score, selected moto and the music toggle, and
 * records the resulting values. It then restarts through the lifecycle and compares them with what
 * the new activity shows and stores.
 */
package com.dorrovik.moto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.media.MediaPlayer;
import com.dorrovik.moto.profile.PlayerData;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

/** J19: coins, crystals, stamina, owned motos, best score and settings (the music stays off) survive a restart of the activity. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GLThread.class)
public class KeepProgressTest {

	@Test
	public void progressSurvivesARestartOfTheActivity() {
		final List<MediaPlayer> players = new ArrayList<>();
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		// Every created player is collected, so the newest one, made by the restarted activity,
		// can be checked for not playing.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		GameHost host = new GameHost();
		PlayerData player = PlayerData.getInstance();
		player.addCash(8000);
		player.addCoins(40);
		player.buyItem(1);
		player.consumeStamina();
		GameConfig.setBestScore(123456);
		GameConfig.setSelectedMoto(1);
		// Tapping the music_01 image turns the music off. After the restart the toggle must show
		// music_02.
		host.tap("music_01");
		// Values are read after all changes, so the test does not depend on how addCash, addCoins
		// or consumeStamina adjust them.
		int cash = player.getCash();
		int crystals = player.getCoins();
		int stamina = player.getStamina();

		host = host.restart();

		assertEquals("GameMenu", host.topWindow().getName());
		assertNotNull(host.find(host.topWindow(), "music_02"));
		assertFalse(players.get(players.size() - 1).isPlaying());
		assertEquals(cash, PlayerData.getInstance().getCash());
		assertEquals(crystals, PlayerData.getInstance().getCoins());
		assertEquals(stamina, PlayerData.getInstance().getStamina());
		assertTrue(PlayerData.getInstance().ownsItem(1));
		assertEquals(123456, GameConfig.getBestScore());
		assertEquals(1, GameConfig.getSelectedMoto());
	}
}
