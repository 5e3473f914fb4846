/*
 * Abstract TileLayout base that takes rows before columns, as TileLayout does.
 */
package com.telterel.window.layout;

/**
 * 滑动条的内容：沿滑动方向排列的格子
 */
public abstract class SlideBar extends TileLayout {

	protected SlideBar(int rows, int columns, int hGap, int vGap) {
		super(rows, columns, hGap, vGap);
	}
}
