/*
 * Keyframe of one joint at a time value, holding translation, scale and rotation vectors. The
 * fields are package-visible so the track can read them while interpolating.
 */
package com.telterel.animation;

import com.telterel.math.MathPool;

public class Keyframe {
	long time;
	MathPool translation;
	MathPool scale;
	MathPool rotation;

	public Keyframe(long time, MathPool translation, MathPool scale, MathPool rotation)
	{
		this.time = time;
		this.translation = translation;
		this.scale = scale;
		this.rotation = rotation;
	}

	public long getTime()
	{
		return time;
	}
}
