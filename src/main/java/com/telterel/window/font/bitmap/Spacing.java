/*
 * Plain data holder pairing a glyph index with a float advance.
 */
package com.telterel.window.font.bitmap;

public class Spacing {
	public int glyphIndex;
	public float advance;
}
