/*
 * Sets up the glyph page resources for a display region: a Metrics sized from the region, an
 * anti-aliased Paint, fixed coordinate and byte buffers, four strip bitmaps and one canvas-only
 * page of half the region height.
 */
package com.telterel.font.cache;

import android.graphics.Bitmap;
import android.graphics.Paint;

import com.telterel.texture.TextureRegion;

/**
 * Holds the glyph bitmaps and page buffers used by the font manager.
 * 
 */
public class FontTextures {

	public int[] pageX;
	public int[] pageY;

	public int pageCount;
	private TextureRegion region;
	private GlyphBitmap[] pages;
	public byte[] pageBuffer;
	public byte[] pageBuffer2;
	private GlyphBitmap fullPage;

	public static final Bitmap.Config pixelConfig = Bitmap.Config.ARGB_8888;
	private Metrics metrics;
	private Paint paint;

	public FontTextures(TextureRegion region, FontManager manager) {
		this.region = region;
		// Building Metrics runs its reset, which calls manager.refresh() while the FontManager is
		// still inside its own constructor.
		metrics = new Metrics(manager, region.getOriginalWidth() - 50,
				region.getOriginalHeight() - 200);
		paint = new Paint();
		paint.setAntiAlias(true);

		pageX = new int[1536];
		pageY = new int[2048];

		pageCount = 0;

		pageBuffer = new byte[8192];
		pageBuffer2 = new byte[8192];

		// Each strip is 50 pixels tall and also keeps 4 bytes per pixel, so the 128-wide one holds
		// 25,600 bytes.
		pages = new GlyphBitmap[] { new GlyphBitmap(128, 50, 1),
				new GlyphBitmap(256, 50, 1),
				new GlyphBitmap(384, 50, 1),
				new GlyphBitmap(region.getOriginalWidth(), 50, 1)
		};

		this.fullPage = new GlyphBitmap(region.getOriginalWidth(),
				region.getOriginalHeight() / 2, 1, false);
	}

}
