/*
 * Common contract for anything cached by key and reference-counted through retain and release.
 */
package com.telterel.texture;

public interface Texture {
	public String getKey();
	public void retain();
	public void release();
}
