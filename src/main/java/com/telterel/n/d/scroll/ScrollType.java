package com.telterel.n.d.scroll;

public enum ScrollType {
	Horizontal,
	Vertical,
	//Horizontal and vertical scrollable
	All,
	/**
	 * Each axis scrolls only while the content is at least the controller's size along it.
	 */
	Auto
}
