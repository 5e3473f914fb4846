/*
 * Base SAX handler that fills a shared BitmapFont and tracks the glyph built last.
 */
package com.telterel.font.sax;

import com.telterel.window.font.bitmap.BitmapFont;
import com.telterel.window.font.bitmap.Glyph;

import org.xml.sax.helpers.DefaultHandler;

public abstract class AbstractFontHandler extends DefaultHandler {

	protected BitmapFont font;
	protected Glyph currentGlyph;

	public AbstractFontHandler(BitmapFont font) {
		this.font = font;
	}

	/**
	 * Takes the first UTF-16 unit, so "A" gives 65; an empty string throws.
	 */
	protected int toCharCode(String s) {
		return s.charAt(0);
	}
}
