/*
 * Tutorial steps, in the order the tutorial modes advance through them.
 */
package com.dorrovik.moto.game;

public enum Phase {
	SpeedUp,
	Boost,
	Tilt,
	End
}
