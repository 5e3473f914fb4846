/*
 * Base renderable item with a type tag and an ID from a shared generator; EntityNode.setEntity
 * links it to the owner node that Renderer reads.
 */
package com.telterel.scene;

import com.telterel.util.IdGenerator;

public class Entity implements Cloneable {

	private static IdGenerator idGenerator = new IdGenerator();

	/*
	 * Unique ID
	 */
	protected long id;
	
	/*
	 * Entity group owner
	 * 
	 * This is for scene graph only
	 */
	protected EntityNode owner;
	
	/*
	 * Entity type
	 */
	protected EntityType type;

	public Entity()
	{
		type = EntityType.SimpleEntity;
		id = idGenerator.nextId();
	}
	
	public Object clone()
	{
		return copy();
	}
	
	public Entity copy()	
	{
		Entity copy = null;
		try
		{
			// super.clone is shallow, so the copy shares owner and type until setEntity relinks
			// it; only the ID is renewed.
			copy = (Entity)super.clone();
			copy.id = idGenerator.nextId();
		}
		catch (CloneNotSupportedException err)
		{
			throw new AssertionError();
		}
		
		return copy;
	}

	public EntityNode getOwner() {
		return owner;
	}

	public EntityType getType() {
		return type;
	}
}
