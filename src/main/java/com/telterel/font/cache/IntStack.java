/*
 * Fixed store of 512 ints with a size count starting at zero.
 */
package com.telterel.font.cache;

public class IntStack {

	public int[] values;
	public int size;

	public IntStack() {
		values = new int[512];
		size = 0;
	}
}
