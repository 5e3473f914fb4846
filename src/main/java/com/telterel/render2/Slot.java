package com.telterel.render2;

/*
 * Slot handed out by a slot pool
 */
public class Slot {

	public boolean dirty;
	
	/**
	 * The GLState this slot was created for. It is fixed for the slot's lifetime.
	 */
	final GLState owner;
	
	public Slot(GLState owner)
	{
		this.owner = owner;
	}
}
