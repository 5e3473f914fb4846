/*
 * Rotation stored as x, y, z and w, with w starting at 1 so that a new instance is the identity.
 * It is built from Euler angles, from the rotation columns of a matrix, or from three axis
 * vectors; the matrix and axis forms both go through setColumns. It converts back to Euler angles
 * with toEuler and to single axis columns with getAxis. A static pool hands out scratch
 * quaternions, which obtain resets to IDENTITY.
 */
package com.telterel.math;

import com.telterel.util.ObjectPool;

/*
 * Rotation quaternion
 */
public class Quaternion {

	public static final Quaternion IDENTITY = new Quaternion();

	private static final ObjectPool pool = new ObjectPool() {
		public Object create() {
			return new Quaternion();
		}
	};

	public float x, y, z, w = 1f;

	public static Quaternion obtain() {
		return ((Quaternion) pool.obtain()).copyFrom(IDENTITY);
	}

	public static void release(Quaternion q) {
		pool.recycle(q);
	}

	public Quaternion copyFrom(Quaternion q) {
		x = q.x;
		y = q.y;
		z = q.z;
		w = q.w;
		return this;
	}

	public Quaternion copy() {
		return new Quaternion().copyFrom(this);
	}

	/*
	 * From euler angles in radians (x, y, z), applied in the order y, z, x
	 */
	public Quaternion setEuler(MathPool angles) {
		// Half angles are used because a quaternion encodes a turn by θ through sin(θ/2) and
		// cos(θ/2).
		double sx = Math.sin(angles.x * 0.5), cx = Math.cos(angles.x * 0.5);
		double sy = Math.sin(angles.y * 0.5), cy = Math.cos(angles.y * 0.5);
		double sz = Math.sin(angles.z * 0.5), cz = Math.cos(angles.z * 0.5);
		w = (float) (cy * cz * cx - sy * sz * sx);
		x = (float) (cy * cz * sx + sy * sz * cx);
		y = (float) (sy * cz * cx + cy * sz * sx);
		z = (float) (cy * sz * cx - sy * cz * sx);
		return this;
	}

	/*
	 * Euler angles in degrees, the inverse of setEuler
	 */
	public MathPool toEuler(MathPool out) {
		float sqw = w * w, sqx = x * x, sqy = y * y, sqz = z * z;
		// unit is the squared norm, so the pole tests and the asin below also work for quaternions
		// that are not normalized.
		float unit = sqx + sqy + sqz + sqw;
		float test = x * y + z * w;
		double ax, ay, az;
		// Near the poles (test close to ±0.5 of unit, with z near ±90°) the other two angles
		// cannot be separated, so x is fixed at 0 and the whole turn goes into y.
		if (test > 0.499f * unit) {
			ax = 0;
			ay = 2 * Math.atan2(x, w);
			az = Math.PI / 2;
		} else if (test < -0.499f * unit) {
			ax = 0;
			ay = -2 * Math.atan2(x, w);
			az = -Math.PI / 2;
		} else {
			ax = Math.atan2(2 * x * w - 2 * y * z, -sqx + sqy - sqz + sqw);
			ay = Math.atan2(2 * y * w - 2 * x * z, sqx - sqy - sqz + sqw);
			az = Math.asin(2 * test / unit);
		}
		// The result is converted to degrees, while setEuler takes radians.
		return out.set((float) Math.toDegrees(ax), (float) Math.toDegrees(ay), (float) Math.toDegrees(az));
	}

	/*
	 * From the rotation part of a matrix, scale removed
	 */
	public Quaternion setFromMatrix(BoundsBox matrix) {
		float[] m = matrix.values;
		// m[0..2], m[4..6] and m[8..10] are treated as the three axis columns. Dividing each
		// column by its length removes scale, so (2, 0, 0) becomes (1, 0, 0); a zero-length column
		// gives infinite or NaN components.
		float sx = length(m[0], m[1], m[2]), sy = length(m[4], m[5], m[6]), sz = length(m[8], m[9], m[10]);
		return setColumns(m[0] / sx, m[1] / sx, m[2] / sx, m[4] / sy, m[5] / sy, m[6] / sy, m[8] / sz, m[9] / sz, m[10] / sz);
	}

	/*
	 * From the axes of the rotated frame (the columns of the rotation matrix)
	 */
	public Quaternion setAxes(MathPool xAxis, MathPool yAxis, MathPool zAxis) {
		return setColumns(xAxis.x, xAxis.y, xAxis.z, yAxis.x, yAxis.y, yAxis.z, zAxis.x, zAxis.y, zAxis.z);
	}

	/*
	 * Column i of the rotation matrix
	 */
	public MathPool getAxis(int i, MathPool out) {
		// s = 2 / squared norm makes an unnormalized quaternion give the same axes. For the
		// identity every product is 0, so axis 0 is (1, 0, 0).
		float s = 2f / (x * x + y * y + z * z + w * w);
		float xx = x * x * s, xy = x * y * s, xz = x * z * s, xw = x * w * s;
		float yy = y * y * s, yz = y * z * s, yw = y * w * s;
		float zz = z * z * s, zw = z * w * s;
		switch (i) {
		case 0:
			return out.set(1 - (yy + zz), xy + zw, xz - yw);
		case 1:
			return out.set(xy - zw, 1 - (xx + zz), yz + xw);
		// Any i other than 0 or 1 returns the third column.
		default:
			return out.set(xz + yw, yz - xw, 1 - (xx + yy));
		}
	}

	private static float length(float a, float b, float c) {
		return (float) Math.sqrt(a * a + b * b + c * c);
	}

	/*
	 * From a rotation matrix given column by column (mRowColumn)
	 */
	private Quaternion setColumns(float m00, float m10, float m20, float m01, float m11, float m21, float m02, float m12, float m22) {
		float t = m00 + m11 + m22;
		// The branch goes to the largest of the trace and the diagonal terms, which keeps s large
		// and the divisions by it precise. For the identity, t = 3, s = 2, w = 1, and x, y and z
		// are 0.
		if (t >= 0) {
			float s = (float) Math.sqrt(t + 1);
			w = 0.5f * s;
			s = 0.5f / s;
			x = (m21 - m12) * s;
			y = (m02 - m20) * s;
			z = (m10 - m01) * s;
		} else if (m00 > m11 && m00 > m22) {
			float s = (float) Math.sqrt(1 + m00 - m11 - m22);
			x = 0.5f * s;
			s = 0.5f / s;
			y = (m10 + m01) * s;
			z = (m02 + m20) * s;
			w = (m21 - m12) * s;
		} else if (m11 > m22) {
			float s = (float) Math.sqrt(1 + m11 - m00 - m22);
			y = 0.5f * s;
			s = 0.5f / s;
			x = (m10 + m01) * s;
			z = (m21 + m12) * s;
			w = (m02 - m20) * s;
		} else {
			float s = (float) Math.sqrt(1 + m22 - m00 - m11);
			z = 0.5f * s;
			s = 0.5f / s;
			x = (m02 + m20) * s;
			y = (m21 + m12) * s;
			w = (m10 - m01) * s;
		}
		return this;
	}
}
