/*
 * Holds a renderable entity's geometry as NIO buffers (positions, optional colors, texture
 * coordinates and short indices), with flags saying which optional buffers are in use, and copies
 * them into OpenGL ES 1.1 buffer objects. Callers fill the buffers with the setters, set the
 * matching has-flags, then call upload with a current GL11 context. Upload packs positions, colors
 * and texture coordinates one after another into a single array buffer and records the byte offset
 * of each segment. Drawing code reads those offsets and the buffer names back through the getters.
 */
package com.telterel.mesh;

import com.telterel.scene.Entity;
import com.telterel.k.node.SceneNode;
import com.telterel.texture.TextureRegion;
import com.telterel.util.BufferFactory;

import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL11;

/**
 * Mesh represents the geometric data of the object which will be rendered.
 * 
 */
public class Mesh extends Entity {

	
	
	
	/**
	 * Scene node this mesh is attached to; it is only stored here and never read by this class.
	 */
	protected SceneNode node;
	protected TextureRegion texture;
	protected boolean enabled = true;

	/**
	 * Defaults used until setPrimitiveMode, setIndices or setIndexCount change them;
	 * setIndices(null) restores the index count of 4.
	 */
	protected int primitiveMode = 5;
	protected int indexCount = 4;

	/**
	 * Vertex, color and texturecoordinate data. It's continuously arranged and
	 * drawn as the GL primitive set by setPrimitiveMode.
	 */
	public FloatBuffer vertices = null;
	public FloatBuffer colors = null;
	public FloatBuffer texCoords = null;
	public FloatBuffer normals = null;

	/* Index data */
	public ShortBuffer indices = null;

	/**
	 * These flags decide which optional buffers upload copies. setColors sets hasColors itself,
	 * but setTexCoords leaves hasTexCoords alone, so setHasTexCoords must be called as well.
	 * hasNormals is only read, and normals are never uploaded.
	 */
	protected boolean hasTexCoords = false;
	protected boolean hasColors = false;
	protected boolean hasNormals = false;
	protected boolean hasIndices = false;

	protected int storageMode = 1;

	// VBOs
	protected int vboVertices = 0;
	/**
	 * GL buffer names written by upload; both stay 0 until it runs.
	 */
	protected int vboIndices = 0;

	// VBO offsets
	protected int colorOffset = 0;
	/**
	 * Byte offsets of the color and texture-coordinate segments inside the vertex buffer object,
	 * written by upload; an absent segment keeps offset 0.
	 */
	protected int texCoordOffset = 0;




	public int getStorageMode() {
		return this.storageMode;
	}

	public void setPrimitiveMode(int mode) {
		this.primitiveMode = mode;
	}

	public void setNode(SceneNode node) {
		this.node = node;
	}


	public void setTexture(TextureRegion tex) {
		this.texture = tex;
	}

	public void setVertices(FloatBuffer buffer) {
		this.vertices = buffer;
	}


	/**
	 * Keeps hasIndices and indexCount in step with the buffer: a non-null buffer sets the count to
	 * its limit (36 shorts gives 36), and null clears the flag.
	 */
	public void setIndices(ShortBuffer buffer) {

		this.indices = buffer;

		if (this.indices == null) {
			this.hasIndices = false;
			this.indexCount = 4;
		} else {
			this.hasIndices = true;
			this.indexCount = this.indices.limit();
		}
	}

