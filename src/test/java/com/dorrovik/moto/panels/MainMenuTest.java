package com.dorrovik.moto.panels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Process;
import android.view.KeyEvent;
import com.dorrovik.moto.GLThread;
import com.dorrovik.moto.GameHost;
import com.regame.crazymoto.R;
import com.telterel.sound.SoundManager;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

/** J2: the main menu's Music, Rate, Back and Play buttons. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GLThread.class, qualifiers = "w480dp-h800dp")
public class MainMenuTest {

	@Test
	public void musicRateBackAndPlayFromTheMainMenu() {
		final List<MediaPlayer> players = new ArrayList<>();
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		GameHost host = new GameHost();
		ShadowSoundPool pool = shadowOf((SoundPool) ReflectionHelpers.getField(SoundManager.getInstance(host.activity, null), "soundPool"));
		MediaPlayer music = players.get(0);
		assertTrue(music.isPlaying());

		host.tap(host.button("music_01"));
		assertFalse(music.isPlaying());
		assertFalse(host.activity.getSharedPreferences("config", Context.MODE_PRIVATE).getBoolean("sound_enabled", true));

		host.tap(host.button("rate"));
		Intent rate = shadowOf(host.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("market://details?id=com.regame.crazymoto", rate.getDataString());
		assertFalse(pool.wasResourcePlayed(R.raw.click));

		host.tap(host.button("music_02"));
		assertTrue(music.isPlaying());
		assertTrue(pool.wasResourcePlayed(R.raw.click));
		assertTrue(host.activity.getSharedPreferences("config", Context.MODE_PRIVATE).getBoolean("sound_enabled", false));

		host.key(KeyEvent.KEYCODE_BACK);
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));

		host.tap(host.button("play_a"));
		assertTrue(pool.wasResourcePlayed(R.raw.start));
		assertEquals("SelectMotoScene", host.sceneName());
	}
}
