package com.telterel.collision.narrow;

import com.telterel.math.MathPool;

/**
 * SeparatingAxis contains the minimum amount of methods to
 * support separating axis collision detection with oriented boxes.
 */
public class SeparatingAxis {
	static MathPool zeroVector;
	static MathPool xAxis;

	static {
		zeroVector = new MathPool();
		// Unit x axis, so a dot product with it yields a corner's x.
		xAxis = new MathPool(1f, 0f, 0f);
	}

	/**
	 * containsPoint determines if x lies strictly between the smallest and
	 * largest projection of the OrientedBox's corners onto the x axis.
	 */
	public static boolean containsPoint(OrientedBox box, float x) {
		float min = 0;
		float max = 0;
		for (int i = 0; i < 4; ++i) {
			float dp = box.worldCorners[i].dot(xAxis);
			if (i == 0) {
				min = dp;
				max = dp;
			} else {
				if (dp < min)
					min = dp;
				if (dp > max)
					max = dp;
			}
		}
		// Strict bounds put a point on an edge outside. Example: corners spanning x 1 to 3 contain
		// 2 but not 1 or 3.
		return x > min && x < max;
	}

	/**
	 * overlaps determines if e overlaps d by looping through the edge axes of
	 * both boxes and testing for a separating axis.
	 */
	public static boolean overlaps(OrientedBox d, OrientedBox e) {
		// Pooled scratch vector; the single return below lets it be released on every path.
		MathPool axis = MathPool.obtain();
		boolean overlaps = true;
		// Edges 0-1 and 1-2 give each box's two axes, because opposite edges are parallel. Testing
		// stops at the first separating axis.
		for (int i = 0; overlaps && i < 2; ++i) {
			overlaps = SeparatingAxis.overlapsAlongAxis(d, e,
					d.worldCorners[i + 1].subtract(d.worldCorners[i], axis).normalize());
		}
		for (int i = 0; overlaps && i < 2; ++i) {
			overlaps = SeparatingAxis.overlapsAlongAxis(d, e,
					e.worldCorners[i + 1].subtract(e.worldCorners[i], axis).normalize());
		}
		MathPool.release(axis);
		return overlaps;
	}

	/**
	 * overlapsAlongAxis determines if the projections of d and e onto the
	 * axis overlap.
	 */
	private static boolean overlapsAlongAxis(OrientedBox d, OrientedBox e,
			MathPool axis) {
		float dMin = 0;
		float dMax = 0;
		float eMin = 0;
		float eMax = 0;
		for (int i = 0; i < 4; ++i) {
			float dp = d.worldCorners[i].dot(axis);
			if (i == 0) {
				dMin = dp;
				dMax = dp;
			} else {
				if (dp < dMin)
					dMin = dp;
				if (dp > dMax)
					dMax = dp;
			}
		}
		for (int i = 0; i < 4; ++i) {
			float dp = e.worldCorners[i].dot(axis);
			if (i == 0) {
				eMin = dp;
				eMax = dp;
			} else {
				if (dp < eMin)
					eMin = dp;
				if (dp > eMax)
					eMax = dp;
			}
		}
		// Touching projections, where dMax equals eMin, count as overlapping.
		if (dMax < eMin || dMin > eMax)
			return false;
		else
			return true;
	}
}
