package com.telterel.scene;

import com.telterel.App;
import com.telterel.math.BoundsBox;
import com.telterel.render2.Renderer;
import com.telterel.util.Sorter;

import java.util.ArrayList;
import java.util.Comparator;

/*
 * A scene graph is a container of root nodes which is traversed each frame
 * to update node transforms and queue entities for rendering.
 */
public class SceneGraph {

	static Comparator depthComparator = new NodeDepthComparator();
	
	/*
	 * SceneNode root container - entry points to the tree
	 */
	private ArrayList roots;
	
	/*
	 * Listeners to respond to update periods
	 */
	private ArrayList listeners;
	
	/*
	 * Render queue
	 */
	private Renderer renderer;

	/*
	 * Nodes with a dirty world transform, collected each frame
	 */
	private ArrayList dirtyNodes;

	/*
	 * Array version of dirtyNodes for sorting, re-used
	 */
	private SceneNode sortedNodes[];

	/*
	 * Sort the scene depth for processing
	 */
	public Sorter sorter;
	
	BoundsBox rootTransform;
	
	public SceneGraph()
	{
		roots = new ArrayList();
		listeners = new ArrayList();
		dirtyNodes = new ArrayList();
		
		// Reused by toArray when the dirty nodes fit. A larger array replaces it and is kept.
		sortedNodes = new SceneNode[200];
		
		sorter = new Sorter();
		
		rootTransform = new BoundsBox();

		renderer = new Renderer();
	}
	
	public Renderer getRenderer()
	{
		return renderer;
	}
	
	/**
	 * Children are visited only under renderable EntityNodes. Other nodes and hidden subtrees stop
	 * the walk.
	 */
	private void collectNode(SceneNode node)
	{
		node.updated = true;
		
		// Bit 1 marks a world-dirty node. Only these nodes are updated this frame.
		if ((node.dirtyFlags & 1) != 0)
		{
			dirtyNodes.add(node);
		}

		if (node instanceof EntityNode)
		{
			if (((EntityNode)node).renderable)
			{
				/*
				 * Set timestamp
				 */
				((EntityNode)node).setTimestamp(App.clock.getTime().getMillis());
				
				/*
				 * Queue the entity - mesh entities go to the bucket of their material priority
				 */
				Entity entity = ((EntityNode)node).getEntity();
				if (entity != null)
				{
					EntityType type = entity.getType();
					if (type == EntityType.SimpleEntity)
					{
						renderer.getQueue().add(entity);
					}
					else if (type == EntityType.Entity)
					{
						// Mesh entities go to the bucket keyed by their material's priority. The
						// material must not be null.
						renderer.getQueue().addToBucket(entity, ((MeshEntity)entity).getMaterial().getPriority());
					}
					else
					{
						renderer.getQueue().add(entity);
					}
				}
			
				/*
				 * Traverse children 
				 */
				if (node.children != null)
				{
					// Visits children in reverse order.
					for (int i = node.children.size()-1; i >= 0; i--)
					{
						collectNode((SceneNode)node.children.get(i));
					}
				}
			}
		}
	}
		
	private void resetFrame()
	{
		dirtyNodes.clear();
		
		renderer.clearQueue();
	}
	
	/*
	 * Add listener to receive updates for this frame
	 */
	public void addListener(UpdateListener listener)
	{
		listeners.add(listener);
	}
	
	public void addRoot(EntityNode node)
	{
		roots.add(node);
	}
	
	public void clearRoots()
	{
		roots.clear();
	}
	
	public void removeRoot(EntityNode node)
	{
		roots.remove(node);
	}
	
	public void clearListeners()
	{
		listeners.clear();
	}
	
	public void reset()
	{
		clearRoots();
		clearListeners();
		resetFrame();
	}
	
	public void update()
	{
		// Clears last frame's dirty list and render buckets before collecting again.
		resetFrame();

		/*
		 * Collect scene tree nodes with a dirty world transform
		 * and queue the entities of renderable nodes.
		 */
		for (int i = 0; i < roots.size(); i++)
		{
			collectNode((SceneNode)roots.get(i));
		}
		
		/*
		 * Callback to notify we are about to update
		 */
		for (int i = 0; i < listeners.size(); i++)
		{
			((UpdateListener)listeners.get(i)).onPreUpdate();
		}
			
		int size = 0;
		
		/*
		 * Sort collected nodes by depth
		 */
		sortedNodes = (SceneNode[])dirtyNodes.toArray(sortedNodes);
		size = dirtyNodes.size();
		
		// Sorting shallow nodes first means a parent's world matrix is rebuilt before its children
		// read it.
		sorter.sort(sortedNodes, 0, size-1, depthComparator);
		
		for (int i = 0; i < size; i++)
		{
			// update() also recurses into children, so a dirty descendant can be updated twice in
			// one frame.
			sortedNodes[i].update();
		}

		/*
		 * Callback to notify we have updated scene
		 */
		for (int i = 0; i < listeners.size(); i++)
		{
			((UpdateListener)listeners.get(i)).onPostUpdate();
		}
	
		/*
		 * Render to the screen
		 */
		renderer.draw();
		
		/*
		 * Callback to notify we have ended the update frame (post display)
		 */
		for (int i = 0; i < listeners.size(); i++)
		{
			((UpdateListener)listeners.get(i)).onFrameEnd();
		}
	}
}
