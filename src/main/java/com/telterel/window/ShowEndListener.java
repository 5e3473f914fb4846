package com.telterel.window;

import a.a.a_2;
import a.a.l;

/**
 * 显示侦听
 * 
 */
class ShowEndListener implements l {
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
	public void a(int type, a_2 tween) {
		// 动画结束时通知显示完成
		if (type == 4) {
			window.onShowEnd(window);
		}
	}

}
