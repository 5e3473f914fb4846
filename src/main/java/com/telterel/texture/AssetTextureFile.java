/*
 * Texture file with a fixed wrapped size whose upload allocates an empty GL texture instead of
 * decoding an image.
 */
package com.telterel.texture;

import com.telterel.resource.ResourceFactory;

public class AssetTextureFile extends TextureFile {

	public AssetTextureFile(String path, int wrappedWidth, int wrappedHeight) {
		super(ResourceFactory.getInstance().create(path), wrappedWidth, wrappedHeight);
	}
	
	@Override
	public void upload() {
		glBindId = TextureUtil.allocateTexture(this);
	}
}
