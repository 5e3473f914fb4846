package com.telterel.window.font.bitmap;

/**
 * one character of a bitmap font: its quad, uv and advance
 */
public class Glyph {

	/** the character code */
	public int id;

	public float xOffset;
	public float yOffset;
	public float width;
	public float height;

	/**
	 * The glyph's corners in the texture run from (u, v) to (u2, v2).
	 */
	public float u;
	public float v;
	public float u2;
	public float v2;

	public float xAdvance;
	public float yAdvance;

	public void addSpacing(Spacing spacing) {
	}
}
