/*
 * Hands out increasing ids starting at 1, to one caller at a time.
 */
package com.telterel.util;

public class IdGenerator {

	private long lastId;

	public synchronized long nextId() {
		return ++lastId;
	}
}
