/*
 * Drives GLRenderer against a recording GL proxy and checks the calls it makes. These cover the
 * texture unit a texture matrix goes to, a mesh's colors reaching glColorPointer without texture
 * coordinates being enabled, and the sizes set for points and lines.
 */
package com.telterel.render2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import com.telterel.buffer.IndexBuffer;
import com.telterel.buffer.MeshBuffers;
import com.telterel.buffer.VertexBuffer;
import com.telterel.gl.PrimitiveType;
import com.telterel.math.BoundsBox;
import com.telterel.mesh.Mesh;
import com.telterel.util.BufferFactory;
import java.lang.reflect.Proxy;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;
import org.junit.Test;

/** What the 3-D pass asks of GL (J3, J7, J8): texture units, vertex arrays, point and line sizes. */
public class GLRendererTest {
	/**
	 * One entry per GL call, in call order: the method name, plus its argument when it takes
	 * exactly one.
	 */
	private final List<String> calls = new ArrayList<>();
	/**
	 * Holds the arguments of the latest call to each GL method, so a later call with the same name
	 * overwrites an earlier one.
	 */
	private final Map<String, Object[]> args = new HashMap<>();

	/** A renderer on a GL with two texture units that notes each call, with its one argument if it has one. */
	private GLRenderer renderer() {
		GLRenderer renderer = new GLRenderer();
		// The proxy implements GL11, which extends GL10, so it passes the cast and also answers
		// the GL11 query for GL_MAX_TEXTURE_UNITS, which reports two units.
		renderer.setGL((GL10) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {GL11.class}, (proxy, m, a) -> {
			if (m.getName().equals("glGetIntegerv") && (Integer) a[0] == GL11.GL_MAX_TEXTURE_UNITS)
				((int[]) a[1])[0] = 2;
			calls.add(m.getName() + (a != null && a.length == 1 ? " " + a[0] : ""));
			args.put(m.getName(), a);
			// Boolean and int methods get false and 0, because a null cannot be unboxed into a
			// primitive return; every other call returns null.
			return m.getReturnType() == boolean.class ? (Object) false : m.getReturnType() == int.class ? (Object) 0 : null;
		}));
		return renderer;
	}

	@Test
	public void textureMatrixGoesToTheUnitAskedFor() {
		GLRenderer renderer = renderer();
		renderer.setTexture(1, false, null);
		// Another GL call is recorded first, so the unit switch is the second entry.
		assertEquals("glActiveTexture " + GL10.GL_TEXTURE1, calls.get(1));
		calls.clear();
		renderer.loadTextureMatrix(0, BoundsBox.IDENTITY);
		assertEquals("glActiveTexture " + GL10.GL_TEXTURE0, calls.get(0));
		assertEquals("glMatrixMode " + GL10.GL_TEXTURE, calls.get(2));
	}

	@Test
	public void vertexBufferColorsFeedTheColorArray() {
		Mesh quad = new Mesh();
		FloatBuffer colors = BufferFactory.createFloatBuffer(16);
		quad.setColors(colors);
		renderer().drawVertexBuffer(quad);
		assertSame(colors, args.get("glColorPointer")[3]);
		assertFalse(calls.contains("glEnableClientState " + GL10.GL_TEXTURE_COORD_ARRAY));
	}

	@Test
	public void pointsAndLinesGetTheirOwnSizes() {
		GLRenderer renderer = renderer();
		renderer.drawMesh(mesh(PrimitiveType.POINTS));
		renderer.drawMesh(mesh(PrimitiveType.LINES));
		assertEquals(1f, (Float) args.get("glPointSize")[0], 0f);
		assertEquals(3f, (Float) args.get("glLineWidth")[0], 0f);
	}

	/**
	 * Returns a small two-index mesh whose primitive type is set by overriding getPrimitiveType,
	 * so one helper serves both the point and the line draw.
	 */
	private static com.telterel.buffer.Mesh mesh(final PrimitiveType type) {
		MeshBuffers buffers = new MeshBuffers(new VertexBuffer(BufferFactory.createFloatBuffer(6), 2), null, null, null);
		return new com.telterel.buffer.Mesh(buffers, new IndexBuffer(BufferFactory.createShortBuffer(2), 2)) {
			@Override
			public PrimitiveType getPrimitiveType() {
				return type;
			}
		};
	}
}
