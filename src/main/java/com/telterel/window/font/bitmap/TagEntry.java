package com.telterel.window.font.bitmap;

import com.telterel.math.Color;

class TagEntry {
	int offset;
	Color style;

	final ColorMarkupParser parser;

	public TagEntry(ColorMarkupParser parser) {
		this.parser = parser;
		style = new Color();
	}

	public void set(int offset, String color) {
		this.offset = offset;
		this.style.set(color);
	}
}
