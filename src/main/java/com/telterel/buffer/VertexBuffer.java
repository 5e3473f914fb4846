/*
 * Holds vertex positions as floats in its own direct, native-order buffer and lets single vertices
 * be overwritten in place.
 */
package com.telterel.buffer;

import com.telterel.math.MathPool;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class VertexBuffer {

    private FloatBuffer buffer;

    private int count = 0;

    /**
     * Allocates four bytes per float, up to the source's limit; the copy starts at the source's
     * position and leaves the new position after the data.
     */
    public VertexBuffer(final FloatBuffer buffer, final int count) {
        final ByteBuffer bb = ByteBuffer.allocateDirect(buffer.limit() * 4);
        bb.order(ByteOrder.nativeOrder());
        this.buffer = bb.asFloatBuffer();
        this.buffer.put(buffer);

        this.count = count;
    }

    public int getCount() {
        return count;
    }

    /**
     * Each vertex takes three consecutive floats, so index 5 writes floats 15, 16 and 17 and
     * leaves the position at 18. An index whose slots pass the limit makes the buffer calls throw.
     */
    public void writeVertex(final int index, final MathPool vertex) {
        ((Buffer) buffer).position(index * 3);
        buffer.put(vertex.x);
        buffer.put(vertex.y);
        buffer.put(vertex.z);
    }

    public FloatBuffer getBuffer() {
        return buffer;
    }

    /**
     * Rewinds first so every vertex is copied; this buffer's position then sits at its end.
     */
    public VertexBuffer copy() {
        ((Buffer) buffer).position(0);
        return new VertexBuffer(buffer, this.getCount());
    }

    @Override
    public Object clone() {
        return copy();
    }
}
