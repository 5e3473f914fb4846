/*
 * Defines each game sound as a shared constant that binds a raw resource to a boolean flag and a
 * float argument. The float is 1 in every entry. Other code refers to these instances directly,
 * for example the effects array and the store's click sound.
 */
package com.dorrovik.moto.manager;

import com.regame.crazymoto.R;

public final class SoundEffect {
	/**
	 * Every short effect passes true as the second argument; only MUSIC passes false.
	 */
	public static final com.telterel.sound.SoundEffect CLICK = new com.telterel.sound.SoundEffect(R.raw.click, true, 1.f);
	public static final com.telterel.sound.SoundEffect START = new com.telterel.sound.SoundEffect(R.raw.start, true, 1.f);
	public static final com.telterel.sound.SoundEffect CRASH = new com.telterel.sound.SoundEffect(R.raw.crash, true, 1.f);
	public static final com.telterel.sound.SoundEffect EXPLOSION = new com.telterel.sound.SoundEffect(R.raw.explosion, true, 1.f);
	public static final com.telterel.sound.SoundEffect GEAR_NORMAL = new com.telterel.sound.SoundEffect(R.raw.gear_normal, true, 1.f);
	public static final com.telterel.sound.SoundEffect GEAR_UP = new com.telterel.sound.SoundEffect(R.raw.gear_up, true, 1.f);
	public static final com.telterel.sound.SoundEffect RESUME = new com.telterel.sound.SoundEffect(R.raw.resume, true, 1.f);
	public static final com.telterel.sound.SoundEffect REWARD = new com.telterel.sound.SoundEffect(R.raw.reward, true, 1.f);
	// background music: looping, played by a MediaPlayer
	public static final com.telterel.sound.SoundEffect MUSIC = new com.telterel.sound.SoundEffect(R.raw.music, false, 1.f);
}
