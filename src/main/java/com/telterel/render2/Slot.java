package com.telterel.render2;

/*
 * Slot handed out by a slot pool
 */
public class Slot {

	public boolean dirty;
	
	final SlotOwner owner;
	
	public Slot(SlotOwner owner)
	{
		this.owner = owner;
	}
}
