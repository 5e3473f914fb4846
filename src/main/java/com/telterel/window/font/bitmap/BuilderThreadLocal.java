/*
 * Gives each thread its own TextMeshBuilder, created on first get.
 */
package com.telterel.window.font.bitmap;

class BuilderThreadLocal extends ThreadLocal {
	protected TextMeshBuilder createBuilder() {
		return new TextMeshBuilder();
	}

	@Override
	protected Object initialValue() {
		return createBuilder();
	}
}
