/*
 * Two-component float vector. add changes it in place, while subtract and multiplyInto write to an
 * out vector that may be this. A static pool supplies zeroed scratch vectors through obtain and
 * release.
 */
package com.telterel.math;

import com.telterel.util.ObjectPool;

/*
 * Two component vector with a pool of temporary vectors
 */
public class Vec2 {

	public static final Vec2 ZERO = new Vec2(0f, 0f);
	public static final Vec2 ONE = new Vec2(1f, 1f);

	private static final ObjectPool pool = new ObjectPool() {
		public Object create() {
			return new Vec2();
		}
	};

	public float x, y;

	public Vec2() {
	}

	public Vec2(float x, float y) {
		set(x, y);
	}

	public static Vec2 obtain() {
		return ((Vec2) pool.obtain()).set(0f, 0f);
	}

	public static void release(Vec2 v) {
		pool.recycle(v);
	}

	public Vec2 set(float x, float y) {
		this.x = x;
		this.y = y;
		return this;
	}

	public Vec2 copy() {
		return new Vec2(x, y);
	}

	public Vec2 add(Vec2 v) {
		return set(x + v.x, y + v.y);
	}

	/*
	 * out = this - v
	 */
	public Vec2 subtract(Vec2 v, Vec2 out) {
		return out.set(x - v.x, y - v.y);
	}

	/*
	 * out = (x * sx, y * sy)
	 */
	public Vec2 multiplyInto(float sx, float sy, Vec2 out) {
		return out.set(x * sx, y * sy);
	}

	public float length() {
		return (float) Math.sqrt(x * x + y * y);
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof Vec2)) {
			return false;
		}
		Vec2 v = (Vec2) o;
		// Exact float comparison with no tolerance.
		return x == v.x && y == v.y;
	}

	@Override
	public int hashCode() {
		// Weighting x by 31 makes swapped components such as (1, 2) and (2, 1) usually hash
		// differently.
		return 31 * Float.floatToIntBits(x) + Float.floatToIntBits(y);
	}
}
