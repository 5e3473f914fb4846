/*
 * Models a fling as constant deceleration by friction until the velocity reaches zero, within one
 * animator frame that lasts exactly that stop time. AxisData calls velocityToStop to size a
 * velocity for a given distance, then startFling, then currentPosition each frame.
 */
package com.telterel.n.d.scroll;

import android.util.FloatMath;

import com.telterel.animation.Animator;
import com.telterel.animation.AnimatorState;

/**
 * Calculate axis fling animation
 */
public class FlingAnimator extends Animator {

	private float endPosition;
	private float friction;
	private float direction;

	private float velocity;
	private float initVelocity;
	private float stopPosition;

	public FlingAnimator(float friction) {
		this.friction = friction;
		setFrameCount(1);
	}

	public void startFling(float start, float stop, float velocity) {
		// direction is friction with the velocity's sign, so initVelocity is the stop time
		// |v|/friction and displacement is v²/(2·friction): velocity 300 with friction 600 gives
		// 0.5 s and 75.
		this.direction = velocity > 0 ? friction : -friction;
		initVelocity = velocity / direction;
		float displacement = velocity * initVelocity / 2f;

		endPosition = start + displacement;
		this.velocity = initVelocity;
		this.stopPosition = endPosition;
		
		setFrameDuration(this.velocity);
		startIfNotStarted();
	}

	/**
	 * Inverse of the displacement formula, signed like distance: 75 with friction 600 gives 300.
	 */
	public float velocityToStop(float distance) {
		float stopVelocity;
		if (distance < 0) {
			stopVelocity =  -FloatMath.sqrt(-2 * distance * friction);
		} else {
			stopVelocity = FloatMath.sqrt(2 * distance * friction);
		}
		return stopVelocity;
	}
	
	/**
	 * compute the current position
	 */
	public float currentPosition() {
		float v, p;
		if (state == AnimatorState.Stopped) {
			return stopPosition;
		} else {
			// 计算公式：endPosition - direction * ((v0*v0)/2 - velocity*frameTime + (frameTime*frameTime)/2f)
			v = (initVelocity * initVelocity) / 2f - initVelocity * frameTime + (frameTime * frameTime) / 2f;
			v *= direction;
			p = endPosition - v;
			return p;
		}
	}
}
