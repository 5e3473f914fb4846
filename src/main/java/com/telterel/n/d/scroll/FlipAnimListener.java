/*
 * Hands a finished fling back to its axis: onFinished calls settle, which stops the axis or starts
 * easing it to a bound or grid edge; animator state changes are only logged.
 */
package com.telterel.n.d.scroll;

import com.telterel.render.scene.anim.AnimatorAdapter;
import com.telterel.animation.AnimatorState;
import com.telterel.util.Logger;

/**
 * axis data flip animator listener
 */
class FlipAnimListener extends AnimatorAdapter {
	final AxisData axis;

	FlipAnimListener(AxisData axis) {
		super();
		this.axis = axis;
	}

	@Override
	public void onStateChanged(AnimatorState oldState,
			AnimatorState newState) {
		Logger.log(this, "FlipAnim: " + oldState + " new: " + newState);
	}

	@Override
	public void onFinished() {
		axis.settle();
	}
}
