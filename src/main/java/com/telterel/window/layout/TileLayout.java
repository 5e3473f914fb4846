/*
 * Grid whose cells take the largest child's bounding size; its own size is set from those cells.
 * GridLayout then places the children in them.
 */
package com.telterel.window.layout;

/**
 * 平铺布局：格子取最大子节点的大小，布局的大小随内容变化
 */
public class TileLayout extends GridLayout {

	public TileLayout(int rows, int columns, int hGap, int vGap) {
		super(columns, rows, hGap, vGap);
	}

	/** the size is read right after the request, so lay out at once */
	@Override
	public void requestLayout() {
		relayout();
	}

	@Override
	protected void layout() {
		float cellWidth = 0;
		float cellHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			cellWidth = Math.max(cellWidth, getChild(i).getBoundingWidth());
			cellHeight = Math.max(cellHeight, getChild(i).getBoundingHeight());
		}
		int columnCount = getColumnCount();
		int rowCount = getRowCount();
		// Two columns of 30-wide cells with hGap 4 give width 64; max(count - 1, 0) drops the gap
		// term when there are no cells.
		setSize(columnCount * cellWidth + Math.max(columnCount - 1, 0) * hGap,
				rowCount * cellHeight + Math.max(rowCount - 1, 0) * vGap);
	}
}
