/*
 * Joint of a skeleton tree that stores skinning indices and weights, two BoundsBox fields and a
 * saved bind pose. findJoint searches depth-first from this joint and returns the first joint
 * whose id matches, or null. saveBindPose copies the translation, rotation and scale of this joint
 * and every descendant; restoreBindPose writes them back in the same recursive order. Each child
 * is cast to Joint, so a child of any other type throws.
 */
package com.telterel.animation;

import com.telterel.math.BoundsBox;
import com.telterel.math.MathPool;
import com.telterel.math.Quaternion;
import com.telterel.scene.SceneNode;

/*
 * A joint of a skeleton; its vertices and weights skin the mesh batch of the same id
 */
public class Joint extends SceneNode {
	public int[] vertexIndices;
	public float[] weights;
	public BoundsBox minBounds;
	public BoundsBox maxBounds;

	/*
	 * Bind pose
	 */
	private MathPool bindTranslation;
	private Quaternion bindRotation;
	private MathPool bindScale;

	public void setIndex(int index)
	{
	}

	public void setFlags(int flags)
	{
	}

	public void setParent(Joint parent)
	{
		this.parent = parent;
	}

	Joint findJoint(long id)
	{
		if (this.id == id)
			return this;

		for (int i = 0; i < getChildCount(); i++)
		{
			Joint joint = ((Joint)getChild(i)).findJoint(id);
			if (joint != null)
				return joint;
		}

		return null;
	}

	/**
	 * Must run before restoreBindPose, or the bind fields are still null.
	 */
	void saveBindPose()
	{
		bindTranslation = translation.copy();
		bindRotation = rotation.copy();
		bindScale = scale.copy();

		for (int i = 0; i < getChildCount(); i++)
		{
			((Joint)getChild(i)).saveBindPose();
		}
	}

	void restoreBindPose()
	{
		setTranslationVector(bindTranslation);
		setRotation(bindRotation);
		setScale(bindScale);

		for (int i = 0; i < getChildCount(); i++)
		{
			((Joint)getChild(i)).restoreBindPose();
		}
	}
}
