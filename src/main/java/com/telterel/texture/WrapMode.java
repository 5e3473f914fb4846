/*
 * Maps texture wrap choices to their OpenGL constants, which applyParameters reads.
 */
package com.telterel.texture;

import javax.microedition.khronos.opengles.GL10;

public enum WrapMode {
	ClampToEdge(GL10.GL_CLAMP_TO_EDGE), Repeat(GL10.GL_REPEAT);
	
	final int glValue;
	
	WrapMode(int glValue) {
		this.glValue = glValue;
	}
}
