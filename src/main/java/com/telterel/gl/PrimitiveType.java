/*
 * Maps drawing primitive kinds to their OpenGL ES mode constants for use in draw calls.
 */
package com.telterel.gl;

import javax.microedition.khronos.opengles.GL10;

public enum PrimitiveType {
	POINTS(GL10.GL_POINTS), LINES(GL10.GL_LINES), LINE_STRIP(GL10.GL_LINE_STRIP), LINE_LOOP(GL10.GL_LINE_LOOP),
	TRIANGLES(GL10.GL_TRIANGLES);

	private final int glMode;

	PrimitiveType(int glMode) {
		this.glMode = glMode;
	}

	public int getGLMode() {
		return glMode;
	}
}
