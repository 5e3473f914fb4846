/*
 * Makes NIO buffers sized by element count. Each allocates count times the element size in bytes,
 * as direct memory in native byte order, which OpenGL can read.
 */
package com.telterel.util;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.nio.ShortBuffer;

/*
 * Direct buffers in native byte order
 */
public class BufferFactory {

	public static FloatBuffer createFloatBuffer(int count) {
		// 4 bytes per float; the short buffer below uses 2 per element.
		return allocate(count * 4).asFloatBuffer();
	}

	public static ShortBuffer createShortBuffer(int count) {
		return allocate(count * 2).asShortBuffer();
	}

	public static IntBuffer createIntBuffer(int count) {
		return allocate(count * 4).asIntBuffer();
	}

	private static ByteBuffer allocate(int bytes) {
		return ByteBuffer.allocateDirect(bytes).order(ByteOrder.nativeOrder());
	}
}
