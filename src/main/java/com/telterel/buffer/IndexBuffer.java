/*
 * Holds 16-bit indices copied into its own direct, native-order ShortBuffer, with a count that
 * getIndexCount treats as a number of three-index groups.
 */
package com.telterel.buffer;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;

public class IndexBuffer {

    private ShortBuffer buffer;

    private int countOverride = -1;
    private int offset = 0;
    private int stride = 1;
    private boolean dirty = false;
    private int count;

    public IndexBuffer(final ShortBuffer buffer, final int count) {
        // Allocates two bytes per short, sized from the source's limit; the copy starts at the
        // source's current position.
        final ByteBuffer bb = ByteBuffer.allocateDirect(buffer.limit() * 2);
        bb.order(ByteOrder.nativeOrder());
        this.buffer = bb.asShortBuffer();
        this.buffer.put(buffer);

        this.count = count;
    }

    public int getCount() {
        return count;
    }

    /**
     * Returns three indices per counted group, using countOverride instead of count when it is not
     * -1: a count of 4 gives 12.
     */
    public int getIndexCount() {
        return countOverride != -1 ? countOverride * 3 : count * 3;
    }

    public void rewind() {
        ((Buffer) buffer).position(0);
    }

    @Override
    public Object clone() {

        return copy();
    }

    public ShortBuffer getBuffer() {
        return buffer;
    }

    /**
     * Resets the position before copying so every index is duplicated; the new instance's own
     * position is left after the copied data.
     */
    public IndexBuffer copy() {
        ((Buffer) buffer).position(0);
        return new IndexBuffer(buffer, this.getCount());
    }
}
