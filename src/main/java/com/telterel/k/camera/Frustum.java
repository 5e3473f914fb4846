/*
 * Two-dimensional orthographic view centred on (centerX, centerY) whose visible extent is the view
 * size divided by zoom; apply loads it into GL, and the conversion methods map between screen
 * pixels and world units using that same extent.
 */
package com.telterel.k.camera;

import android.opengl.GLU;

import javax.microedition.khronos.opengles.GL10;

public class Frustum {

	private float zoom;
	private float viewHeight;
	private float viewWidth;
	private float centerX;
	private float centerY;

	public Frustum() {
		zoom = 1.0f;
	}

	public float getLeft() {
		return centerX - (getWidth() / 2);
	}

	public void setViewSize(float width, float height) {
		viewWidth = width;
		viewHeight = height;
	}

	public void apply(GL10 gl) {
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		// Near and far sit at -5 and 5; the projection is loaded before the model-view matrix is
		// reset, so GL is left in model-view mode.
		gl.glOrthof(-viewWidth / 2 / zoom, viewWidth / 2 / zoom,
				-viewHeight / 2 / zoom, viewHeight / 2 / zoom, -5, 5);

		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		GLU.gluLookAt(gl, centerX, centerY, 1, centerX, centerY, 0, 0, 1, 0);
	}

	public float getTop() {
		return centerY + (getHeight() / 2);
	}

	public void setCenter(float x, float y) {
		this.centerX = x;
		this.centerY = y;
	}

	public float getBottom() {
		return centerY - (getHeight() / 2);
	}

	public float screenToWorldX(float screenX, float renderWidth) {
		// E.g. view width 800, zoom 2, centre 0: width is 400 and left is -200, so screen x 100 of
		// 800 maps to -150.
		return getLeft() + (screenX / renderWidth * getWidth());
	}

	public float getWidth() {
		return viewWidth / zoom;
	}

	public float worldToScreenX(float worldX, float renderWidth) {
		return (worldX - getLeft()) / getWidth() * renderWidth;
	}

	public float getHeight() {
		return viewHeight / zoom;
	}

	public float screenToWorldY(float screenY, float renderHeight) {
		return getBottom() + (screenY / renderHeight * getHeight());
	}

	public float worldToScreenY(float worldY, float renderHeight) {
		return (getTop() - worldY) / getHeight() * renderHeight;
	}

}
