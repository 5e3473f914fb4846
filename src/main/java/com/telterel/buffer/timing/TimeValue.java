/*
 * Stores a duration in nanoseconds and converts it to milliseconds, seconds or hours.
 */
package com.telterel.buffer.timing;

public class TimeValue {

    protected long nanos = 0;

    public long getNanos() {
        return nanos;
    }

    public TimeValue setMillis(long millis) {
        this.nanos = millis * 1000000;
        return this;
    }

    /**
     * Uses integer division, which truncates: 1,999,999 ns gives 1 ms.
     */
    public long getMillis() {
        return nanos / 1000000;
    }

    public float getSeconds() {
        return nanos / 1000000000f;
    }

    public float getHours() {
        return nanos / 1000000000f / 3600;
    }

}
