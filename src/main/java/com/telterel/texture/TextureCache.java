/*
 * Maps texture keys to textures for TextureManager; putTexture rejects null and replaces any
 * earlier entry with the same key.
 */
package com.telterel.texture;

import java.util.HashMap;

public class TextureCache {
	protected final HashMap textures = new HashMap();
	
	TextureCache() {
		// package-level access
	}
	
	Texture getTexture(String uri) {
		return (Texture)textures.get(uri);
	}
	
	void putTexture(Texture texture) {
		if (texture == null) {
			throw new TextureException("can't put a null texture to the cache");
		}
		String key = texture.getKey();
		textures.put(key, texture);
	}
	
}
