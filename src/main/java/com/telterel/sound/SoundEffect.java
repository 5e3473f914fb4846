/*
 * Describes one sound: its resource id, whether it plays from a pool or from its own streaming
 * player, its volume, and the playback handle that SoundManager stores after loading it.
 */
package com.telterel.sound;

public class SoundEffect {
	private int soundId;
	private int resourceId;
	private boolean pooled;
	private float volume;

	public SoundEffect(int resource, boolean pooled, float volume) {
		this.resourceId = resource;
		this.pooled = pooled;
		this.volume = volume;
	}

	public int getResourceId() {
		return resourceId;
	}

	public void setSoundId(int soundId) {
		this.soundId = soundId;
	}

	public boolean isPooled() {
		return pooled;
	}

	public float getVolume() {
		return volume;
	}

	public int getSoundId() {
		return soundId;
	}
}
