package com.telterel.texture.atlas;

import java.util.ArrayList;
import java.util.Collection;

/*
 * Regions of a sprite sheet
 */
public class TextureAtlas {
	final ArrayList regions = new ArrayList();

	public Collection getRegions() {
		return regions;
	}
}
