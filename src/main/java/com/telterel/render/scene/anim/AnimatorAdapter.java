package com.telterel.render.scene.anim;

import com.telterel.animation.AnimatorListener;
import com.telterel.animation.AnimatorState;

/**
 * AnimatorListener with empty callbacks; the stop of the animator is its end
 */
public class AnimatorAdapter implements AnimatorListener {

	@Override
	public void onStart() {
	}

	@Override
	public void onFrame(int frameIndex) {
	}

	@Override
	public void onStateChanged(AnimatorState from, AnimatorState to) {
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onStop() {
		onFinished();
	}

	public void onFinished() {
	}
}
