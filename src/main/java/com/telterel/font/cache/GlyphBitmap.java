package com.telterel.font.cache;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.nio.ByteBuffer;

public class GlyphBitmap {

	private Bitmap bitmap;
	private ByteBuffer buffer;
	private byte[] pixels;
	private Canvas canvas;

	private boolean useBitmap;
	private int width;
	private int height;
	private int density;

	/**
	 * Creates a new glyph bitmap on a Canvas and Bitmap
	 * 
	 * @param pWidth
	 *            Width (in pixels) of the bitmap
	 * @param pHeight
	 *            Height (in pixels) of the bitmap
	 */
	public GlyphBitmap(int pWidth, int pHeight, int pDensity) {
		this(pWidth, pHeight, pDensity, true);
	}

	/**
	 * Creates a new glyph bitmap on a Canvas and (optionally) Bitmap
	 * 
	 * @param pWidth
	 *            Width (in pixels) of the bitmap
	 * @param pHeight
	 *            Height (in pixels) of the bitmap
	 * @param pUseBitmap
	 *            Whether to allocate a Bitmap object for the Canvas
	 */
	public GlyphBitmap(int pWidth, int pHeight, int pDensity,
			boolean pUseBitmap) {
		width = pWidth;
		height = pHeight;
		density = pDensity;
		useBitmap = pUseBitmap;

		if (useBitmap) {
			bitmap = Bitmap.createBitmap(pWidth, pHeight,
					FontTextures.pixelConfig);
			canvas = new Canvas(bitmap);
		}

		else {
			// This canvas has no backing bitmap.
			canvas = new Canvas();
		}

		// Four bytes per ARGB_8888 pixel, so 128 by 50 gives 25,600 bytes. The int product
		// overflows past 536,870,911 pixels.
		pixels = new byte[(pWidth * pHeight) << 2];
		// The buffer shares the array, so writes through either are seen by both.
		buffer = ByteBuffer.wrap(pixels);
	}
}
