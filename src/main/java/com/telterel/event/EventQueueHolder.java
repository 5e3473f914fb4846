package com.telterel.event;

/**
 * Holder for the shared event queue instance.
 */
class EventQueueHolder {
    
	/**
	 * Built when this class is first touched, which happens on the first getInstance call.
	 */
	public static final EventQueue queue = new EventQueue();
}
