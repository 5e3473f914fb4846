package com.telterel.font.cache;

import android.graphics.Paint;

/**
 * Preallocates lookup arrays for glyph keys, values and coordinates, plus an anti-aliased Paint
 * and a ring of reusable slots.
 */
public class GlyphCache {

	private char[] charValues;
	private char[] charKeys;

	private float[] xCoords;
	private float[] yCoords;

	private int[] hashes;
	private Slot[] slots;
	private RingBuffer ring;

	private final Paint paint;

	public GlyphCache() {
		paint = new Paint();
		paint.setAntiAlias(true);

		slots = new Slot[64];
		hashes = new int[512];

		xCoords = new float[1024];
		yCoords = new float[1024];

		charKeys = new char[1024];
		charValues = new char[1024];

		// The ring gets its own 32-entry array, filled from the top index down so no entry is
		// null.
		final Slot[] slots = new Slot[32];

		for (int i = slots.length - 1; i > -1; --i)
			slots[i] = new Slot();

		ring = new RingBuffer(slots, true);
	}

}
