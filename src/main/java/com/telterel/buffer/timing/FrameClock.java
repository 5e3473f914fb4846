/*
 * Measures time between ticks. Each tick stores the nanoseconds since the previous tick as the
 * frame time and adds it to a running stopwatch. The first tick records zero.
 */
package com.telterel.buffer.timing;

import android.os.SystemClock;

public class FrameClock {

    private final Stopwatch time = new Stopwatch();
    private final TimeValue frameTime = new TimeValue();
    private long lastTick = 0L;

    public void tick() {
        long now = SystemClock.elapsedRealtimeNanos();
        frameTime.nanos = lastTick == 0L ? 0L : now - lastTick;
        lastTick = now;
        time.advance(frameTime.nanos);
    }

    public TimeValue getTime() {
        return time;
    }

    public TimeValue getFrameTime() {
        return frameTime;
    }
}
