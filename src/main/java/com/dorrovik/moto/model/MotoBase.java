package com.dorrovik.moto.model;

import com.telterel.collision.CollisionShape;
import com.telterel.scene.EntityNode;

/** Defines the moto actor class for updating / rendering. */
public abstract class MotoBase extends CollisionShape
{
	/** Retrieves the scene node of this actor. */
	public EntityNode getNode()
	{
		// The base has no node; subclasses override this to return their own.
		return null;
	}
}
