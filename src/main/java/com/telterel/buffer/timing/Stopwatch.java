package com.telterel.buffer.timing;

public class Stopwatch extends TimeSpan {

    private long snapshot;

    public void reset() {
        this.nanos = 0;
        snapshot = 0L;
    }

    public void advance(final long frame_time) {
        this.nanos += frame_time;
        snapshot = this.getNanos();
    }
}
