/*
 * Accumulates elapsed nanoseconds from successive frame times; reset zeroes both the total and its
 * snapshot.
 */
package com.telterel.buffer.timing;

public class Stopwatch extends TimeSpan {

    private long snapshot;

    public void reset() {
        this.nanos = 0;
        snapshot = 0L;
    }

    public void advance(final long frameTime) {
        this.nanos += frameTime;
        snapshot = this.getNanos();
    }
}
