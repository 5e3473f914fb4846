/*
 * Process-wide registry of loaded bitmap fonts plus the last FontManager created. getInstance
 * lazily builds one instance with double-checked locking on the volatile field, and reset discards
 * it so the next call returns a fresh, empty registry.
 */
package com.telterel.window.font;

import com.telterel.texture.TextureRegion;
import com.telterel.window.font.bitmap.BitmapFont;
import com.telterel.font.cache.FontManager;

import java.util.ArrayList;

public class FontRegistry {
	
	private static volatile FontRegistry instance;
	
	private FontManager fontManager;
	
	private ArrayList fonts;
	
	private FontRegistry() {
		fonts = new ArrayList();
	}
	
	public static FontRegistry getInstance() {
		if(instance == null) {
			synchronized (FontRegistry.class) {
				if(instance == null) {
					instance = new FontRegistry();
				}
			}
		}
		return instance;
	}
	
	public static void reset() {
		instance = null;
	}
	
	public BitmapFont findFont(String name) {
		BitmapFont font;
		// Scans newest first, so a later font with a duplicate name shadows earlier ones; returns
		// null when none matches.
		for(int i = fonts.size() - 1; i > -1; i--) {
			font = (BitmapFont) fonts.get(i);
			if(font.name.equals(name)) {
				return font;
			}
		}
		return null;
	}
	
	public FontManager createFontManager(TextureRegion textBuffer) {
		fontManager = new FontManager(textBuffer);
		return fontManager;
	}
	
	public void addFont(BitmapFont font) {
		fonts.add(font);
	}

	public FontManager getFontManager() {
		return fontManager;
	}

}
