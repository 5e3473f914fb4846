/*
 * Supplies ObjectPool with new EventMessage instances through create, backing EventMessage's
 * shared static pool.
 */
package com.telterel.event;

import com.telterel.util.ObjectPool;

/**
 * Internal EventMessage pool.
 *
 */
class EventMessagePool extends ObjectPool {
	
	public EventMessagePool() 
	{
		super();
	}

	@Override
	public Object create() 
	{
		return new EventMessage();
	}

}
