/*
 * Per-type pool handing out PoolEntry objects, reusing the most recently released one first and
 * otherwise copying the given prototype.
 */
package com.dorrovik.moto.model;

import java.util.ArrayList;

class ObjectPool
{
	final GameContext stage;

	private ArrayList freeList;
	private int activeCount;

	public ObjectPool(GameContext stage)
	{
		this.stage = stage;

		freeList = new ArrayList();
		activeCount = 0;
	}

	public PoolEntry acquire(PoolEntry inst)
	{
		PoolEntry e = null;
		if (freeList.size() > 0)
		{
			e = (PoolEntry) freeList.remove(freeList.size() - 1);
		}
		if (e == null)
		{
			e = inst.copy();
			// Only fresh copies get the stage's base speed; reused entries keep theirs, while
			// finished is reset on both paths.
			e.setBaseSpeed(stage.baseCarSpeed);
		}
		e.finished = false;//init these values to thre default !
		activeCount++;
		return e;
	}

	public void release(PoolEntry entry)
	{
		activeCount--;
		freeList.add(entry);
	}
}
