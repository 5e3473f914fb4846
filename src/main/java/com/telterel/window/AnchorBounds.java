/*
 * Holds two rectangles for an AnchorLayout and, for each of nine anchors, builds one cell by
 * taking x and y values from their edges. The layout keeps one instance built from the node's
 * width and height and one built from the image-space contentBounds. It fills both rects in
 * updateShape before it calls computeAnchor.
 */
package com.telterel.window;

import com.telterel.math.Rect;
import com.telterel.math.Vec2;
import com.telterel.window.layout.Anchor;

/**
 * 锚定位置
 *
 */
public class AnchorBounds {

	/** 边界矩形 */
	Rect outerRect;
	/** 完整的矩形 */
	Rect innerRect;
	/** 锚点布局 */
	final AnchorLayout layout;

	public AnchorBounds(AnchorLayout layout) {
		super();
		this.layout = layout;
	}

	/**
	 * 计算锚点布局大小
	 * 
	 * @param anchor
	 * @param result
	 * @return
	 */
	public Rect computeAnchor(Anchor anchor, Rect result) {
		// Each case takes the first corner into tmp and the second into tmp2, picking each x and y
		// from either rect. Both pooled vectors are released once result has its corners. Any
		// anchor not listed throws before result is touched.
		Vec2 tmp = Vec2.obtain();
		Vec2 tmp2 = Vec2.obtain();
		switch (anchor) {
		case LEFT_TOP:
			tmp.set(outerRect.getLeft(), innerRect.getTop());
			tmp2.set(outerRect.getRight(), innerRect.getBottom());
			break;
		case RIGHT_TOP:
			tmp.set(innerRect.getLeft(), innerRect.getTop());
			tmp2.set(innerRect.getRight(), innerRect.getBottom());
			break;
		case RIGHT_BOTTOM:
			tmp.set(innerRect.getLeft(), outerRect.getTop());
			tmp2.set(innerRect.getRight(), outerRect.getBottom());
			break;
		case LEFT_BOTTOM:
			tmp.set(outerRect.getLeft(), outerRect.getTop());
			tmp2.set(outerRect.getRight(), outerRect.getBottom());
			break;
		case CENTER:
			tmp.set(outerRect.getRight(), outerRect.getBottom());
			tmp2.set(innerRect.getLeft(), innerRect.getTop());
			break;
		case CENTER_TOP:
			tmp.set(outerRect.getRight(), innerRect.getTop());
			tmp2.set(innerRect.getLeft(), innerRect.getBottom());
			break;
		case RIGHT_CENTER:
			tmp.set(innerRect.getLeft(), outerRect.getBottom());
			tmp2.set(innerRect.getRight(), innerRect.getTop());
			break;
		case LEFT_CENTER:
			tmp.set(outerRect.getLeft(), outerRect.getBottom());
			tmp2.set(outerRect.getRight(), innerRect.getTop());
			break;
		case CENTER_BOTTOM:
			tmp.set(outerRect.getRight(), outerRect.getTop());
			tmp2.set(innerRect.getLeft(), outerRect.getBottom());
			break;
		default:
			throw new RuntimeException("not supported type: " + anchor);
		}
		result.setCorners(tmp, tmp2);
		Vec2.release(tmp);
		Vec2.release(tmp2);
		return result;
	}
}
