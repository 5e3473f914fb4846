/*
 * Uploads a mesh to a GL11 that java.lang.reflect.Proxy builds; it answers every call with null
 * and records the remaining count of each buffer passed to glBufferSubData. The texture
 * coordinates are filled with put, which leaves the position at the end, yet upload must still
 * send all 8 values after the 12 vertex floats.
 */
package com.telterel.mesh;

import static org.junit.Assert.assertEquals;

import com.telterel.util.BufferFactory;
import java.lang.reflect.Proxy;
import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;
import javax.microedition.khronos.opengles.GL11;
import org.junit.Test;

/** Meshes the 2-D windows and text keep in vertex buffer objects (every menu job). */
public class MeshTest {

	@Test
	public void uploadCopiesTexCoordsFilledWithPut() {
		Mesh mesh = new Mesh();
		mesh.setVertices(BufferFactory.createFloatBuffer(12));
		FloatBuffer texCoords = BufferFactory.createFloatBuffer(8);
		texCoords.put(new float[] {0, 0, 1, 0, 1, 1, 0, 1});
		mesh.setTexCoords(texCoords);
		mesh.setHasTexCoords(true);
		final List<Integer> remaining = new ArrayList<>();
		mesh.upload((GL11) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {GL11.class}, (proxy, m, a) -> {
			if (m.getName().equals("glBufferSubData"))
				remaining.add(((Buffer) a[3]).remaining());
			return null;
		}));
		assertEquals("vertices, then texture coordinates", List.of(12, 8), remaining);
	}
}
