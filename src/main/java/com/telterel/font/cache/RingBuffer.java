/*
 * Ring that keeps the caller's array as its storage.
 */
package com.telterel.font.cache;

public class RingBuffer {

	protected Object[] items;
	protected int count;
	protected int tail;
	protected int capacity;

	public RingBuffer(Object[] items, boolean initialFull) {
		this.items = items;
		this.capacity = items.length;

		// With count still 0, tail becomes capacity - 1, so 32 items give 31; an empty array makes
		// the modulo throw.
		if (initialFull)
			tail = (count - 1 + capacity) % capacity;
	}

}
