/*
 * Keeps one joint's keyframes and poses that joint for a given time. apply scans forward to the
 * last keyframe whose time is not after the requested time, records that index, and blends
 * linearly toward the next keyframe. It uses one pooled vector for translation, rotation in
 * degrees and scale, then releases that vector.
 */
package com.telterel.animation;

import com.telterel.math.MathPool;

import java.util.ArrayList;

/*
 * Keyframes of one joint, sorted by time
 */
public class KeyframeTrack {
	private ArrayList keyframes = new ArrayList();
	private Joint joint;
	private int frameIndex;

	public void addKeyframe(Keyframe keyframe)
	{
		keyframes.add(keyframe);
	}

	public void finish()
	{
		keyframes.trimToSize();
	}

	public void setJoint(Joint joint)
	{
		this.joint = joint;
	}

	public Keyframe getKeyframe(int index)
	{
		return (Keyframe)keyframes.get(index);
	}

	int getKeyframeCount()
	{
		return keyframes.size();
	}

	public int getFrameIndex()
	{
		return frameIndex;
	}

	/*
	 * Pose the joint at the given time, interpolating between the keyframes around it
	 */
	void apply(long time)
	{
		int count = keyframes.size();
		int index = 0;
		while (index < count - 1 && getKeyframe(index + 1).time <= time)
		{
			index++;
		}
		frameIndex = index;

		Keyframe from = getKeyframe(index);
		Keyframe to = index < count - 1 ? getKeyframe(index + 1) : from;
		// Example: keys at 100 and 300 with time 150 give t = 0.25. Time 50 gives -0.25, which is
		// clamped to 0. Past the last key, both ends are the last key, so t is 0.
		float t = to.time > from.time ? (float)(time - from.time) / (to.time - from.time) : 0f;
		if (t < 0f)
			t = 0f;

		// Every lerp overwrites the same vector, so each joint setter must use the values at once
		// rather than keep the reference.
		MathPool value = MathPool.obtain();
		joint.setTranslationVector(lerp(from.translation, to.translation, t, value));
		joint.setRotationDegrees(lerp(from.rotation, to.rotation, t, value));
		joint.setScale(lerp(from.scale, to.scale, t, value));
		MathPool.release(value);
	}

	private static MathPool lerp(MathPool a, MathPool b, float t, MathPool out)
	{
		return out.set(a.x + (b.x - a.x) * t, a.y + (b.y - a.y) * t, a.z + (b.z - a.z) * t);
	}
}
