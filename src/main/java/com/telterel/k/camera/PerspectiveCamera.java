package com.telterel.k.camera;

public class PerspectiveCamera extends CameraBase {
	protected float fieldOfView = 50.0f;

	public void setFieldOfView(float fieldOfView) {
		this.fieldOfView = fieldOfView;
		refreshMatrices();
	}
	
	public void setPerspective(float fieldOfView, float cx, float cy, float near, float far) {
		this.fieldOfView = fieldOfView;
		centerX = cx;
		centerY = cy;
		nearPlane = near;
		farPlane = far;
		refreshMatrices();
	}	
	
	@Override
	protected void applyProjection() {
		float aspect = centerX /centerY;
		projectionMatrix.setPerspective(nearPlane, farPlane, fieldOfView, aspect);
	}

}
