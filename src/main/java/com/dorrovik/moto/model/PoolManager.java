/*
 * Keeps one ObjectPool per key, created on first acquire, and looks up the key's prototype in
 * stage.prototypes; release finds the pool through the entry's carType.
 */
package com.dorrovik.moto.model;

import java.util.HashMap;
import java.util.Map;

class PoolManager
{
	final GameContext stage;

	private Map pools;

	PoolManager(GameContext stage)
	{
		this.stage = stage;
		pools = new HashMap();
	}

	public PoolEntry acquire(PoolKey key)
	{
		PoolEntry inst = (PoolEntry) stage.prototypes.get(key);

		if (!pools.containsKey(key))
		{
			pools.put(key, new ObjectPool(stage));
		}
		return ((ObjectPool) pools.get(key)).acquire(inst);
	}

	public void release(PoolEntry entry)
	{
		((ObjectPool) pools.get(entry.carType)).release(entry);
	}
}
