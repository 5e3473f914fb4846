/*
 * Provides pooled 4x4 matrices with multiply, invert, composition from rotation, translation and
 * scale, look-at and perspective setup, and point transforms. The static multiply fills a shared
 * scratch array and then copies it out, so out may be a or b. Because that scratch array is
 * static, calls must not overlap across threads. obtain hands out an identity matrix and release
 * returns it; toLocal borrows a temporary inverse this way.
 */
package com.telterel.math;

import android.opengl.Matrix;

import com.telterel.util.ObjectPool;

import java.util.Arrays;

/*
 * 4x4 transform matrix, values in OpenGL column-major order
 */
public class BoundsBox {

	/**
	 * Shared identity matrix. Its values array is public, so writing into it changes the matrix
	 * for every user of IDENTITY.
	 */
	public static final BoundsBox IDENTITY = new BoundsBox();

	private static final ObjectPool pool = new ObjectPool() {
		public Object create() {
			return new BoundsBox();
		}
	};

	private static final float[] product = new float[16];

	public final float[] values = new float[16];

	public BoundsBox() {
		reset();
	}

	public static BoundsBox obtain() {
		return ((BoundsBox) pool.obtain()).reset();
	}

	public static void release(BoundsBox m) {
		pool.recycle(m);
	}

	/*
	 * out = a * b
	 */
	public static void multiply(BoundsBox a, BoundsBox b, BoundsBox out) {
		for (int c = 0; c < 4; c++) {
			for (int r = 0; r < 4; r++) {
				float sum = 0;
				for (int k = 0; k < 4; k++) {
					// Column-major indexing puts row r, column c at c*4+r, so this sums row r of a
					// times column c of b.
					sum += a.values[k * 4 + r] * b.values[c * 4 + k];
				}
				product[c * 4 + r] = sum;
			}
		}
		System.arraycopy(product, 0, out.values, 0, 16);
	}

	public static void invert(BoundsBox in, BoundsBox out) {
		Matrix.invertM(out.values, 0, in.values, 0);
	}

	/*
	 * out = inverse(parent) * world
	 */
	public static void toLocal(BoundsBox parent, BoundsBox world, BoundsBox out) {
		BoundsBox inverse = obtain();
		invert(parent, inverse);
		multiply(inverse, world, out);
		release(inverse);
	}

	/*
	 * this = this * m
	 */
	public BoundsBox multiply(BoundsBox m) {
		// Works in place because the static multiply goes through the scratch array.
		multiply(this, m, this);
		return this;
	}

	/*
	 * out = this * m
	 */
	public BoundsBox multiply(BoundsBox m, BoundsBox out) {
		multiply(this, m, out);
		return out;
	}

	public BoundsBox copyFrom(BoundsBox m) {
		System.arraycopy(m.values, 0, values, 0, 16);
		return this;
	}

	public BoundsBox copyTo(BoundsBox out) {
		return out.copyFrom(this);
	}

	public BoundsBox copy() {
		return new BoundsBox().copyFrom(this);
	}

	public BoundsBox reset() {
		Arrays.fill(values, 0f);
		// Indices 0, 5, 10 and 15 form the diagonal in column-major order.
		values[0] = values[5] = values[10] = values[15] = 1f;
		return this;
	}

	/*
	 * Translation * rotation * scale
	 */
	public BoundsBox compose(Quaternion rotation, MathPool translation, MathPool scale) {
		MathPool axis = MathPool.obtain();
		// Each column is a rotation axis scaled by the matching scale component, so scale (2,1,1)
		// lengthens only the first column.
		setColumn(0, rotation.getAxis(0, axis).scaleInto(scale.x, axis));
		setColumn(1, rotation.getAxis(1, axis).scaleInto(scale.y, axis));
		setColumn(2, rotation.getAxis(2, axis).scaleInto(scale.z, axis));
		MathPool.release(axis);
		// Clears the bottom row except its last entry, which is set to 1, so the result is affine
		// whatever the matrix held before.
		values[3] = values[7] = values[11] = 0f;
		values[15] = 1f;
		return setTranslation(translation);
	}

	/*
	 * Set the first three columns
	 */
	public BoundsBox set(MathPool column0, MathPool column1, MathPool column2) {
		setColumn(0, column0);
		setColumn(1, column1);
		setColumn(2, column2);
		return this;
	}

	public BoundsBox setTranslation(MathPool t) {
		return setTranslation(t.x, t.y, t.z);
	}

	public BoundsBox setTranslation(float x, float y, float z) {
		values[12] = x;
		values[13] = y;
		values[14] = z;
		return this;
	}

	/**
	 * Writes only the three diagonal entries; every other entry keeps its value.
	 */
	public BoundsBox setScale(MathPool s) {
		values[0] = s.x;
		values[5] = s.y;
		values[10] = s.z;
		return this;
	}

	/*
	 * Rotation part from euler angles in degrees
	 */
	public BoundsBox setRotation(MathPool degrees) {
		Quaternion q = Quaternion.obtain();
		MathPool v = MathPool.obtain();
		// Converts degrees to radians by multiplying by pi/180, so 90 degrees becomes about
		// 1.5708.
		q.setEuler(degrees.scaleInto(0.017453292f, v));
		// Writes only the three rotation columns; the translation and the bottom row keep their
		// values.
		for (int i = 0; i < 3; i++) {
			setColumn(i, q.getAxis(i, v));
		}
		MathPool.release(v);
		Quaternion.release(q);
		return this;
	}

	/*
	 * View matrix of an eye looking at center
	 */
	public BoundsBox setLookAt(MathPool eye, MathPool center, MathPool up) {
		Matrix.setLookAtM(values, 0, eye.x, eye.y, eye.z, center.x, center.y, center.z, up.x, up.y, up.z);
		return this;
	}

	/*
	 * Perspective projection, vertical field of view in degrees
	 */
	public BoundsBox setPerspective(float near, float far, float fieldOfView, float aspect) {
		// f is the cotangent of half the field of view. A 90-degree view gives tan 45 = 1, so f =
		// 1 and values[0] = 1/aspect.
		float f = (float) (1 / Math.tan(Math.toRadians(fieldOfView) / 2));
		Arrays.fill(values, 0f);
		values[0] = f / aspect;
		values[5] = f;
		// These depth terms map the near plane to -1 and the far plane to +1 in clip space.
		// values[11] = -1 copies -z into w for the perspective divide.
		values[10] = (far + near) / (near - far);
		values[11] = -1f;
		values[14] = 2 * far * near / (near - far);
		return this;
	}

	public MathPool getTranslation(MathPool out) {
		return out.set(values[12], values[13], values[14]);
	}

	public Quaternion getOrientation(Quaternion out) {
		return out.setFromMatrix(this);
	}

	/*
	 * out = this * (in, 1)
	 */
	public MathPool transform(MathPool in, MathPool out) {
		float[] m = values;
		// Treats the input as a point with w = 1, so the translation applies. The bottom row is
		// ignored, so there is no perspective divide.
		return out.set(m[0] * in.x + m[4] * in.y + m[8] * in.z + m[12],
				m[1] * in.x + m[5] * in.y + m[9] * in.z + m[13],
				m[2] * in.x + m[6] * in.y + m[10] * in.z + m[14]);
	}

	/**
	 * Writes x, y and z into rows 0 to 2 of column c and leaves row 3 alone.
	 */
	private void setColumn(int c, MathPool v) {
		values[c * 4] = v.x;
		values[c * 4 + 1] = v.y;
		values[c * 4 + 2] = v.z;
	}
}
