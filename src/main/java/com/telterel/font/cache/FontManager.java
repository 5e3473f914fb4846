package com.telterel.font.cache;

import android.graphics.Paint;
import android.graphics.Typeface;

import com.telterel.graphics.font.cache.base.BaseFontManager;
import com.telterel.texture.TextureRegion;

import java.util.HashMap;

/**
 * Holds the typefaces and the glyph caching resources of dynamically
 * rendered fonts
 * 
 */
public class FontManager extends BaseFontManager {

	private TextureRegion display;

	/**
	 * Stores typefaces by their string key
	 */
	private HashMap typefaces;

	private HashMap glyphMap;

	private GlyphCache glyphCache;

	private FontTextures textures;
	private final Paint paint;

	private IntStack descriptors;

	private LayoutBuffers buffers;

	/**
	 * Creates a new FontManager
	 * 
	 * @param displayTexture
	 *            The texture region the glyph pages are sized from
	 */
	public FontManager(TextureRegion displayTexture) {

		super(0);

		display = displayTexture;

		typefaces = new HashMap();

		glyphMap = new HashMap();

		glyphCache = new GlyphCache();
		// FontTextures reads the display size, and its Metrics already calls refresh() on this
		// manager before paint below is assigned.
		textures = new FontTextures(display, this);

		descriptors = new IntStack();
		buffers = new LayoutBuffers();

		paint = new Paint();
		// Color 0 is fully transparent black.
		paint.setColor(0);
		paint.setStyle(Paint.Style.FILL);

		refresh();
	}

	/**
	 * Stores a typeface under the given key.
	 * 
	 * @param typeface
	 *            The typeface to map
	 */
	public void putTypeface(String key, Typeface typeface) {
		// An existing typeface under the same key is replaced.
		typefaces.put(key, typeface);
	}

}
