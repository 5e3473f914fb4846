/*
 * One parsed color tag: the plain-text offset where the color starts and that color, recycled by
 * ColorMarkupParser.
 */
package com.telterel.window.font.bitmap;

import com.telterel.math.Color;

class TagEntry {
	int offset;
	Color color;

	final ColorMarkupParser parser;

	public TagEntry(ColorMarkupParser parser) {
		this.parser = parser;
		color = new Color();
	}

	public void set(int offset, String color) {
		this.offset = offset;
		this.color.set(color);
	}
}
