package com.telterel.event;

/**
 * EventMessage represents an object in the queued system. 
 *
 */
public class EventMessage {

	/**
	 * One pool for every message; obtain and recycle both go through it.
	 */
	private static EventMessagePool pool = new EventMessagePool();

	// Properties
	public int type; /* E.g.: motion event */
	public int id; /* E.g.: event action (MotionEvent.ACTION_UP for motion events) */
	public Object data; /* Event data */
	public boolean handled; /* Flag indicating whether this event has been handled ( = removed from the queue, pooled and recycled) */
	public long timestamp;
	

	/**
	 * Protected constructor because of pooling.
	 */
	protected EventMessage()
	{
		timestamp = System.nanoTime();
	}
	
	/**
	 * Obtains an event message from the pool.
	 */
	public static EventMessage obtain()
	{
		EventMessage msg = (EventMessage) pool.obtain();
		// Stamped on each obtain, because a pooled instance still holds its old time. nanoTime is
		// only good for measuring intervals.
		msg.timestamp = System.nanoTime();
		return msg;
	}
	
	/**
	 * Obtains an event message for the given properties.
	 */
	public static EventMessage obtain(int type, int id)
	{
		// The no-argument obtain keeps the fields from the message's last use, so every field is
		// reset here.
		EventMessage msg = EventMessage.obtain();
		msg.type = type;
		msg.id = id;
		msg.data = null;
		msg.handled = false;
		return msg;
	}
	
	/**
	 * Obtains an event message for the given properties.
	 */
	public static EventMessage obtain(int type, int id, Object data)
	{
		EventMessage msg = EventMessage.obtain();
		msg.type = type;
		msg.id = id;
		msg.data = data;
		msg.handled = false;
		return msg;
	}
	
	/**
	 * Obtains an event message for the given properties.
	 */
	public static EventMessage obtain(int type, Object data)
	{
		EventMessage msg = EventMessage.obtain();
		msg.type = type;
		// -1 marks a message that has no action id.
		msg.id = -1;
		msg.data = data;
		msg.handled = false;
		return msg;
	}	

	/**
	 * Recycle event message for further use.
	 * @param msg
	 */
	public static void recycle(EventMessage msg)
	{
		// Do not use the message after this call; obtain may hand it out again.
		pool.recycle(msg);
	}
	
	
	/**
	 * To string
	 */
	@Override
	public String toString()
	{
		return "type:" + type + "  id:" + id + "  data:" + data + " isHandled: " + handled;
	}
	
}
