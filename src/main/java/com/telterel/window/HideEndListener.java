package com.telterel.window;

import a.a.a_2;
import a.a.l;

/**
 * 隐藏侦听
 * 
 */
class HideEndListener implements l {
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
	public void a(int type, a_2 tween) {
		// 动画结束时通知隐藏完成
		if (type == 4) {
			window.onHideEnd(window);
		}

	}

}
