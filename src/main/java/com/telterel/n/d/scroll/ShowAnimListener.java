/*
 * Completes an indicator fade-in: on the tween's END event it keeps the bar visible and marks the
 * indicator shown; it ignores every other callback type.
 */
package com.telterel.n.d.scroll;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

import com.telterel.animation.TransitionState;

class ShowAnimListener implements TweenCallback {
	final ScrollIndicator indicator;

	ShowAnimListener(ScrollIndicator indicator) {
		this.indicator = indicator;
	}

	@Override
	public void onEvent(int type, BaseTween<?> source) {
		switch (type) {
		case TweenCallback.END:
			this.indicator.bar.setVisible(true);
			indicator.state = TransitionState.STATE_SHOWN;
		}
	}
};
