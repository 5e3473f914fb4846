/*
 * Abstract camera that keeps a position, an orientation and a target, and derives its view and
 * projection matrices from them. lookAtWithUp builds a right/up/forward basis from the target and
 * eye and stores it as the orientation through applyTransform. Each setter then calls
 * refreshMatrices, which reads the three axes back from the orientation, rebuilds the model-view
 * matrix with setLookAt, and lets the subclass rebuild the projection in applyProjection.
 */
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
	protected MathPool target = new MathPool();
	protected MathPool upAxis = new MathPool();
	protected MathPool rightAxis = new MathPool();
	private MathPool viewDirection = new MathPool();
	protected float nearPlane = 500;
	protected float farPlane = 3500;
	protected float viewWidth = 0;
	protected float viewHeight = 0;
	
	public CameraBase() {
		type = NodeType.Camera;
		modelViewMatrix = new BoundsBox();
		projectionMatrix = new BoundsBox();
		frustumMatrix = new BoundsBox();
	}
	
	public void setViewSize(float width, float height) {
		viewWidth = width;
		viewHeight = height;
		refreshMatrices();
	}
	
	public void lookAt(MathPool target, MathPool eye) {
		lookAtWithUp(target, eye, MathPool.UP);
	}
	
	public void lookAtWithUp(MathPool target, MathPool eye, MathPool up) {
		this.target.copyFrom(target);
		setPosition(eye);
		// viewDirection becomes the unit vector from the eye toward the target, e.g. eye (0,0,10)
		// with the target at the origin gives (0,0,-1).
		this.target.subtract(position, viewDirection).normalize();
		
		// build an orthonormal basis from the view direction and the given up vector
		up.cross(viewDirection, rightAxis).normalize();
		viewDirection.cross(rightAxis, upAxis).normalize();
		applyTransform(rightAxis, upAxis, viewDirection);
		
		refreshMatrices();
	}	
	
	public void setNearFar(float near, float far) {
		// -1 means keep the current value: setNearFar(-1, 5000) leaves near at 500 and moves only
		// far.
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
	
	protected void updateViewMatrix() {
		modelViewMatrix.setLookAt(position, target, upAxis);
	}
	
	protected abstract void applyProjection();
	
	protected void refreshMatrices() {
		orientation.getAxis(0,rightAxis);
		orientation.getAxis(1, upAxis);
		orientation.getAxis(2, viewDirection);
		updateViewMatrix();
		applyProjection();
	}
}
