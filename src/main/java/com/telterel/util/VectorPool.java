/*
 * Pooled bundle of six scratch vectors; obtain takes a bundle and release returns that whole
 * bundle. The vectors are not cleared between uses, so set each one before reading it.
 */
package com.telterel.util;

import com.telterel.math.MathPool;

/*
 * Set of temporary vectors taken and given back together
 */
public class VectorPool {

	private static final ObjectPool pool = new ObjectPool() {
		public Object create() {
			return new VectorPool();
		}
	};

	public final MathPool vec1 = new MathPool();
	public final MathPool vec2 = new MathPool();
	public final MathPool vec3 = new MathPool();
	public final MathPool vec4 = new MathPool();
	public final MathPool vec5 = new MathPool();
	public final MathPool vec6 = new MathPool();

	public static VectorPool obtain() {
		return (VectorPool) pool.obtain();
	}

	public void release() {
		pool.recycle(this);
	}
}