	/**
	 * Requires a non-null vertices buffer and a non-null buffer for every has-flag that is true.
	 * Each call generates two fresh buffer names and overwrites the stored ones.
	 */
	public void upload(GL11 gl) {

		// Create VBO buffers
		IntBuffer vbos = BufferFactory.createIntBuffer(2);

		// Both names are generated even without indices; the second is bound and filled only when
		// hasIndices is true.
		gl.glGenBuffers(2, vbos);

		// Set the vbos
		this.vboVertices = vbos.get(0);
		this.vboIndices = vbos.get(1);

		// Bind vertex buffer
		gl.glBindBuffer(GL11.GL_ARRAY_BUFFER, this.vboVertices);

		// Capacity is counted in floats. For example, 12 position floats, 16 color floats and 8
		// texture floats give 36 floats, so 144 bytes.
		int capacity = this.vertices.limit()
				+ (this.hasColors ? this.colors.limit() : 0);

		capacity += (this.hasTexCoords ? this.texCoords.limit() : 0);

		// Allocates the whole store without data (null source) at 4 bytes per float, so each
		// segment can then be written separately with glBufferSubData.
		gl.glBufferData(GL11.GL_ARRAY_BUFFER, capacity * 4, null,
				GL11.GL_STATIC_DRAW);

		int offset = 0;

		// Resets the position so GL reads the buffer from its start, whatever earlier reads left
		// behind.
		this.vertices.position(0);
		gl.glBufferSubData(GL11.GL_ARRAY_BUFFER, offset, this.vertices.limit() * 4, this.vertices);
		
		// Continuing the example, the colors start at byte 48 and the texture coordinates at 48 +
		// 64 = 112.
		offset = this.vertices.limit() * 4;
		
		if (this.hasColors) {
			this.colors.position(0);
			gl.glBufferSubData(GL11.GL_ARRAY_BUFFER, offset, this.colors.limit() * 4, this.colors);
			// The offset is recorded before it is advanced, so it marks where this segment begins.
			this.colorOffset = offset;
			offset += this.colors.limit() * 4;
		}
	
		
		if (this.hasTexCoords) {
			/*
			 * Try to copy texture coordinate buffer directly to vbo
			 */
			this.texCoords.position(0);
			gl.glBufferSubData(GL11.GL_ARRAY_BUFFER, offset, this.texCoords.limit() * 4, this.texCoords);
			this.texCoordOffset = offset;
			offset += this.texCoords.limit() * 4;
		
		}

		// Copy indices to vbo if we have some
		if (this.hasIndices) {
			// Bind indices buffer
			gl.glBindBuffer(GL11.GL_ELEMENT_ARRAY_BUFFER, this.vboIndices);

			this.indices.position(0);
			// Indices are shorts, so the store takes 2 bytes per index.
			gl.glBufferData(GL11.GL_ELEMENT_ARRAY_BUFFER,
					this.indices.limit() * 2, this.indices, GL11.GL_STATIC_DRAW);
		}

		// Reset us to default states
		gl.glBindBuffer(GL11.GL_ELEMENT_ARRAY_BUFFER, 0);
		gl.glBindBuffer(GL11.GL_ARRAY_BUFFER, 0);

		// Rewind the buffers
		this.vertices.position(0);

		// Leaves every uploaded buffer at position 0 for later client-side reads.
		if (this.hasTexCoords) {
			this.texCoords.position(0);

		}

		if (this.hasColors) {
			this.colors.position(0);

		}

		if (this.hasIndices) {
			this.indices.position(0);

		}
	}


	public void setHasTexCoords(boolean hasTexCoords) {
		this.hasTexCoords = hasTexCoords;
	}

	public FloatBuffer getVertices() {
		return this.vertices;
	}

	public void setIndexCount(int count) {
		this.indexCount = count;
	}

	/**
	 * Sets hasColors even for a null buffer, so a non-null buffer is needed before upload.
	 */
	public void setColors(FloatBuffer buffer) {
		this.colors = buffer;
		this.hasColors = true;
	}

	public void setHasIndices(boolean hasIndices) {
		this.hasIndices = hasIndices;
	}

	public FloatBuffer getColors() {
		return this.colors;
	}

	public void setTexCoords(FloatBuffer buffer) {
		this.texCoords = buffer;
	}

	public void setHasColors(boolean hasColors) {
		this.hasColors = hasColors;
	}

	public FloatBuffer getTexCoords() {
		return this.texCoords;
	}

	public ShortBuffer getIndices() {
		return this.indices;
	}

	public int getPrimitiveMode() {
		return this.primitiveMode;
	}

	public boolean hasTexCoords() {
		return this.hasTexCoords;
	}

	public boolean hasIndices() {
		return this.hasIndices;
	}

	public boolean hasColors() {
		return this.hasColors;
	}

	public boolean hasNormals() {
		return this.hasNormals;
	}

	public int getIndexCount() {
		return this.indexCount;
	}

	public int getVboVertices() {
		return this.vboVertices;
	}

	public int getVboIndices() {
		return this.vboIndices;
	}

	public int getTexCoordOffset() {
		return this.texCoordOffset;
	}

	public int getColorOffset() {
		return this.colorOffset;
	}

	/**
	 * Rewind all the buffers it is assumed we use.
	 * 
	 */
	public void rewindBuffers() {
		// Unlike upload, this checks each buffer for null rather than its has-flag, so it also
		// rewinds buffers whose flag is off; normals are left as they are.
		if (this.vertices != null) {
			this.vertices.position(0);
		}

		if (this.colors != null) {
			this.colors.position(0);
		}

		if (this.indices != null) {
			this.indices.position(0);
		}

		if (this.texCoords != null) {
			this.texCoords.position(0);
		}
	}



	public TextureRegion getTexture() {
		return this.texture;
	}


	/**
	 * Casts the result of Entity.copy, so it throws ClassCastException unless that copy is a Mesh.
	 */
	public Mesh cloneMesh()
	{
		return (Mesh)super.copy();
	}
	
	/**
	 * Goes through cloneMesh, which calls super.copy rather than this.copy, so this override does
	 * not recurse.
	 */
	@Override
	public Entity copy()
	{
		return cloneMesh();
	}
}
