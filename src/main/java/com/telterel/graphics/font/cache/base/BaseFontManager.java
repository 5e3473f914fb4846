package com.telterel.graphics.font.cache.base;

/**
 * Base of the managers of dynamically rendered fonts
 */
public abstract class BaseFontManager {

	protected int mode;

	/** the cached glyphs must be rendered again */
	protected boolean dirty;

	protected BaseFontManager(int mode) {
		this.mode = mode;
	}

	public void refresh() {
		dirty = true;
	}

	/** drops the cached glyphs, e.g. when the GL context goes */
	public void release() {
		refresh();
	}
}
