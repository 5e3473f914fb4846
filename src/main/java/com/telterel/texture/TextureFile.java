/*
 * Holds one image resource and its GL texture state: the bind id, the power-of-two wrapped size,
 * the filter and wrap settings, and a reference count. glBindId is -1 until upload stores the id
 * returned by TextureUtil, and invalidate sets it back to -1. Region code turns pixel positions
 * into texture coordinates through normalizeX and normalizeY, which divide by the wrapped size,
 * not the image size. retain and release only adjust the count; TextureManager decides when to
 * upload or delete.
 */
package com.telterel.texture;

import android.graphics.BitmapFactory;

import com.telterel.math.MathUtil;
import com.telterel.resource.Resource;

public class TextureFile {
	protected final Resource file;
	protected int glBindId;
	protected int refCount;
	
	protected int wrappedWidth;
	protected int wrappedHeight;
	
	FilterMode minFilter = FilterMode.Linear;
	FilterMode magFilter = FilterMode.Linear;
	WrapMode uWrap = WrapMode.Repeat;
	WrapMode vWrap = WrapMode.Repeat;
	
	boolean parametersDirty = false;
	
	protected TextureFile(Resource file) {
		this.file = file;

		BitmapFactory.Options options = TextureLoader.decodeBounds(file);
		// The decoded bounds are rounded up to powers of two, the same sizes the upload pads to,
		// so a 300 by 200 image gets 512 by 256.
		wrappedWidth = MathUtil.nextPowerOfTwo(options.outWidth);
		wrappedHeight = MathUtil.nextPowerOfTwo(options.outHeight);

		invalidate();
	}

	protected TextureFile(Resource file, int wrappedWidth, int wrappedHeight) {
		this.file = file;
		this.wrappedWidth = wrappedWidth;
		this.wrappedHeight = wrappedHeight;

		invalidate();
	}
	
	public float normalizeX(float x) {
		// With wrappedWidth 512, pixel 256 maps to 0.5.
		return x / (float)wrappedWidth;
	}

	public void upload() {
		glBindId = TextureUtil.uploadTexture(this);
	}

	
	public void setGlBindId(int glBindId) {
		this.glBindId = glBindId;
	}
	
	public void setParametersDirty(boolean parametersDirty) {
		this.parametersDirty = parametersDirty;
	}
	
	public float normalizeY(float y) {
		return y / (float)wrappedHeight;
	}
	
	public Resource getFile() {
		return file;
	}
	
	public String getUri() {
		return file.getFilePath();
	}
	
	public int getGlBindId() {
		return glBindId;
	}
	
	// marks the texture as not uploaded to gl
	public void invalidate() {
		glBindId = -1;
	}
	
	public int getRefCount() {
		return refCount;
	}
	
	public int getWrappedWidth() {
		return wrappedWidth;
	}

	public int getWrappedHeight() {
		return wrappedHeight;
	}

	public boolean isParametersDirty() {
		return parametersDirty;
	}

	public void retain() {
		this.refCount++;
	}
	
	public void release() {
		this.refCount--;
	}

	@Override
	public String toString() {
		return "TextureFile [file=" + file + ", glBindId=" + glBindId
				+ ", refCount=" + refCount + ", wrappedWidth=" + wrappedWidth
				+ ", wrappedHeight=" + wrappedHeight + ", minFilter="
				+ minFilter + ", magFilter=" + magFilter + ", uWrap=" + uWrap
				+ ", vWrap=" + vWrap + ", parametersDirty=" + parametersDirty
				+ "]";
	}
	
}
