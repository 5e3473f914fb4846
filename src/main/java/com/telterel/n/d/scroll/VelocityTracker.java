/*
 * Keeps the last ten drag positions in a ring buffer. computeCurrentVelocity turns the span from
 * the newest sample back to the oldest one within 100 ms into a velocity, which the getters then
 * return.
 */
package com.telterel.n.d.scroll;

/**
 * Velocity of a drag over its last 100 ms
 */
public class VelocityTracker {

	private static final int SIZE = 10;
	private static final long WINDOW = 100;

	private float[] xs = new float[SIZE];
	private float[] ys = new float[SIZE];
	private long[] times = new long[SIZE];
	private int count;
	private int head;

	private float xVelocity;
	private float yVelocity;

	public static VelocityTracker obtain() {
		return new VelocityTracker();
	}

	public void addMovement(float x, float y, long eventTime) {
		// head moves before the write, so it always indexes the newest sample.
		head = (head + 1) % SIZE;
		xs[head] = x;
		ys[head] = y;
		times[head] = eventTime;
		if (count < SIZE) {
			count++;
		}
	}

	/**
	 * @param units 1 gives pixels per millisecond, 1000 pixels per second
	 */
	public void computeCurrentVelocity(int units) {
		int oldest = head;
		for (int i = 1; i < count; i++) {
			int index = (head - i + SIZE) % SIZE;
			// Stops at the first sample that is more than WINDOW older than the newest.
			if (times[head] - times[index] > WINDOW) {
				break;
			}
			oldest = index;
		}
		long duration = times[head] - times[oldest];
		// With one sample, or equal times, the velocity is 0. For example, x moving 50 over 25 ms
		// with units 1000 gives 2000 per second.
		if (duration > 0) {
			xVelocity = (xs[head] - xs[oldest]) * units / duration;
			yVelocity = (ys[head] - ys[oldest]) * units / duration;
		} else {
			xVelocity = 0;
			yVelocity = 0;
		}
	}

	public float getXVelocity() {
		return xVelocity;
	}

	public float getYVelocity() {
		return yVelocity;
	}
}
