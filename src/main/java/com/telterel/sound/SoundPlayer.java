/*
 * Minimal interface for playing an effect and pausing all playback.
 */
package com.telterel.sound;

public interface SoundPlayer {

	void pauseAll();

	void play(SoundEffect effect);

}
