package com.telterel.render2;

public class SlotPool {

	/**
	 * Every slot the pool creates is given this owner.
	 */
	final GLState owner;
	
	private Slot slots[];
	private int slotCount;
	
	public SlotPool(GLState owner)
	{
		this.owner = owner;
		this.slots = new Slot[0];
		this.slotCount = 0;
	}
	
	/*
	 * Get slot by index
	 * 
	 * Will grow the pool if the index is past its end
	 */
	public Slot getSlot(int i)
	{
		/*
		 * Grow pool
		 */
		if (i >= slotCount)
		{
			/*
			 * Allocate new slots
			 */
			int size = i+1;
			// Grows to exactly i + 1. For example, index 4 on an empty pool creates slots 0 to 4.
			Slot newSlots[] = new Slot [size];
			System.arraycopy(slots, 0, newSlots, 0, slotCount);
			for (int x = slotCount; x < size; x++)
			{
				newSlots[x] = new Slot(owner);
			}
			
			/*
			 * Switch out slots array
			 */
			slots = newSlots;
			slotCount = size;
		}
		
		return slots[i];
	}
	
}
