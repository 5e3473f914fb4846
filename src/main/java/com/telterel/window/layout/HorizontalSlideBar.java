/*
 * Takes columns before rows and passes them to SlideBar in its rows-first order.
 */
package com.telterel.window.layout;

public class HorizontalSlideBar extends SlideBar {

	public HorizontalSlideBar(int columns, int rows, int hGap, int vGap) {
		super(rows, columns, hGap, vGap);
	}
}
