/*
 * Keeps one TextureFile per file path for TextureManager. createFile and createSizedFile build and
 * store a new TextureFile, while putFile stores one built elsewhere. Each refuses a null resource
 * or a path already present by throwing TextureException, so callers look up with getFile first.
 */
package com.telterel.texture;

import com.telterel.resource.Resource;

import java.util.HashMap;

public class TextureFileCache {
	protected final HashMap files = new HashMap();
	
	TextureFileCache() {
		// package-level access
	}
	
	TextureFile getFile(String uri) {
		return (TextureFile)files.get(uri);
	}
	
	TextureFile createFile(Resource file) {
		if (file == null || files.containsKey(file.getFilePath())) {
			// The same message covers a null file, which then prints as null.
			throw new TextureException("duplicated texture file uri: " + file);
		}
		TextureFile textureFile = new TextureFile(file);
		files.put(textureFile.getUri(), textureFile);
		// Looking up by file.getFilePath finds the entry just stored, because TextureFile.getUri
		// returns that same path.
		return (TextureFile)files.get(file.getFilePath());
	}

	TextureFile createSizedFile(Resource file, int wrappedWidth, int wrappedHeight) {
		if (file == null || files.containsKey(file.getFilePath())) {
			throw new TextureException("duplicated texture file uri: " + file);
		}
		TextureFile textureFile = new TextureFile(file, wrappedWidth, wrappedHeight);
		files.put(textureFile.getUri(), textureFile);
		return (TextureFile)files.get(file.getFilePath());
	}

	
	TextureFile putFile(TextureFile textureFile) {
		if (textureFile == null) {
			throw new TextureException("can't put a null textureFile to the cache");
		}
		
		if (textureFile.getFile() == null || files.containsKey(textureFile.getUri())) {
			throw new TextureException("duplicated texture file: " + textureFile.getFile());
		}
		
		files.put(textureFile.getUri(), textureFile);
		return (TextureFile)files.get(textureFile.getUri());
	}
	
}
