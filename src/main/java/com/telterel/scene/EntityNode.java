/*
 * Scene node carrying one Entity plus rendering and node-type flags. setEntity keeps the two-way
 * link, so each copy path uses it to point the copied entity at the new node. copyNode clones
 * through SceneNode.copy, while deepCopy rebuilds each node field by field and also copies mesh
 * materials.
 */
package com.telterel.scene;

import java.util.ArrayList;

public class EntityNode extends SceneNode  implements Cloneable
{
	/*
	 * Contained entity
	 */
	protected Entity entity = null;
	
	/*
	 * Should we render the contained entity
	 */
	protected boolean renderable = true;
	
	/*
	 * Node's type 
	 */
	protected NodeType type = NodeType.Default;
	
	public EntityNode()
	{
		super();
	}
	
	public EntityNode(String name)
	{
		this();
		this.name = name;
	}
	
	public void setTimestamp(long timeStamp)
	{
		
	}
	
	public NodeType getNodeType()
	{
		return this.type;
	}
	
	public void setEntity(Entity entity)
	{
		// A null entity throws here; the owner link is needed because Renderer reads it.
		entity.owner = this;
		this.entity = entity;
	}
	
	public void setRenderable(boolean flag)
	{
		renderable = flag;
	}
	
	public Entity getEntity()
	{
		return entity;
	}
	
	/*
	 * Copy including the contained entity
	 */
	@Override
	public SceneNode copy()	
	{
		return copyNode();
	}
	
	/*
	 * Copy of the node, its entity and its children
	 */
	public EntityNode copyNode()	
	{
		// SceneNode.copy calls copy on each child, which dispatches back here for EntityNode
		// children, so their entities are copied too.
		EntityNode copy = (EntityNode)super.copy();
		
		if (entity != null)
		{
			copy.setEntity(entity.copy());
		}
		
		return copy;
	}
	
	/*
	 * Deep copy 
	 */
	public EntityNode deepCopy()
	{
		EntityNode node = new EntityNode();
		
		node.name = name;
		
		node.enabled = enabled;
		
		node.renderable = renderable;
		node.type = type;
		
		node.id = idGenerator.nextId();
	
		/*
		 * Copy transform values
		 */
		node.translation.copyFrom(translation);
		node.scale.copyFrom(scale);
		node.rotation.copyFrom(rotation);
		
		/*
		 * Copy matrices
		 */
		node.worldMatrix.copyFrom(worldMatrix);
		node.localMatrix.copyFrom(localMatrix);
	
		if (entity != null)
		{
			Entity entityCopy;
			// Mesh entities use copyWithMaterial so the copy gets its own material instead of
			// sharing one.
			if (entity instanceof MeshEntity)
			{
				entityCopy = ((MeshEntity)entity).copyWithMaterial();
			}
			else
			{
				entityCopy = entity.copy();
			}
			node.setEntity(entityCopy);
		}

		if (children != null)
		{
			node.children = new ArrayList();
			for (int i = 0; i < children.size(); i++)
			{
				// Every child must be an EntityNode, or this cast throws ClassCastException.
				EntityNode child = ((EntityNode)children.get(i)).deepCopy();
				child.parent = node;
				node.children.add(child);
			}
		}
		
		return node;
	}
	

	
	
}
