/*
 * Axis-aligned rectangle stored as an origin plus a size; width or height may be negative.
 * getLeft, getRight, getTop and getBottom return the raw edges. The getMin and getMax accessors
 * order the edges first, so contains and intersects work for either sign. A static pool hands out
 * scratch rectangles set to zero.
 */
package com.telterel.math;

import com.telterel.util.ObjectPool;

/*
 * Rectangle given by its corner (x, y) and its size;
 * top is the edge at y, bottom the edge at y + height
 */
public class Rect {

	private static final ObjectPool pool = new ObjectPool() {
		public Object create() {
			return new Rect();
		}
	};

	public float x, y, width, height;

	public Rect() {
	}

	public Rect(float x, float y, float width, float height) {
		set(x, y, width, height);
	}

	public static Rect obtain() {
		return ((Rect) pool.obtain()).set(0f, 0f, 0f, 0f);
	}

	public static void release(Rect r) {
		pool.recycle(r);
	}

	public Rect set(float x, float y, float width, float height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		return this;
	}

	public Rect setBounds(float left, float top, float right, float bottom) {
		return set(left, top, right - left, bottom - top);
	}

	public Rect setCorners(Vec2 a, Vec2 b) {
		// Any two opposite corners give a non-negative size; for example (5, 8) and (1, 2) give x
		// 1, y 2, width 4 and height 6.
		return set(Math.min(a.x, b.x), Math.min(a.y, b.y), Math.abs(b.x - a.x), Math.abs(b.y - a.y));
	}

	public Rect copyFrom(Rect r) {
		return set(r.x, r.y, r.width, r.height);
	}

	public void setMinX(float minX) {
		// Moves the left edge and keeps the right edge where it is: x 10, width 20 and minX 5 give
		// x 5 and width 25.
		width += x - minX;
		x = minX;
	}

	public void setMaxX(float maxX) {
		width = maxX - x;
	}

	public void setMinY(float minY) {
		height += y - minY;
		y = minY;
	}

	public void setMaxY(float maxY) {
		height = maxY - y;
	}

	public boolean contains(Rect r) {
		return r.getMinX() >= getMinX() && r.getMaxX() <= getMaxX() && r.getMinY() >= getMinY() && r.getMaxY() <= getMaxY();
	}

	public boolean intersects(Rect r) {
		// The comparisons are strict, so rectangles that only share an edge do not intersect,
		// whereas contains accepts equal edges.
		return r.getMinX() < getMaxX() && r.getMaxX() > getMinX() && r.getMinY() < getMaxY() && r.getMaxY() > getMinY();
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	public float getMinX() {
		return Math.min(x, x + width);
	}

	public float getMaxX() {
		return Math.max(x, x + width);
	}

	public float getMinY() {
		return Math.min(y, y + height);
	}

	public float getMaxY() {
		return Math.max(y, y + height);
	}

	public float getLeft() {
		return x;
	}

	public float getRight() {
		return x + width;
	}

	public float getTop() {
		return y;
	}

	public float getBottom() {
		return y + height;
	}

	public Vec2 getMin(Vec2 out) {
		return out.set(getMinX(), getMinY());
	}

	public Vec2 getMax(Vec2 out) {
		return out.set(getMaxX(), getMaxY());
	}
}
