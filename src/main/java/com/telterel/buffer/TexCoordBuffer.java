/*
 * Holds texture coordinates copied into its own direct, native-order FloatBuffer, together with a
 * caller-supplied count; copy and clone duplicate the data.
 */
package com.telterel.buffer;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class TexCoordBuffer {

    private FloatBuffer buffer;
    private int count = 0;

    /**
     * Allocates four bytes per float, up to the source's limit, and copies from the source's
     * current position; the new buffer's position ends after the copied data.
     */
    public TexCoordBuffer(final FloatBuffer buffer, final int count) {
        final ByteBuffer bb = ByteBuffer.allocateDirect(buffer.limit() * 4);
        bb.order(ByteOrder.nativeOrder());
        this.buffer = bb.asFloatBuffer();
        this.buffer.put(buffer);
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public FloatBuffer getBuffer() {
        return buffer;
    }

    /**
     * Rewinds first so all of the content is copied; this buffer's position then sits at its end.
     */
    public TexCoordBuffer copy() {
        ((Buffer) buffer).position(0);
        return new TexCoordBuffer(buffer, this.getCount());
    }

    @Override
    public Object clone() {
        return copy();
    }
}
