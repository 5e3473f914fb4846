/*
 * Groups textures under one name so they can be retained or released together. retain and release
 * pass through to every member texture and then to every nested group. register adds the group
 * itself to the TextureManager cache under its name, which defaults to defaultName.
 */
package com.telterel.texture;

import java.util.ArrayList;

public class TextureGroup implements TextureHandle {
	public static String defaultName = "general";
	
	private boolean initialized = false;
	private ArrayList textures = null;
	private ArrayList groups = null;
	private String name = TextureGroup.defaultName;
	
	public TextureGroup() {
		textures = new ArrayList();
	}
	
	public TextureGroup(String name) {
		this();
		this.name = name;
	}
	
	@Override
	public String getKey() {
		return this.name;
	}
	
	public void addTexture(Texture texture) {
		this.textures.add(texture);
	}
	
	@Override
	public void retain() {
		// For TextureRegion members, retain queues a load instead of uploading at once.
		for (int i = 0, size = textures.size(); i < size; i++) {
			((Texture)textures.get(i)).retain();
		}
		
		if (groups == null) {
			return;
		}
		
		for (int i = 0; i < groups.size(); i++) {
			((TextureHandle)groups.get(i)).retain();
		}
	}

	@Override
	public void release() {
		for (int i = 0; i < textures.size(); i++) {
			((Texture)textures.get(i)).release();
		}

		if (groups == null) {
			return;
		}

		for (int i = 0; i < groups.size(); i++) {
			((TextureHandle)groups.get(i)).release();
		}
	}
	
	public void register() {
		TextureManager.getInstance().addTexture(this);
	}
}
