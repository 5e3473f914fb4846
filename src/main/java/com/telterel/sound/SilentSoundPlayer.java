package com.telterel.sound;

/**
 * Satisfies SoundPlayer where no audio should play. Both calls do nothing.
 */
public class SilentSoundPlayer implements SoundPlayer {

	/** do nothing */
	@Override
	public void pauseAll() {
	}

	/** do nothing */
	@Override
	public void play(SoundEffect effect) {
	}

}
