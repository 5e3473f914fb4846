/*
 * Drives the cover screen's buttons: music off and on along with the saved sound setting, the rate
 * link with and without an app to open it, Play to the moto screen, and Back, which ends the
 * process after a restart.
 */
package com.dorrovik.moto.panels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Process;
import android.view.KeyEvent;
import com.dorrovik.moto.GLThread;
import com.dorrovik.moto.GameHost;
import com.regame.crazymoto.R;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowProcess;

/** J2: the main menu's Music, Rate, Play and Back buttons. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GLThread.class)
public class MainMenuTest {

	@Test
	public void musicRatePlayAndBackFromTheMainMenu() {
		final List<MediaPlayer> players = new ArrayList<>();
		// Both hooks must be set before GameHost is built: the media info lets the shadow player
		// accept any source, and the create listener catches the menu music as the first player
		// made.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		GameHost host = new GameHost();
		MediaPlayer music = players.get(0);
		assertTrue(music.isPlaying());

		host.tap("music_01");
		assertFalse(music.isPlaying());
		assertFalse(host.activity.getSharedPreferences("config", Context.MODE_PRIVATE).getBoolean("sound_enabled", true));

		host.tap("rate");
		Intent rate = shadowOf(host.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("market://details?id=com.regame.crazymoto", rate.getDataString());
		// With sound turned off, the click sound is not played.
		assertFalse(GameHost.soundPlayed(R.raw.click));
		shadowOf(host.activity.getApplication()).checkActivities(true); // no store app on this device
		// This time the start request fails, and the game has to stay on CoverScene rather than
		// crash.
		host.tap("rate");
		assertEquals("CoverScene", host.sceneName());

		host.tap("music_02");
		assertTrue(music.isPlaying());
		assertTrue(GameHost.soundPlayed(R.raw.click));
		assertTrue(host.activity.getSharedPreferences("config", Context.MODE_PRIVATE).getBoolean("sound_enabled", false));

		host.tap("play_a");
		assertTrue(GameHost.soundPlayed(R.raw.start));
		assertEquals("SelectMotoScene", host.sceneName());

		// Pressing Back on a freshly opened menu kills the process.
		host = host.restart(); // the player opens the game again
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
		host.key(KeyEvent.KEYCODE_BACK);
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
