/*
 * Pool whose create hook builds new TagEntry objects bound to the owning ColorMarkupParser.
 */
package com.telterel.window.font.bitmap;

import com.telterel.util.Pool;

class TagEntryPool extends Pool {
	final ColorMarkupParser parser;

	TagEntryPool(ColorMarkupParser parser) {
		super();
		this.parser = parser;
	}

	protected TagEntry obtain() {
		return new TagEntry(parser);
	}
	
	@Override
	protected Object create() {
		return obtain();
	}
}
