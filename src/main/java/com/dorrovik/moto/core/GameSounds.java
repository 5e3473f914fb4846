/*
 * Lists all nine game sound effects in one array, in the same order in which the manager package
 * declares them.
 */
package com.dorrovik.moto.core;

import com.dorrovik.moto.manager.SoundEffect;

public final class GameSounds {
    public static final com.telterel.sound.SoundEffect[] effects = {
        SoundEffect.CLICK, SoundEffect.START, SoundEffect.CRASH, SoundEffect.EXPLOSION,
        SoundEffect.GEAR_NORMAL, SoundEffect.GEAR_UP, SoundEffect.RESUME, SoundEffect.REWARD,
        SoundEffect.MUSIC,
    };
}
