/*
 * Race phases that RaceController stores and checks before updating the game.
 */
package com.dorrovik.moto.race;

public enum PlayState {
    LOADING_TEXTURE,
    LOADING_MODEL,
    PAUSE,
    STOP,
    PLAYING
}
