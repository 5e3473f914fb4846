/*
 * Turns a file path into TextureRegion objects. Atlas descriptors with a plist or json extension
 * are parsed into many regions, and any other file becomes one region covering the whole image.
 * Single-image regions reuse a cached TextureFile when one exists for the path and otherwise
 * create it through App.textures. decodeBounds reads only the image header to learn its size.
 */
package com.telterel.texture;

import android.graphics.BitmapFactory;

import com.telterel.App;
import com.telterel.resource.LocationType;
import com.telterel.resource.Resource;
import com.telterel.resource.ResourceFactory;
import com.telterel.texture.atlas.AtlasParser;
import com.telterel.texture.atlas.TextureAtlas;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class TextureLoader {
	
	/**
	 * loadRegions clears and refills this one shared list and returns it, so a caller must copy or
	 * finish with the result before the next call.
	 */
	private static ArrayList regions = new ArrayList();
	
	public static TextureRegion createRegion(Resource file) {
		BitmapFactory.Options options = decodeBounds(file);
		
		String key = baseName(file.getPath());
		
		// reuse the texture file if it is already cached
		TextureFile textureFile = App.textures.getFile(file.getFilePath()); 
		
		if (textureFile == null) {
			textureFile = App.textures.createFile(file);
		}
		
		// no trimmed or offset for file based textures
		return new TextureRegion(key, textureFile, 0, 0, options.outWidth, options.outHeight);
	}
	
	public static ArrayList loadRegions(String filePath) {
		Resource file = ResourceFactory.getInstance().create(filePath, LocationType.Asset);
		TextureAtlas atlas;
		regions.clear();
		
		String ext = file.getExtension();
		
		if (ext.equals("plist") || ext.equals("json")) {
			atlas = AtlasParser.parse(file);
			regions.addAll(atlas.getRegions());
		} else {
			TextureRegion region = createRegion(file);
			
			regions.add(region);
		}
		
		return regions;
	}

	public static BitmapFactory.Options decodeBounds(Resource file) {
		InputStream ins = file.openStream();
		
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(ins, null, options);
		try {
			ins.close();
		} catch (IOException e) {
			// ignore
		}
		
		return options;
	}

	private static String baseName(String fileName) {
		String name = fileName;
		int dot = name.lastIndexOf(".");
		int slash = name.lastIndexOf("/");
		
		if (dot != -1) {
			// For the path "ui/button.png" this gives "button"; a path with no dot is kept whole,
			// slashes included.
			name = name.substring(slash + 1, dot);
		}
		
		return name;
	}
}
