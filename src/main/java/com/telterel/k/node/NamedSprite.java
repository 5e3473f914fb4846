/*
 * Sprite node showing a texture region looked up by name, sized to the region's original width and
 * height.
 */
package com.telterel.k.node;

import com.telterel.texture.TextureManager;
import com.telterel.texture.TextureRegion;

public class NamedSprite extends SceneNode {
	public NamedSprite() {
	}

	public NamedSprite(String regionName) {
		TextureRegion region = TextureManager.getInstance().requireRegion(
				regionName);
		this.setDrawableData(region);
		this.setSize(region.getOriginalWidth(), region.getOriginalHeight());
	}
}
