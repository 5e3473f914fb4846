package com.telterel.window;

public interface WindowFinder {
	/**
	 * 查找窗口
	 * 
	 * @param name 窗口名称
	 * @return
	 */
	Window findWindow(String name);
}
