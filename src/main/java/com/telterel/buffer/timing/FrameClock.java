package com.telterel.buffer.timing;

public class FrameClock {

    private final TimeValue time = new TimeValue();
    private final TimeValue frameTime = new TimeValue();
    private long lastTick = 0L;

    public void tick() {
        long now = System.nanoTime();
        frameTime.nanos = lastTick == 0L ? 0L : now - lastTick;
        lastTick = now;
        time.nanos += frameTime.nanos;
    }

    public TimeValue getTime() {
        return time;
    }

    public TimeValue getFrameTime() {
        return frameTime;
    }
}
