package com.dorrovik.moto.model;

import com.telterel.actor.Actor;
import com.telterel.scene.EntityNode;

/** Defines the moto actor class for updating / rendering. */
public abstract class MotoBase extends Actor
{
	/** Retrieves the scene node of this actor. */
	public EntityNode getNode()
	{
		return null;
	}
}
