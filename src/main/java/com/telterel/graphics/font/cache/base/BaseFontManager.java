package com.telterel.graphics.font.cache.base;

/**
 * Base of the managers of dynamically rendered fonts
 */
public abstract class BaseFontManager {

	protected BaseFontManager(int mode) {
	}

	public void refresh() {
	}

	/** drops the cached glyphs, e.g. when the GL context goes */
	public void release() {
		refresh();
	}
}
