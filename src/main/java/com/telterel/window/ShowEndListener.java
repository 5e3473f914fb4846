/*
 * Tween callback that reports the end of a window's show animation by calling onShowEnd and
 * ignores every event but END.
 */
package com.telterel.window;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

/**
 * 显示侦听
 * 
 */
class ShowEndListener implements TweenCallback {
	/** 窗口 */
	final Window window;

	/**
	 * 显示侦听
	 * 
	 * @param window
	 *            窗口
	 */
	ShowEndListener(Window window) {
		super();
		this.window = window;
	}

	@Override
	public void onEvent(int type, BaseTween<?> tween) {
		// 动画结束时通知显示完成
		if (type == TweenCallback.END) {
			window.onShowEnd(window);
		}
	}

}
