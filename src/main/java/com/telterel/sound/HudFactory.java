package com.telterel.sound;

import android.content.Context;

public class HudFactory {

	/**
	 * @return the sound manager, or a silent player when the sounds can't be loaded
	 */
	public static SoundPlayer create(Context context, SoundEffect[] effects) {
		try {
			return SoundManager.getInstance(context, effects);
		} catch (RuntimeException e) {
			return new SilentSoundPlayer();
		}
	}
}
