/*
 * Mutable 2D cursor position that moves as glyphs are appended.
 */
package com.telterel.window.font.bitmap;

public class Offset {
	public float x;
	public float y;
	
	public void reset() {
		x = 0;
		y = 0;
	}
}
