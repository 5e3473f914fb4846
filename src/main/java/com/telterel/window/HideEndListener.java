/*
 * Tween callback that calls onHideEnd on its window once the tween ends and ignores every other
 * callback type.
 */
package com.telterel.window;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

/**
 * 隐藏侦听
 * 
 */
class HideEndListener implements TweenCallback {
	/** 窗口 */
	final Window window;

	/**
	 * 窗口
	 * 
	 * @param window
	 */
	HideEndListener(Window window) {
		super();
		this.window = window;
	}

	@Override
	public void onEvent(int type, BaseTween<?> tween) {
		// 动画结束时通知隐藏完成
		if (type == TweenCallback.END) {
			window.onHideEnd(window);
		}

	}

}
