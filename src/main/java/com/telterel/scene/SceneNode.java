package com.telterel.scene;

import com.telterel.math.BoundsBox;
import com.telterel.math.MathPool;
import com.telterel.math.Quaternion;
import com.telterel.util.IdGenerator;

import java.util.ArrayList;

public class SceneNode implements Cloneable {
	
	static IdGenerator idGenerator = new IdGenerator();
	
	/*
	 * Name
	 */
	public String name;
		
	/*
	 * Unique key
	 */
	public long id;

	/*
	 * Enabled state
	 */
	protected boolean enabled;
	
	/*
	 * Depth within tree, increases as we go down - the root node is at level 0
	 */
	protected int depth = 0;
	
	/*
	 * Parent node
	 */
	protected SceneNode parent = null;
	
	/*
	 * Transform	
	 */
	protected MathPool translation;
	protected Quaternion rotation;
	protected MathPool scale;
	
	/*
	 * Relative transform
	 */
	protected MathPool position;
	protected Quaternion orientation;
	protected MathPool localScale;

	/*
	 * Precalculated world and local matrices 
	 */
	public BoundsBox localMatrix;
	public BoundsBox worldMatrix;
	
	/*
	 * Child SceneNode nodes
	 */
	protected ArrayList children = null;
	
	/*
	 * Bit 1: world matrix dirty, bit 2: local matrix dirty
	 */
	protected int dirtyFlags;
	
	protected boolean updated;
	
	public SceneNode()
	{
		depth = 0;
		parent = null;
		
		translation =  new MathPool();
	    rotation = new Quaternion();
	    scale = new MathPool(1f, 1f, 1f);
		
		position = new MathPool();
		orientation = new Quaternion();
		localScale = new MathPool(1f, 1f, 1f);
		
		localMatrix = new BoundsBox();
		worldMatrix = new BoundsBox();
		
		children = null;
		
		updated = false;
		
		// New nodes start world-dirty, so their first update builds the matrices.
		dirtyFlags = 1;
		
		/*
		 * Set ID from generator
		 */
		id = idGenerator.nextId();
	}
	
	/*
	 * Rebuild the local matrix from position, orientation and local scale,
	 * then derive the world transform from it and update the children
	 */
	private void applyLocalTransform()
	{
		// Applies at once rather than marking dirty. The world transform and children are updated
		// immediately.
		localMatrix.compose(orientation, position, localScale);
		
		BoundsBox temp = BoundsBox.obtain();
		if (parent != null)
		{
			// Multiplies a pooled copy of the local matrix, so localMatrix itself is not touched.
			parent.getWorldMatrix().multiply(localMatrix.copyTo(temp), worldMatrix);
		}
		else
		{
			worldMatrix.copyFrom(localMatrix);
		}
		// Returns the temporary to the pool once it is no longer used.
		BoundsBox.release(temp);
		
		// Writes translation and rotation back from the new world matrix. The world scale is not
		// written back.
		worldMatrix.getTranslation(translation);
		rotation.setFromMatrix(worldMatrix);
		
		updateChildren();
	}
	
	public void setId(long id)
	{
		this.id = id;
	}
	
	public void setName(String name)
	{
		this.name = name;
	}
	
	/**
	 * The world-space setters only mark the node dirty. The matrix is rebuilt on the next update
	 * or getWorldMatrix call.
	 */
	public void setTranslation(float x, float y, float z)
	{
		translation.set(x, y, z);
		
		markWorldDirty();
	}
	
	public void setRotation(Quaternion rot)
	{
		rotation.copyFrom(rot);
		
		markWorldDirty();
	}
	
	public void setTranslationVector(MathPool trans)
	{
		translation.copyFrom(trans);
		
		markWorldDirty();
	}
	
	/*
	 * Set rotation by euler angles in degrees
	 */
	public void setRotationDegrees(MathPool degrees)
	{
		 MathPool temp = MathPool.obtain();
		 // Converts degrees to radians with a factor of pi/180. For example, 90 degrees becomes
		 // about 1.5708 radians.
		 degrees.scaleInto(0.017453292f, temp);
			 
		 rotation.setEuler(temp);
		 
		 MathPool.release(temp);
		 
		 markWorldDirty();
	}
	
	public void setScale(MathPool scale)
	{ 
		this.scale.copyFrom(scale);
		
		markWorldDirty();
	}
	
	public Quaternion setOrientation(Quaternion rot)
	{
		orientation.copyFrom(rot);
		
		applyLocalTransform();
		
		return orientation;
	}
	
	public MathPool setPosition(MathPool pos)
	{
		position.copyFrom(pos);
		
		applyLocalTransform();
		
		return position;
	}
	
	public Quaternion getRotation()
	{
		return rotation;
	}
	
	public MathPool getTranslation()
	{
		return translation;
	}
	
	public MathPool getPosition()
	{
		return position;
	}
	
	/*
	 * This is expensive
	 */
	public boolean hasChild(SceneNode node)
	{
		// Checks direct children only.
		if (children != null && children.contains(node))
		{
			return true;
		} 
		else
		{
			return false;
		}
	}
	
	
	public SceneNode getParent() 
	{
		return parent;
	}
	
	public int getChildCount()
	{
		return children != null ? children.size() : 0;
	}
	
