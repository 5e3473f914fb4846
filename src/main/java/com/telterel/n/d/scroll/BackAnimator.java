/*
 * Eases a value from a start to a target over a given time, within one animator frame, slowing as
 * it arrives.
 */
package com.telterel.n.d.scroll;

import com.telterel.animation.Animator;
import com.telterel.animation.AnimatorState;

public class BackAnimator extends Animator {

	private float duration;
	private float distance;

	private float speed;
	private float target;

	public BackAnimator() {
		setFrameCount(1);
	}

	public void startBacking(float started, float ended, float duration) {
		this.duration = duration;
		this.distance = ended - started;
		
		this.speed = duration;
		this.target = ended;

		setFrameDuration(speed);
		super.startIfNotStarted();
	}

	public float currentPosition() {
		float newPosition;
		if(state == AnimatorState.Stopped){
			newPosition = target;
		}else{
			// p is 1 at frameTime 0 and 0 at frameTime equal to duration, so the position runs
			// from the start to the target; from 100 to 0 over 0.4 s, it is 0 - 0.25 * (-100) = 25
			// at 0.2 s.
			float p = (this.speed - this.frameTime) / this.duration;
			float p2 = p * p;
			newPosition = target - p2 * this.distance;
		}
		return newPosition;
	}
}
