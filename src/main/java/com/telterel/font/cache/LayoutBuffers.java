/*
 * Fixed-size scratch arrays for glyph ids and positions, slots, indexes and weights, with counters
 * starting at zero.
 */
package com.telterel.font.cache;

/**
 * Preallocated int, float and slot buffers.
 * 
 */
public class LayoutBuffers {

	int index = 0;
	public int[] glyphIds = new int[1024];
	public int[] glyphXs = new int[1024];
	public int[] glyphYs = new int[1024];
	public int count = 0;
	private int pointer = 0;
	public Slot[] slots = new Slot[64];
	public int[] indexes = new int[128];
	public float[] weights = new float[256];
}