	public SceneNode findChild(String name)
	{
		if (children != null)
		{
			for (int i = 0; i < children.size(); i++)
			{
				SceneNode node = (SceneNode)children.get(i);
				if (name.equals(node.name))
				{
					return node;
				}
			}
		}
		else
		{
			return null;
		}
		
		return null;
	}
	
	public SceneNode getChild(int i)
	{
		SceneNode child;
		// Returns null when there are no children. An index past the end throws Error, and a
		// negative index throws from the list.
		if (children == null)
		{
			child = null;
		}
		else
		{
			if (i >= children.size())
			{
				throw new Error("TelteRel: No index " + i);
			}
			
			child = (SceneNode)children.get(i);
		}
		
		return child;
	}
	
	public void addChild(SceneNode node)
	{
		if (children == null)
		{
			children = new ArrayList();
		}
		
		// Detaches the node from its previous parent first, so a node has at most one parent.
		if (node.parent != null)
		{
			node.parent.removeChild(node);
		}
		
		node.parent = this;
		// Only this node's depth is set here. Its descendants keep their stored depths.
		node.depth = node.parent.depth + 1;
		
		children.add(node);
	}
	
	public boolean removeChild(SceneNode node)
	{
		// Returns false when the node is not a direct child.
		if (children == null || !children.remove(node))
		{
			return false;
		}
		node.parent = null;
		
		return true;
	}
	
	public boolean removeAllChildren()
	{
		if (children != null)
		{
			children.clear();
		}
		
		return true;
	}
	
	public Object clone()
	{
		return copy();
	}
	
	/*
	 * Make copy of node
	 */	
	public SceneNode copy()	
	{
		SceneNode copy = null;
		
		try
		{
			// Object.clone is shallow, so every mutable field below is replaced to avoid sharing
			// with the original.
			copy = (SceneNode)super.clone();
			
			copy.id = idGenerator.nextId();
			
			/*
			 * Get new objects
			 */
			copy.translation = translation.copy();
			copy.scale = scale.copy();
			copy.rotation = rotation.copy();
			
			copy.position = position.copy();
			copy.localScale = localScale.copy();
			copy.orientation = orientation.copy();
			
			/*
			 * Copy matrices and mark the copy dirty to force an update
			 */
			copy.worldMatrix = worldMatrix.copy();
			copy.localMatrix = localMatrix.copy();
			
			// Forces the copy to rebuild its world matrix on the next update.
			copy.dirtyFlags = 1;
			
			if (children != null)
			{
				copy.children = new ArrayList();
				for (int i = 0; i < children.size(); i++)
				{
					SceneNode child = ((SceneNode)children.get(i)).copy();
					// Child copies point to this copy. The top-level copy keeps the original's
					// parent field.
					child.parent = copy;
					copy.children.add(child);
				}
			}
		}
		catch (CloneNotSupportedException err)
		{
			throw new AssertionError();
		}
		
		return copy;
	}
	
	/*
	 * Mark the world matrix dirty
	 */
	protected void markWorldDirty()
	{
		dirtyFlags |= 1;
	}
	
	/*
	 * Mark the local matrix dirty
	 */
	protected void markLocalDirty()
	{
		dirtyFlags |= 2;
	}
	
	/*
	 * Rebuild the world matrix from translation, rotation and scale
	 */
	public BoundsBox updateWorldMatrix()
	{		
		worldMatrix.compose(rotation, translation, scale);
			
		// Clears the world bit and sets the local bit, because the local matrix now depends on the
		// new world matrix.
		dirtyFlags &= ~1;
		markLocalDirty();
		
		return worldMatrix;
	}
	
	/*
	 * Get world space matrix
	 */
	public BoundsBox getWorldMatrix()
	{
		if ((dirtyFlags & 1) != 0)
		{
			updateWorldMatrix();
		}
		
		return worldMatrix;
	}
	
	/*
	 * Get local space matrix
	 */
	public BoundsBox getLocalMatrix()
	{
		return localMatrix;
	}

	/*
	 * Derive the local matrix from the parent and world matrices
	 */
	protected BoundsBox updateLocalMatrix()
	{	
		/*
		 * Apply parent transform to get local matrix
		 */
		
		if (parent == null)
		{
			localMatrix.copyFrom(worldMatrix);
		}
		else
		{
			// Reads the parent's worldMatrix field directly, without rebuilding it. The parent
			// must be updated first.
			BoundsBox.toLocal(parent.worldMatrix, worldMatrix, localMatrix);			

		}
		
		// Writes position and orientation back from the local matrix. localScale is not updated.
		localMatrix.getTranslation(position);
		localMatrix.getOrientation(orientation);
		
		dirtyFlags &= ~2;
		
		return localMatrix;
	}
		
	/*
	 * Update chain
	 * 
	 * Depth first traversal
	 */
	public void update()
	{
		/*
		 * Update world matrix
		 */
		if ((dirtyFlags & 1) != 0)
		{
			// updateLocalMatrix runs even when the world bit is clear.
			updateWorldMatrix();
		}
		
		/*
		 * Update local matrix
		 */
		updateLocalMatrix();
		
		// Clears the flag that collectNode set this frame.
		updated = false;
		
		updateChildren();
	}
	
	protected void updateChildren()
	{
		if (children != null)
		{
			for (int i = 0; i < children.size(); i++)
			{
				((SceneNode)children.get(i)).update();
			}
		}
	}
	
}
