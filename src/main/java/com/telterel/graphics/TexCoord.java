/*
 * Pooled u,v pair. obtain takes an instance from the pool and zeroes it; release returns it for
 * reuse, so a released coordinate must not be used again.
 */
package com.telterel.graphics;

import com.telterel.util.ObjectPool;

/*
 * Texture coordinate
 */
public class TexCoord {

	private static final ObjectPool pool = new ObjectPool() {
		public Object create() {
			return new TexCoord();
		}
	};

	public float u, v;

	public static TexCoord obtain() {
		return ((TexCoord) pool.obtain()).set(0f, 0f);
	}

	public static void release(TexCoord t) {
		pool.recycle(t);
	}

	public TexCoord set(float u, float v) {
		this.u = u;
		this.v = v;
		return this;
	}
}
