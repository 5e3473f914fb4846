package com.telterel.font.cache;

public class Metrics {

	public int advanceX;
	public int offsetY;
	public int offsetX;
	public int width;
	public int height;

	private FontManager owner;
	
	public Metrics(FontManager owner, int width, int height) {
		this.width = width;
		this.height = height;
		this.owner = owner;
		// reset() calls owner.refresh(), so owner must be non-null and refresh runs during
		// construction.
		reset();
	}

	/**
	 * This is the default value for the advance and offsets
	 * 
	 * @return Always 0
	 */
	private int defaultValue() {
		return 0;
	}

	/**
	 * Resets the advance and offsets to the default value and refreshes the
	 * owner
	 * 
	 */
	public void reset() {
		advanceX = offsetX = offsetY = defaultValue();
		owner.refresh();
	}

}
