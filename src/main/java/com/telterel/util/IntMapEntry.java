/*
 * Value holder shared by IntMap's lookup table and its ordered list.
 */
package com.telterel.util;

public class IntMapEntry {

	Object value;

	public Object getValue() {
		return value;
	}
}
