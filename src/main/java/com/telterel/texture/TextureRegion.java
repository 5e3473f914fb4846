package com.telterel.texture;

import com.telterel.App;
import com.telterel.math.Rect;
import com.telterel.math.Vec2;
import com.telterel.graphics.TexCoord;

// The origin of the coordinate system of the screen is bottom-left corner. x towards right and y towards top.
// The origin of the coordinate system of the file(image) is top-left corner. x towards right and y towards bottom.

public class TextureRegion implements Texture {
	/**
	 * A rectangle of a TextureFile in pixels, possibly trimmed or stored rotated. UVs are
	 * normalised against the file's padded size.
	 */
	private String key;
	
	public float u0 = 0;
	public float v0 = 0;
	public float u1 = 1;
	public float v1 = 1;
	
	protected boolean rotated = false;
    protected boolean trimmed = false;
	
	public final int originalWidth;
	public final int originalHeight;
	public final int trimmedWidth;
	public final int trimmedHeight;
	
	public final int x;
	public final int y;

	// when trimmed, these represent trimmed area of the original graph
	public final float offsetX;
	public final float offsetY;
	
	protected final TextureFile file;

	public TextureRegion(String key, TextureFile file, int x, int y, int width, int height) {
		this(key, file, x, y, width, height, false);
	}
	
	public TextureRegion(String key, TextureFile file, int x, int y, int width, int height, boolean rotated) {
		this(key, file, x, y, width, height, rotated, false, 0, 0, width, height);
	}
	
	public TextureRegion(String key, TextureFile file, int x, int y, int wTrimmed, int hTrimmed, boolean rotated, boolean trimmed, int xOffsetTrimmed, int yOffsetTrimmed, int originalWidth, int originalHeight) {
		this.key = key;
		
		if (file == null) {
			throw new TextureException("no file for " + key);
		}
		
		this.file = file;
		this.originalWidth = originalWidth;
		this.originalHeight = originalHeight;
		this.trimmedWidth = wTrimmed;
		this.trimmedHeight = hTrimmed;
		this.x = x;
		this.y = y;
		this.offsetX = xOffsetTrimmed;
		this.offsetY = yOffsetTrimmed;
		this.trimmed = trimmed;
		this.rotated = rotated;
		
		computeUVs();
	}
	
	
	/**
	 * Accepts file coordinates from offsetX to offsetX + trimmedWidth inclusive. Anything else
	 * throws.
	 */
	private void checkX(float x) {
		// x-coordinate is w.r.t the image file
		if (x < this.offsetX || x > this.offsetX + this.trimmedWidth) {
    		throw new RuntimeException("x value error: " + x + " texture: " + this);
    	}
	}
	
	private void checkY(float y) {
		// y-coordinate is w.r.t the image file
		if (y < this.offsetY || y > this.offsetY + this.trimmedHeight) {
    		throw new RuntimeException("y value error: " + y + " texture: " + this);
    	}
	}
	
	/**
	 * For example, x 64 and y 0 with a trimmed size of 100x50 in a 256x128 file give u0 0.25, v0
	 * 0, u1 0.640625 and v1 0.390625.
	 */
	private void computeUVs() {
		// Normalise the pixel coordinates against the width and height of the complete texture.
        u0 = x / (float)file.getWrappedWidth();
        v0 = y / (float)file.getWrappedHeight();
        u1 = (x + trimmedWidth) / (float)file.getWrappedWidth();
        v1 = (y + trimmedHeight) / (float)file.getWrappedHeight();
	}

	public float xToU(float x) {
		return computeU(x);
	}
	
	public Rect getRect(Rect rect) {
		// Converts to the screen's bottom-left origin. With originalHeight 100, offsetY 10 and
		// trimmedHeight 50, the rect starts at y 40.
		rect.set(offsetX, originalHeight - offsetY - trimmedHeight, trimmedWidth, trimmedHeight);
		return rect;
	}
	
	@Override
	public String getKey() {
		return key;
	}
	
	public void getTexCoords(float x, float y, TexCoord texCoord) {
		// A rotated region lies turned in the file, so y feeds U and x feeds V.
		if (rotated) {
			texCoord.u = yToV(y);
			texCoord.v = xToU(x);
		} else {
			texCoord.u = xToU(x);
			texCoord.v = yToV(y);
		}
	}

    public void getTexCoords(Vec2 v, TexCoord texCoord) {
        getTexCoords(v.x, v.y, texCoord);
    }
	
	public void setRotated(boolean rotated) {
		this.rotated = rotated;
	}

	public float yToV(float y) {
		// Flips screen y into file y before mapping. With originalHeight 100, y 0 becomes 100.
		return computeV(originalHeight - y);
	}

	@Override
	public void retain() {
		// Only queues the region. The upload happens on a later TextureManager.update.
		App.textures.queueLoad(this);
	}

	public float computeU(float x) {
		// x-coordinate is w.r.t the image file
		checkX(x);
		if (this.rotated) {
			// rotated UV has the same layout with the geometry on the screen, where V coord is from left to right and U from bottom to top
			// while unrotated UV has horizontal layout, where U coord is from left to right and V from top to bottom
	        return file.normalizeY(this.y - offsetX + x);
		} else {
			// Moves from the original image into the file. With region x 64, offsetX 10 and input
			// 20, the file pixel is 74.
			return file.normalizeX(this.x - offsetX + x);
		}
	}

	@Override
	public void release() {
		App.textures.queueUnload(this);
	}
	
	
	public float computeV(float y) {
		checkY(y);
		if (this.rotated) {
			// rotated UV has the same layout with the geometry on the screen, where U coord is from top to bottom and V from right to left
			// while unrotated UV has horizontal layout, where U coord is from left to right and V from top to bottom
			return file.normalizeX(this.x + (offsetY + trimmedHeight) - y);
		} else {
			return file.normalizeY(this.y - offsetY + y);
		}
	}
	
	public TextureFile getFile() {
		return file;
	}

	public int getOriginalWidth() {
		return originalWidth;
	}
	
	public int getOriginalHeight() {
		return originalHeight;
	}
	
	@Override
	public String toString() {
		return   "{"
				+" key: "       + key 
				+" isRotated: " + rotated 
				+" isTrimmed: " + trimmed 
				+" trimmedWH: [" + trimmedWidth + ", " + trimmedHeight + "]"
				+" originalWH: [" + originalWidth + ", " + originalHeight + "]"
				+" offsetXY: [" + offsetX + ", " + offsetY + "]"
				+" UV0: ["      + u0 + ", " + v0 + "]" 
				+" UV1: ["      + u1 + ", " + v1 + "]"
				+"}"; 
	}

}
