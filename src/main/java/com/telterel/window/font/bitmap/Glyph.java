package com.telterel.window.font.bitmap;

import java.util.ArrayList;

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

	public float u;
	public float v;
	public float u2;
	public float v2;

	public float xAdvance;
	public float yAdvance;

	/** kerning against the following characters */
	public ArrayList spacings = new ArrayList();

	public void addSpacing(Spacing spacing) {
		spacings.add(spacing);
	}
}
