/*
 * Camera whose projection is a perspective built from the field of view, the view's
 * width-to-height ratio and the near and far planes.
 */
package com.telterel.k.camera;

public class PerspectiveCamera extends CameraBase {
	protected float fieldOfView = 50.0f;

	public void setFieldOfView(float fieldOfView) {
		this.fieldOfView = fieldOfView;
		refreshMatrices();
	}
	
	public void setPerspective(float fieldOfView, float width, float height, float near, float far) {
		this.fieldOfView = fieldOfView;
		viewWidth = width;
		viewHeight = height;
		nearPlane = near;
		farPlane = far;
		refreshMatrices();
	}	
	
	@Override
	protected void applyProjection() {
		// 800 by 480 gives an aspect of about 1.67.
		float aspect = viewWidth /viewHeight;
		projectionMatrix.setPerspective(nearPlane, farPlane, fieldOfView, aspect);
	}

}
