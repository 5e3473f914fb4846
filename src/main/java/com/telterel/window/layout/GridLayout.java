/*
 * Divides the widget's width and height into equal cells and centres each child in its cell
 * through LayoutUtil. Each child widget then lays itself out.
 */
package com.telterel.window.layout;

import com.telterel.window.Widget;

/**
 * 网格布局：子节点按行排入等大的格子，从左上角开始。
 * columns 为 0 时由 rows 算出列数。
 */
public class GridLayout extends Widget {

	protected int columns;
	protected int rows;
	protected int hGap;
	protected int vGap;

	public GridLayout(int columns, int rows, int hGap, int vGap) {
		this.columns = columns;
		this.rows = rows;
		this.hGap = hGap;
		this.vGap = vGap;
	}

	protected int getColumnCount() {
		if (columns > 0) {
			return columns;
		}
		// With rows 3 and seven children this gives three columns; with rows and columns both 0,
		// all children go in one row.
		return rows > 0 ? (getChildCount() + rows - 1) / rows : getChildCount();
	}

	protected int getRowCount() {
		int columnCount = getColumnCount();
		return columnCount > 0 ? (getChildCount() + columnCount - 1) / columnCount : 0;
	}

	@Override
	protected void layoutChildren() {
		int columnCount = getColumnCount();
		int rowCount = getRowCount();
		if (rowCount > 0) {
			float cellWidth = (width - (columnCount - 1) * hGap) / columnCount;
			float cellHeight = (height - (rowCount - 1) * vGap) / rowCount;
			for (int i = 0; i < getChildCount(); i++) {
				float x = (i % columnCount) * (cellWidth + hGap) + cellWidth / 2;
				float y = (i / columnCount) * (cellHeight + vGap) + cellHeight / 2;
				// Cells are counted downward from the top while anchor y grows upward, hence -y.
				// Width 100, two columns and hGap 10 give cells 45 wide, with the second column
				// centred at 77.5.
				LayoutUtil.align(getChild(i), Anchor.CENTER, this, Anchor.LEFT_TOP, x, -y);
			}
		}
		super.layoutChildren();
	}
}
