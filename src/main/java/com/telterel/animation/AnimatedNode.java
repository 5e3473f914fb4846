package com.telterel.animation;

import com.telterel.App;
import com.telterel.scene.EntityNode;

/*
 * A mesh node driven by a skeleton and its animation
 */
public class AnimatedNode extends EntityNode {
	private Bone skeleton;
	private Animation animator;
	private int pose;

	/**
	 * Takes the source's name and holds the source as its only added child.
	 */
	public AnimatedNode(EntityNode source, Bone skeleton, Animation animator)
	{
		super(source.name);
		this.skeleton = skeleton;
		this.animator = animator;
		addChild(source);
	}

	public Bone getSkeleton()
	{
		return skeleton;
	}

	public Animation getAnimator()
	{
		return animator;
	}

	/*
	 * Resting pose: index of the keyframe shown while not playing
	 */
	public void setModel(int pose)
	{
		// Stored so showRestingPose() can return to it after playing.
		this.pose = pose;
		animator.setFrame(pose);
	}

	public void setTime(long millis)
	{
		animator.setStartTime(millis);
	}

	public void begin()
	{
		animator.setPlaying(true);
	}

	public void halt()
	{
		animator.setPlaying(false);
	}

	/*
	 * Back to the resting pose
	 */
	public void showRestingPose()
	{
		animator.setFrame(pose);
	}

	/*
	 * Frame step: poses the skeleton at the clock's time
	 */
	public void animate()
	{
		// Passes absolute clock time, not a delta, so playback is measured from the time given to
		// setTime.
		animator.update(App.clock.getTime().getMillis());
	}
}
