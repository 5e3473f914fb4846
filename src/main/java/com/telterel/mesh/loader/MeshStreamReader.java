/*
 * Static helpers that decode a binary scene stream. readInt assembles little-endian ints byte by
 * byte. Floats, longs, int arrays and vectors are copied into a direct ByteBuffer set to the
 * platform's native byte order and read back through typed views. Fixed-size reads use
 * DataInputStream.readFully, so a stream that ends early raises EOFException instead of giving
 * partial data. Counts that prefix arrays, strings and buffer lists are read with readInt, and
 * callers must invoke the helpers in the exact order of the stream layout.
 */
package com.telterel.mesh.loader;

import com.telterel.math.MathPool;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.ArrayList;

public class MeshStreamReader {

	
	/**
	 * For example, bytes 0x01 0x02 0x00 0x00 give 0x0201 = 513. At end of stream each read returns
	 * -1, so every masked byte is 0xFF and the result is -1, the same value that ends buffer
	 * lists.
	 */
	public static int readInt(InputStream in) throws IOException
	{
		return (in.read() & 0x000000FF) | ((in.read() & 0x000000FF) << 8) |
		((in.read() & 0x000000FF) << 16) | (in.read() << 24);
	}
	
	/**
	 * Reads three floats (12 bytes) into the x, y and z of the caller's v and returns that same
	 * object, so pooled vectors can be filled without allocating.
	 */
	public static MathPool readVector3(InputStream in, MathPool v) throws IOException
	{
		byte[] buffer  = new byte[ 4 * 3];
		new DataInputStream(in).readFully(buffer, 0, 4 * 3);
		
		ByteBuffer byteBuffer = ByteBuffer.allocateDirect(4 * 3);
		byteBuffer.order(ByteOrder.nativeOrder());
		byteBuffer.put(buffer);
		
		FloatBuffer floatBuffer = ((ByteBuffer) byteBuffer.rewind()).asFloatBuffer();
		floatBuffer.position(0);
		
		v.x = floatBuffer.get(0);
		v.y = floatBuffer.get(1);
		v.z = floatBuffer.get(2);
		
		return v;
	}
	
	/**
	 * capacity counts floats, so 4 * capacity bytes are read. The returned view over a fresh
	 * direct buffer sits at position 0; capacity 0 gives an empty buffer.
	 */
	public static FloatBuffer readFloatBuffer(InputStream in, int capacity) throws IOException
	{
		byte[] buffer = new byte[capacity * 4];
		
		new DataInputStream(in).readFully(buffer, 0, capacity * 4);
		
		ByteBuffer byteBuffer = ByteBuffer.allocateDirect(capacity * 4);
		byteBuffer.order(ByteOrder.nativeOrder());
		byteBuffer.put(buffer);
		
		FloatBuffer floatBuffer = ((ByteBuffer) byteBuffer.rewind()).asFloatBuffer();
		floatBuffer.position(0);
		
		return floatBuffer;
	}
	
	/**
	 * Reads length-prefixed float buffers until a count of -1. For example, 8, eight floats, 4,
	 * four floats, -1 yields two buffers, while an immediate -1 yields an empty list.
	 */
	public static ArrayList readFloatBufferList(InputStream in) throws IOException
	{
		ArrayList floatBuffers = new ArrayList();
		int capacity = readInt(in);
		
		while(capacity != -1)
		{
			floatBuffers.add(readFloatBuffer(in, capacity));
			capacity = readInt(in);
		}
		
		return floatBuffers;
	}
	
	/**
	 * capacity counts vectors of three floats each, so vector i takes floats 3i to 3i+2. For
	 * example, capacity 2 reads 24 bytes, and the second vector comes from floats 3, 4 and 5. Each
	 * element is a newly constructed MathPool.
	 */
	public static MathPool[] readVector3Array(InputStream in, int capacity) throws IOException
	{
		byte[] buffer = new byte[capacity * 3 * 4];
		MathPool[] vector3 = new MathPool[capacity];
		
		for(int i = 0; i < capacity; i++)
			vector3[i] = new MathPool();
		
		new DataInputStream(in).readFully(buffer, 0, capacity * 3 * 4);
		
		ByteBuffer byteBuffer = ByteBuffer.allocateDirect(capacity * 3 * 4);
		byteBuffer.order(ByteOrder.nativeOrder());
		byteBuffer.put(buffer);
		
		FloatBuffer floatBuffer = ((ByteBuffer) byteBuffer.rewind()).asFloatBuffer();
		floatBuffer.position(0);
		
		for(int i = 0; i < capacity; i++)
		{
			vector3[i].x = floatBuffer.get(i * 3);
			vector3[i].y = floatBuffer.get(i * 3 + 1);
			vector3[i].z = floatBuffer.get(i * 3 + 2);
		}
		
		return vector3;
	}
	
	/**
	 * The absolute getFloat(0) reads from index 0, so no rewind is needed after put.
	 */
	public static float readFloat(InputStream in) throws IOException
	{
		byte[] buff = new byte[4];
		
		new DataInputStream(in).readFully(buff, 0, 4);
		
		ByteBuffer bByteBuffer = ByteBuffer.allocateDirect(4);
		bByteBuffer.order(ByteOrder.nativeOrder());
		bByteBuffer.put(buff);
		
		return bByteBuffer.getFloat(0);
	}
	
	/**
	 * Each int here is in native byte order, unlike the little-endian readInt.
	 */
	public static int[] readIntArray(InputStream in, int capacity) throws IOException
	{
		byte[] buffer = new byte[capacity * 4];
		int[] indices = new int[capacity];
			
		new DataInputStream(in).readFully(buffer, 0, capacity * 4);
		
		ByteBuffer byteBuffer = ByteBuffer.allocateDirect(capacity * 4);
		byteBuffer.order(ByteOrder.nativeOrder());
		byteBuffer.put(buffer);
		
		IntBuffer intBuffer = ((ByteBuffer) byteBuffer.rewind()).asIntBuffer();
		intBuffer.position(0);
		intBuffer.get(indices);
		
		return indices;
	}
	
	public static long readLong(InputStream in) throws IOException
	{
		byte[] buff = new byte[8];
		
		new DataInputStream(in).readFully(buff, 0, 8);
		
		ByteBuffer byteBuffer = ByteBuffer.allocateDirect(8);
		byteBuffer.order(ByteOrder.nativeOrder());
		byteBuffer.put(buff);
		
		return byteBuffer.getLong(0);
	}
	
	public static float[] readFloatArray(InputStream in, int capacity) throws IOException
	{
		byte[] buffer  = new byte[capacity * 4];
		float[] floats = new float[capacity];
		
		new DataInputStream(in).readFully(buffer, 0, capacity * 4);
		
		ByteBuffer byteBuffer = ByteBuffer.allocateDirect(capacity * 4);
		byteBuffer.order(ByteOrder.nativeOrder());
		byteBuffer.put(buffer);		
		
		FloatBuffer floatBuffer = ((ByteBuffer) byteBuffer.rewind()).asFloatBuffer();
		floatBuffer.position(0);
		floatBuffer.get(floats);
		
		return floats;
	}
	
	/**
	 * Reads a readInt byte count, then that many bytes decoded with the platform default charset;
	 * a count of 0 gives an empty string.
	 */
	public static String readString(InputStream in) throws IOException
	{
		StringBuffer sb = new StringBuffer();	
		int capacity = readInt(in);
		
		byte[] buffer  = new byte[capacity];
		new DataInputStream(in).readFully(buffer, 0, capacity);
		
		String string = new String(buffer, 0, capacity);
		
		return sb.append(string).toString();		
	}
	
}
