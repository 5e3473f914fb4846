package com.telterel.k.camera;

import com.telterel.math.BoundsBox;
import com.telterel.math.MathPool;
import com.telterel.math.Quaternion;
import com.telterel.scene.EntityNode;
import com.telterel.scene.NodeType;

public abstract class CameraBase extends EntityNode {
	protected BoundsBox modelViewMatrix;
	protected BoundsBox projectionMatrix;
	protected BoundsBox frustumMatrix;
	protected MathPool cameraPosition = new MathPool();
	protected MathPool targetPosition = new MathPool();
	protected MathPool upVector = new MathPool();
	private MathPool viewDirection = new MathPool();
	protected float nearPlane = 500;
	protected float farPlane = 3500;
	protected float centerX = 0;
	protected float centerY = 0;
	
	public CameraBase() {
		type = NodeType.Camera;
		modelViewMatrix = new BoundsBox();
		projectionMatrix = new BoundsBox();
		frustumMatrix = new BoundsBox();
	}
	
	public void setCenter(float x, float y) {
		centerX = x;
		centerY = y;
		refreshMatrices();
	}
	
	public void lookAt(MathPool p, MathPool t) {
		lookAtWithUp(p, t, MathPool.UP);
	}
	
	public void lookAtWithUp(MathPool p, MathPool t, MathPool up) {
		cameraPosition.copyFrom(p);
		setPosition(t);
		cameraPosition.subtract(position, viewDirection).normalize();
		
		// build an orthonormal basis from the view direction and the given up vector
		up.cross(viewDirection, upVector).normalize();
		viewDirection.cross(upVector, targetPosition).normalize();
		applyTransform(upVector, targetPosition, viewDirection);
		
		refreshMatrices();
	}	
	
	public void setNearFar(float near, float far) {
		if (near != -1) {
			nearPlane = near;
		}
		if (far != -1) {
			farPlane = far;
		}
		refreshMatrices();
	}
	
	public void applyTransform(MathPool rv, MathPool uv, MathPool fv) {
		Quaternion m = Quaternion.obtain();
		m.setAxes(rv, uv, fv);
		setOrientation(m);
		Quaternion.release(m);
		refreshMatrices();
	}
	

	public BoundsBox getModelViewMatrix() {
		return modelViewMatrix;
	}

	public BoundsBox getProjectionMatrix() {
		return projectionMatrix;
	}
	
	protected void updateProjection() {
		modelViewMatrix.setLookAt(position, cameraPosition, targetPosition);
	}
	
	protected abstract void applyProjection();
	
	protected void refreshMatrices() {
		orientation.getAxis(0,upVector);
		orientation.getAxis(1, targetPosition);
		orientation.getAxis(2, viewDirection);
		updateProjection();
		applyProjection();
	}
}
