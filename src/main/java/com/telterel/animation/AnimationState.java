package com.telterel.animation;

/*
 * Time range of the animation that is played
 */
public class AnimationState {
	long start;
	long end;

	public AnimationState(long start, long end)
	{
		this.start = start;
		this.end = end;
	}
}
