/*
 * Completes an indicator fade-out: on the tween's END event it hides the bar and marks the
 * indicator hidden; it ignores every other callback type.
 */
package com.telterel.n.d.scroll;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

import com.telterel.animation.TransitionState;

class HideAnimListener implements TweenCallback {
	final ScrollIndicator indicator;

	HideAnimListener(ScrollIndicator indicator) {
		this.indicator = indicator;
	}

	@Override
	public void onEvent(int type, BaseTween<?> source) {
		switch (type) {
		case TweenCallback.END:
			this.indicator.bar.setVisible(false);
			indicator.state = TransitionState.STATE_HIDDEN;
		}
	}
};
