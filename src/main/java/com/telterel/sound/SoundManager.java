/*
 * Loads a fixed set of sound effects once and plays them on demand. Pooled effects are loaded into
 * a SoundPool, and every other effect gets its own looping MediaPlayer. The constructor writes
 * each effect's playback handle back into it through setSoundId, so play must receive the same
 * SoundEffect objects that were passed in. getInstance builds one shared instance lazily and
 * ignores its arguments on later calls.
 */
package com.telterel.sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

public class SoundManager implements SoundPlayer {
	private static SoundManager instance;
	protected SoundPool soundPool;
	private MediaPlayer[] players;

	public static SoundManager getInstance(Context context, SoundEffect[] effects) {
		if (instance == null) {
			synchronized(SoundManager.class) {
				if (instance == null) {
					instance = new SoundManager(context, effects);
				}
			}
		}
		return instance;
	}

	public SoundManager(Context context, SoundEffect[] effects) {
		soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);

		int numStreaming = 0;
		for(SoundEffect fx : effects) {
			if(!fx.isPooled()) {
				numStreaming++;
			}
		}

		// The first pass counted the non-pooled effects so this array is sized exactly; the
		// counter is then reused below as the next free slot.
		players = new MediaPlayer[numStreaming];

		numStreaming = 0;

		MediaPlayer player;
		for(SoundEffect fx : effects) {
			if(fx.isPooled()) {
				// For a pooled effect the stored id is the SoundPool sample id; for a streaming
				// effect it is the index into players.
				fx.setSoundId(soundPool.load(context, fx.getResourceId(), 1));
			} else {
				player = MediaPlayer.create(context.getApplicationContext(), fx.getResourceId());
				// MediaPlayer.create can return null; the null slot is still stored, and
				// startPlayer and pausePlayer skip it.
				if (player != null) {
					player.setLooping(true);
					player.setVolume(fx.getVolume(), fx.getVolume());
					player.setAudioStreamType(AudioManager.STREAM_MUSIC);
				}
				players[numStreaming] = player;
				fx.setSoundId(numStreaming);
				numStreaming++;
			}
		}
	}

    private void startPlayer(MediaPlayer player) {
        try {
            if (player != null && !player.isPlaying()) {
                player.start();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    private void pausePlayer(MediaPlayer player) {
        try {
            if (player != null && player.isPlaying()) {
                player.pause();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

	@Override
	public void pauseAll() {
		for(int i = players.length - 1; i >= 0; i--) {
			pausePlayer(players[i]);
		}
	}

	@Override
	public void play(SoundEffect effect) {
		if(effect.isPooled()) {
			soundPool.play(effect.getSoundId(), effect.getVolume(), effect.getVolume(), 1, 0, 1);
		} else {
			startPlayer(players[effect.getSoundId()]);
		}
	}
}
