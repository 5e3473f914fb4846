package com.telterel.animation;

/*
 * Skeleton: the tree of joints under one root
 */
public class Bone {
	private Joint root;

	public void setRoot(Joint root)
	{
		this.root = root;
		root.saveBindPose();
	}

	public Joint getJoint()
	{
		return root;
	}

	public Joint findJoint(long id)
	{
		return root.findJoint(id);
	}

	/*
	 * Back to the bind pose
	 */
	public void reset()
	{
		root.restoreBindPose();
	}
}
