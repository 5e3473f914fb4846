/*
 * Three-component float vector with two styles of operation. set, add and normalize change the
 * public fields in place, while subtract, scaleInto and cross write into an out vector that the
 * caller supplies. A static pool hands out scratch vectors: obtain returns one set to zero, and
 * release gives it back for reuse, so a released vector must not be kept.
 */
package com.telterel.math;

import com.telterel.util.ObjectPool;

/*
 * Three component vector with a pool of temporary vectors
 */
public class MathPool {

	public static final MathPool UP = new MathPool(0f, 0f, 1f);

	private static final ObjectPool pool = new ObjectPool() {
		public Object create() {
			return new MathPool();
		}
	};

	public float x, y, z;

	public MathPool() {
	}

	public MathPool(float x, float y, float z) {
		set(x, y, z);
	}

	public static MathPool obtain() {
		return ((MathPool) pool.obtain()).set(0f, 0f, 0f);
	}

	public static void release(MathPool v) {
		pool.recycle(v);
	}

	/*
	 * out = a + b
	 */
	public static void add(MathPool a, MathPool b, MathPool out) {
		out.set(a.x + b.x, a.y + b.y, a.z + b.z);
	}

	public MathPool set(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
		return this;
	}

	public MathPool copyFrom(MathPool v) {
		return set(v.x, v.y, v.z);
	}

	public MathPool copy() {
		return new MathPool(x, y, z);
	}

	public void reset() {
		set(0f, 0f, 0f);
	}

	public MathPool add(MathPool v) {
		return set(x + v.x, y + v.y, z + v.z);
	}

	/*
	 * out = this - v
	 */
	public MathPool subtract(MathPool v, MathPool out) {
		return out.set(x - v.x, y - v.y, z - v.z);
	}

	/*
	 * out = this * f
	 */
	public MathPool scaleInto(float f, MathPool out) {
		return out.set(x * f, y * f, z * f);
	}

	/*
	 * out = this x v
	 */
	public MathPool cross(MathPool v, MathPool out) {
		// Each component is computed from the old values before set writes any of them, so out may
		// be this or v and the result is still correct.
		return out.set(y * v.z - z * v.y, z * v.x - x * v.z, x * v.y - y * v.x);
	}

	public float dot(MathPool v) {
		return x * v.x + y * v.y + z * v.z;
	}

	public float length() {
		return (float) Math.sqrt(dot(this));
	}

	public MathPool normalize() {
		float length = length();
		// A zero vector is returned unchanged rather than divided by zero; otherwise (3, 0, 4) has
		// length 5 and becomes (0.6, 0, 0.8).
		return length != 0f ? scaleInto(1f / length, this) : this;
	}
}
