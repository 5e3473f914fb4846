/*
 * Parses a JSON sprite-sheet description into a TextureAtlas. It finds the sheet image beside the
 * description, reuses or creates the image's TextureFile, and adds one TextureRegion for each
 * frame entry. JSON errors are rethrown as TextureException.
 */
package com.telterel.texture.atlas;

import com.telterel.App;
import com.telterel.resource.Resource;
import com.telterel.resource.ResourceFactory;
import com.telterel.texture.TextureException;
import com.telterel.texture.TextureFile;
import com.telterel.texture.TextureRegion;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.Iterator;

/*
 * Reads a TexturePacker JSON-Hash sheet; the image named by meta.image lies next to the json
 */
public class AtlasParser {

	public static TextureAtlas parse(Resource resource) {
		try {
			JSONObject json = new JSONObject(resource.readText("UTF-8"));
			String image = json.getJSONObject("meta").getString("image");
			// getParent is null when the path has no folder; the image name is then used on its
			// own.
			String folder = new File(resource.getFilePath()).getParent();
			Resource sheet = ResourceFactory.getInstance().create(folder == null ? image : folder + "/" + image, resource.getLocation());

			// A file already registered for the same path is reused, so several atlases built on
			// one image share it.
			TextureFile file = App.textures.getFile(sheet.getFilePath());
			if (file == null) {
				file = App.textures.createFile(sheet);
			}

			TextureAtlas atlas = new TextureAtlas();
			JSONObject frames = json.getJSONObject("frames");
			for (Iterator keys = frames.keys(); keys.hasNext(); ) {
				String key = (String) keys.next();
				JSONObject entry = frames.getJSONObject(key);
				JSONObject frame = entry.getJSONObject("frame");
				JSONObject spriteSource = entry.getJSONObject("spriteSourceSize");
				JSONObject source = entry.getJSONObject("sourceSize");
				// Each region keeps its frame rectangle in the sheet, the rotated and trimmed
				// flags (false when absent), the trim offset and the untrimmed size.
				atlas.regions.add(new TextureRegion(key, file, frame.getInt("x"), frame.getInt("y"), frame.getInt("w"), frame.getInt("h"),
						entry.optBoolean("rotated"), entry.optBoolean("trimmed"), spriteSource.getInt("x"), spriteSource.getInt("y"),
						source.getInt("w"), source.getInt("h")));
			}
			return atlas;
		} catch (JSONException e) {
			throw new TextureException("bad atlas " + resource + ": " + e.getMessage());
		}
	}
}
