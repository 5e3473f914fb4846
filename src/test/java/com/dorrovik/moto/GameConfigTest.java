package com.dorrovik.moto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.media.MediaPlayer;
import com.dorrovik.moto.manager.ManagerHolder;
import com.dorrovik.moto.profile.PlayerData;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The saved progress and settings J2 and J19 rest on: GameConfig and PlayerData over the prefs "config". */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GLThread.class, qualifiers = "w480dp-h800dp")
public class GameConfigTest {

	@Test
	public void firstStartGivesTheStartingProgress() {
		GameConfig.init(RuntimeEnvironment.getApplication());
		PlayerData player = PlayerData.getInstance();

		assertEquals(1000, player.getCash());
		assertEquals(5, player.getCoins());
		assertEquals(20, player.getStamina());
		assertTrue(player.ownsItem(0));
		assertFalse(player.ownsItem(1));
		assertEquals(20000, GameConfig.getBestScore());
		assertEquals(0, GameConfig.getSelectedMoto());
		assertFalse(GameConfig.isNoviceTutorial());
		assertTrue(GameConfig.isSoundEnabled());
		assertTrue(ManagerHolder.musicOn);
	}

	@Test
	public void soundSwitchedOffStaysOffAtTheNextStart() {
		RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).edit()
				.putBoolean("sound_enabled", false).commit();
		final List<MediaPlayer> players = new ArrayList<>();
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		GameHost host = new GameHost();

		assertNotNull(host.button("music_02"));
		assertFalse(players.get(0).isPlaying());
	}
}
