package com.telterel.sound;

public interface SoundPlayer {

	public abstract void pauseAll();

	public abstract void play(SoundEffect bkgMusic);

}
