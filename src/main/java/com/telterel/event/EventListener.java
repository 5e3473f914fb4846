package com.telterel.event;

/**
 * Listener for incoming messages.
 */
public interface EventListener {
	
	/**
	 * Set message.handled to stop delivery to later listeners; dispatch ignores the returned
	 * value.
	 */
	public boolean handle(EventMessage message);

}
