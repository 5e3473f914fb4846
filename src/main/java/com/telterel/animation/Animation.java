package com.telterel.animation;

import java.util.ArrayList;

/*
 * Keyframe animation of a skeleton: one track per animated joint
 */
public class Animation {
	public ArrayList tracks = new ArrayList();
	private ArrayList states = new ArrayList();

	private boolean playing = false;
	private boolean looping = false;
	private float speed = 1f;
	private long startTime;

	public void addTrack(KeyframeTrack track)
	{
		tracks.add(track);
	}

	public void addState(AnimationState state)
	{
		states.add(state);
	}

	/*
	 * Pose the skeleton at the keyframe of the given index
	 */
	public void setFrame(int frame)
	{
		apply(((KeyframeTrack)tracks.get(0)).getKeyframe(frame).time);
	}

	public void setPlaying(boolean playing)
	{
		this.playing = playing;
	}

	public void setLooping(boolean looping)
	{
		this.looping = looping;
	}

	public void setSpeed(float speed)
	{
		this.speed = speed;
	}

	void setStartTime(long millis)
	{
		startTime = millis;
	}

	/*
	 * Advance to the given clock time (ms); played range is the last state added, else the whole first track
	 */
	void update(long millis)
	{
		if (!playing)
			return;

		long start, end;
		if (states.isEmpty())
		{
			KeyframeTrack track = (KeyframeTrack)tracks.get(0);
			start = track.getKeyframe(0).time;
			end = track.getKeyframe(track.getKeyframeCount() - 1).time;
		}
		else
		{
			AnimationState state = (AnimationState)states.get(states.size() - 1);
			start = state.start;
			end = state.end;
		}

		long time = (long)((millis - startTime) * speed);
		if (time >= end - start)
		{
			time = end - start;
			if (looping)
				startTime = millis;
			else
				playing = false;
		}

		apply(start + time);
	}

	private void apply(long time)
	{
		for (int i = 0; i < tracks.size(); i++)
		{
			((KeyframeTrack)tracks.get(i)).apply(time);
		}
	}
}
