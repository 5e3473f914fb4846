/*
 * Holds a rectangle centered on the origin and keeps a second set of corners and a center placed
 * in the world, either by a matrix through transform or by an offset through translate. Each call
 * rebuilds the world points from the local ones, so the two calls replace each other's result
 * rather than combine. intersects then compares world corners on x and y only.
 */
package com.telterel.collision.narrow;

import com.telterel.math.BoundsBox;
import com.telterel.math.MathPool;

public class OrientedBox {
	public MathPool worldCenter  = null;
	protected MathPool localCenter = null;
	public float left = 0f;
	public float right = 0f;
	public float bottom = 0f;
	public float top = 0f;
	protected MathPool[] localCorners;
	protected MathPool[] worldCorners;
	
	public OrientedBox(float width, float height) {
	left = -width / 2;
	right = width / 2;
	bottom = -height / 2;
	top = height / 2;
	// Corner order is right-bottom, right-top, left-top, left-bottom; intersects picks corners by
	// these indices. For width 4, height 2 the corners are (2,-1), (2,1), (-2,1), (-2,-1).
	localCorners = new MathPool[]{
	new MathPool(right, bottom, 0), new MathPool(right, top, 0),
	new MathPool(left, top, 0), new MathPool(left, bottom, 0)
	};
	localCenter = new MathPool();
	worldCorners = new MathPool[]{
	new MathPool(right, bottom, 0), new MathPool(right, top, 0),
	new MathPool(left, top, 0), new MathPool(left, bottom, 0)
	};
	worldCenter =  new MathPool();
	}

	/**
	 * transform transforms the OrientedBox with an orientation matrix.
	 */
	public void transform(BoundsBox m) {
	// Local corners are never changed, so repeated calls with new matrices do not drift.
	for (int i = 0; i < worldCorners.length; i++)
	m.transform(localCorners[i], worldCorners[i]);
	m.transform(localCenter, worldCenter);
	}
	
	/**
	 * translate translates the OrientedBox with a position vector.
	 */
	public void translate(MathPool v) {
	for (int i = 0; i < worldCorners.length; i++)
	MathPool.add(localCorners[i], v, worldCorners[i]);
	MathPool.add(localCenter, v, worldCenter);
	}
	
	/**
	 * intersects determines if two boxes overlap in x and y.
	 */
	public boolean intersects(OrientedBox e) {
		boolean result = true;
		// Index 2 gives the left x and index 1 the right x, so boxes spanning -2..2 and 2..6 still
		// intersect: the comparisons are strict, so shared edges count as overlap.
		if (worldCorners[2].x > e.worldCorners[1].x || worldCorners[1].x < e.worldCorners[2].x)
			result = false;
		// Index 0 gives the bottom y and index 1 the top y.
		if (worldCorners[0].y > e.worldCorners[1].y || worldCorners[1].y < e.worldCorners[0].y)
			result = false;
		return result;
	}
}
