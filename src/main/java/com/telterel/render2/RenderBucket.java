/*
 * Holds the entities queued under one integer key for a frame; RenderQueue fills and clears it,
 * and Renderer reads it back by index.
 */
package com.telterel.render2;

import com.telterel.scene.Entity;

import java.util.ArrayList;

public class RenderBucket {
	private ArrayList entities = new ArrayList();
	private int count;
	private int key;
	
	public RenderBucket(int key)
	{
		this.key = key;
	}
	
	public int getKey()
	{
		return key;
	}
	
	public Entity getEntity(int i)
	{
		return (Entity)entities.get(i);
	}
	
	public void addEntity(Entity entity)
	{
		entities.add(entity);
	}
	
	public int getSize()
	{
		// count is refreshed only here and zeroed by clear.
		count = entities.size();
		return count;
	}
	
	public void clear()
	{
		entities.clear();
		count = 0;
	}
}
