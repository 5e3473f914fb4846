/*
 * Ends an axis's backing phase: when the back animation finishes, it sets the axis to Stopped,
 * which notifies the axis listener; animator state changes are only logged.
 */
package com.telterel.n.d.scroll;

import com.telterel.render.scene.anim.AnimatorAdapter;
import com.telterel.animation.AnimatorState;
import com.telterel.util.Logger;

class BackAnimListener extends AnimatorAdapter {
	final AxisData axis;

	BackAnimListener(AxisData axis) {
		super();
		this.axis = axis;
	}

	@Override
	public void onStateChanged(AnimatorState oldState,
			AnimatorState newState) {
		Logger.log(this, "BackAnim: " + oldState + " new: " + newState);
	}

	@Override
	public void onFinished() {
		axis.setState(AxisState.Stopped);
	}
}
