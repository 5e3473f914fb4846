/*
 * A SlideBar built with the given rows, columns and gaps, unchanged.
 */
package com.telterel.window.layout;

public class VerticalSlideBar extends SlideBar {

	public VerticalSlideBar(int rows, int columns, int hGap, int vGap) {
		super(rows, columns, hGap, vGap);
	}
}
