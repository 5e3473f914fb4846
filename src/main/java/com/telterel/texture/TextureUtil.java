/*
 * Static helpers that drive OpenGL ES for texture files through a GL10 handle, which setGL must
 * set before any other call. uploadTexture decodes the image, creates a texture id and binds it
 * through the renderer, applies the file's filter and wrap settings, pads the bitmap to
 * power-of-two sizes when needed, and pushes the pixels. allocateTexture binds the same way but
 * reserves empty RGBA storage of the wrapped size. deleteTexture frees a file's id.
 */
package com.telterel.texture;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.opengl.GLUtils;
import android.util.Log;

import com.telterel.math.MathUtil;
import com.telterel.k.node.GlRenderer;
import com.telterel.util.Logger;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

public class TextureUtil {
	/**
	 * One-slot array reused for glGenTextures and glDeleteTextures, which both take id arrays.
	 */
	private static int[] textureIds = new int[1];
	
	private static GL10 gl;
	private static final Canvas canvas = new Canvas();
	private static final Bitmap placeholderBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_4444);
	
	public static int genTextureId() {
		gl.glGenTextures(1, textureIds, 0);
		checkGlError("glGenTextures.error");
		
		return textureIds[0];
	}
	
	public static int uploadTexture(TextureFile textureFile) {
		
		long start = System.currentTimeMillis();
		
		// Create a bitmap
		InputStream ins = textureFile.getFile().openStream();
		Bitmap bitmap = BitmapFactory.decodeStream(ins);
		try {
			ins.close();
		} catch (IOException e) {
			// ignore
		}
		
		long decodeTime = System.currentTimeMillis();
		Logger.log("TextureUtil", new Object[]{"decode ", textureFile.getFile(), " Time: ", decodeTime - start});
		
		
		// Generate texture id
		int textureId = genTextureId();
		textureFile.setGlBindId(textureId);
		
		// bindTexture on the renderer makes this id the current texture, and the parameter and
		// image calls below act on it.
		notifyTextureLoaded(textureFile);
		// NOTE: This has to be called after the texture is bound.
		applyParameters(textureFile);
		
	    // Push the bitmap
		if (!MathUtil.isPowerOfTwo(bitmap.getWidth()) || !MathUtil.isPowerOfTwo(bitmap.getHeight())) {
	    	// A 300 by 200 bitmap becomes a 512 by 256 copy with the image at the top-left and the
	    	// rest unfilled, so pixel positions match the file's wrapped size.
	    	bitmap = padToPowerOfTwo(bitmap);
	    }
		
		long wrapTime = System.currentTimeMillis();
		Logger.log("TextureUtil", new Object[]{" wrap Time: " + (wrapTime - decodeTime)});
		
	    GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
	    checkGlError("glTexImage2D.error");
	    
	    long uploadTime = System.currentTimeMillis();
	    Logger.log("TextureUtil", new Object[]{"upload Time: " + (uploadTime - wrapTime)});
	    
	    // texImage2D hands the pixels to GL, so the bitmap can be freed here.
	    bitmap.recycle();
	    
	    return textureId;
	}

	private static Bitmap padToPowerOfTwo(Bitmap bitmap) {
		// The padded copy keeps the source config when the image has alpha, falls back to
		// ARGB_4444 if that config is unknown, and uses RGB_565 for opaque images.
		Bitmap newBitmap = Bitmap.createBitmap(MathUtil.nextPowerOfTwo(bitmap.getWidth()), MathUtil.nextPowerOfTwo(bitmap.getHeight()),
                bitmap.hasAlpha() ?
                        (bitmap.getConfig() == null ? Bitmap.Config.ARGB_4444 : bitmap.getConfig()) :
                        Bitmap.Config.RGB_565);
		canvas.setBitmap(newBitmap);

		canvas.drawBitmap(bitmap, 0, 0, null);

		// reset canvas to use the placeholder image
		canvas.setBitmap(placeholderBitmap);

		// dispose of the old image
		bitmap.recycle();

		return newBitmap;
	}
	
	private static void checkGlError(String method) {
		int error = gl.glGetError();
	    
		if (error != GL10.GL_NO_ERROR) {
	    	// Errors are only logged, never thrown, so callers carry on after a failed GL call.
	    	Log.e("loadSubtexture.error", Integer.toString(error));
	    }
	}

	public static void setGL(GL10 gl) {
		TextureUtil.gl = gl;
	}

	public static void applyParameters(TextureFile file) {
		// Mipmap generation is switched on before the filter and wrap values are applied to the
		// bound texture.
		gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL11.GL_GENERATE_MIPMAP, 1);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,
				file.minFilter.glValue);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,
				file.magFilter.glValue);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S,
				file.uWrap.glValue);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T,
				file.vWrap.glValue);
	}

	public static void deleteTexture(TextureFile file) {
		// Reuses the shared id array to pass the file's bind id; TextureManager resets the id
		// afterwards through invalidate.
		textureIds[0] = file.getGlBindId();
		gl.glDeleteTextures(1, textureIds, 0);
		checkGlError("glDeleTextures.error");
		Logger.log("TextureUtil", new Object[]{"remove texture: ", file});
	}

	public static int allocateTexture(TextureFile textureFile) {
		int textureId = genTextureId();

		textureFile.setGlBindId(textureId);

		int wrappedWidth = textureFile.getWrappedWidth();
		int wrappedHeight = textureFile.getWrappedHeight();
		notifyTextureLoaded(textureFile);
		// A null data pointer reserves storage of the wrapped size without supplying pixels.
		gl.glTexImage2D(GL10.GL_TEXTURE_2D, 0, GL10.GL_RGBA, wrappedWidth, wrappedHeight, 0, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, null);

		applyParameters(textureFile);

		return textureId;
	}

	private static void notifyTextureLoaded(TextureFile textureFile) {
		GlRenderer.getInstance().bindTexture(textureFile);
	}
}
