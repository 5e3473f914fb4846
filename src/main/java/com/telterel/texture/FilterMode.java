/*
 * Texture filter modes, each holding its OpenGL ES constant in glValue.
 */
package com.telterel.texture;

import javax.microedition.khronos.opengles.GL10;

public enum FilterMode {
	Linear(GL10.GL_LINEAR);
	
	final int glValue;
	
	FilterMode(int glValue) {
		this.glValue = glValue;
	}
}
