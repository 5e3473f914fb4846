/*
 * Float wrappers over Math, one shared Random, and two power-of-two helpers.
 */
package com.telterel.math;

import java.util.Random;

public class MathUtil {

	private static final Random random = new Random();

	public static float abs(float f) {
		return Math.abs(f);
	}

	public static float tan(float radians) {
		return (float) Math.tan(radians);
	}

	public static float atan(float f) {
		return (float) Math.atan(f);
	}

	public static float round(float f) {
		return Math.round(f);
	}

	public static float pow(float base, float exponent) {
		return (float) Math.pow(base, exponent);
	}

	/*
	 * Random number in [0, 1)
	 */
	public static float random() {
		return random.nextFloat();
	}

	/*
	 * Random integer in [low, high]
	 */
	public static int randomInt(int low, int high) {
		// The bound is high - low + 1 so that high is included; for example (2, 5) draws from four
		// values.
		return low + random.nextInt(high - low + 1);
	}

	public static boolean isPowerOfTwo(int n) {
		// n & (n - 1) clears the lowest set bit: 8 & 7 is 0, while 6 & 5 is 4.
		return n > 0 && (n & (n - 1)) == 0;
	}

	public static int nextPowerOfTwo(int n) {
		// Doubles from 1 until reaching n: 5 gives 8, 8 stays 8, and any n of 1 or less gives 1.
		int p = 1;
		while (p < n) {
			p <<= 1;
		}
		return p;
	}
}
