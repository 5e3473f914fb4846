/*
 * Drives a fixed-function OpenGL ES 1.x context to draw Mesh objects through one shared instance.
 * Its GlState mirrors what has been sent to GL, so bind and enable helpers skip redundant calls.
 * init must run first: it stores the context, sets fixed defaults and resets the mirror. drawMesh
 * picks client-side arrays or buffer objects from the mesh's storage mode, sets pointers through
 * the cached helpers and draws, while color and scissor stacks let callers nest tints and clip
 * rectangles with matching push and pop calls.
 */
package com.telterel.k.node;

import com.telterel.App;
import com.telterel.math.Color;
import com.telterel.math.Rect;
import com.telterel.mesh.Mesh;
import com.telterel.texture.TextureFile;
import com.telterel.texture.TextureRegion;
import com.telterel.texture.TextureUtil;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

public class GlRenderer {

	/**
	 * Created eagerly; gl stays null until init, so any GL call before init throws
	 * NullPointerException.
	 */
	private static GlRenderer INSTANCE = new GlRenderer();

	private GL10 gl;
	private boolean statsEnabled = false;

	/**
	 * Counted only in drawMesh while statsEnabled is true; vertexCount adds the mesh's index count
	 * per draw.
	 */
	protected int vertexCount = 0;
	protected int drawCallCount = 0;

	public static GlRenderer getInstance() {
		return INSTANCE;
	}

	/**
	 * Binding buffer 0 to both targets makes the pointer calls below take client-side buffers
	 * instead of offsets into a buffer object. Texturing follows hasTexCoords and the color array
	 * follows hasColors.
	 */
	private void setClientPointers(Mesh mesh) {
		bindIndexBuffer(0);
		bindVertexBuffer(0);
		if (mesh.hasTexCoords()) {
			enableTextures();
			bindTextureOf(mesh.getTexture());
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, mesh.getTexCoords());
		} else {
			disableTextures();
		}
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, mesh.getVertices());
		if (mesh.hasColors()) {
			enableColorArray();
			gl.glColorPointer(4, GL10.GL_FLOAT, 0, mesh.getColors());
		} else {
			disableColorArray();
		}
	}

	Mesh defaultMesh = new Mesh();
	Color defaultColor = new Color();
	int defaultColorRgb = Integer.valueOf("FFFFFF", 16);
	public GlState state;

	private GlRenderer() {
		this.state = new GlState();
	}

	/**
	 * TextureUtil is handed the same context this renderer draws with.
	 */
	private void setGl(GL10 gl) {
		this.gl = gl;
		TextureUtil.setGL(gl);
	}

	/**
	 * Uploads the mesh on first use, detected by a vertex buffer id of zero or less. Positions,
	 * texture coordinates and colors are all offsets into the one bound array buffer: positions at
	 * 0, the others at the mesh's own offsets.
	 */
	private void setVboPointers(Mesh mesh) {
		GL11 gl11 = (GL11) gl;
		if (mesh.getVboVertices() <= 0) {
			mesh.upload(gl11);
		}
		bindVertexBuffer(mesh.getVboVertices());
		if (mesh.hasIndices()) {
			bindIndexBuffer(mesh.getVboIndices());
		} else {
			bindIndexBuffer(0);
		}
		if (mesh.hasTexCoords()) {
			enableTextures();
			bindTextureOf(mesh.getTexture());
			gl11.glTexCoordPointer(2, GL10.GL_FLOAT, 0, mesh.getTexCoordOffset());
		} else {
			disableTextures();
		}
		gl11.glVertexPointer(3, GL10.GL_FLOAT, 0, 0);
		if (mesh.hasColors()) {
			enableColorArray();
			gl11.glColorPointer(4, GL10.GL_FLOAT, 0, mesh.getColorOffset());
		} else {
			disableColorArray();
		}
	}

	/**
	 * Without indices, getIndexCount serves as the vertex count passed to glDrawArrays.
	 */
	private void drawClientMesh(Mesh mesh) {
		if (mesh.hasIndices()) {
			gl.glDrawElements(mesh.getPrimitiveMode(), mesh.getIndexCount(),
					GL10.GL_UNSIGNED_SHORT, mesh.getIndices());
		} else {
			gl.glDrawArrays(mesh.getPrimitiveMode(), 0, mesh.getIndexCount());
		}
	}

	/**
	 * The trailing 0 is an offset into the element buffer bound by setVboPointers.
	 */
	private void drawVboMesh(Mesh mesh) {
		if (mesh.hasIndices()) {
			((GL11) gl).glDrawElements(mesh.getPrimitiveMode(),
					mesh.getIndexCount(), GL10.GL_UNSIGNED_SHORT, 0);
		} else {
			((GL11) gl).glDrawArrays(mesh.getPrimitiveMode(), 0,
					mesh.getIndexCount());
		}
	}

	/**
	 * Skips the GL call when the mirror already holds this id, which is correct only while GlState
	 * matches the context; init and resetState bring it back in line.
	 */
	public void bindVertexBuffer(int buffer) {
		if (state.boundArrayBuffer != buffer) {
			((GL11) gl).glBindBuffer(GL11.GL_ARRAY_BUFFER, buffer);
			state.boundArrayBuffer = buffer;
		}
	}

	/**
	 * Stores the reference, not a copy. With alpha below 1, for example 0.5, blending weights the
	 * source by its alpha; at full alpha the source uses GL_ONE, as in init.
	 */
	public void setColor(Color color) {
		state.color = color;
		gl.glColor4f(color.red, color.green, color.blue, color.alpha);
		if (color.alpha < 1) {
			gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		} else {
			gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
		}
	}

	/**
	 * The scissor box is the rectangle just pushed, not its intersection with outer ones;
	 * coordinates are truncated to int, so x 10.7 becomes 10.
	 */
	public void pushScissor(Rect rect) {
		state.scissorStack.push(rect);
		if (!state.scissorEnabled) {
			gl.glEnable(GL10.GL_SCISSOR_TEST);
			state.scissorEnabled = true;
		}
		Rect top = (Rect) state.scissorStack.peek();
		gl.glScissor((int) top.x, (int) top.y, (int) top.width,
				(int) top.height);
	}

	/**
	 * A mesh whose index count is 0 returns before any GL state changes. Pointers are set unless
	 * state.currentMesh already refers to this mesh.
	 */
	public void drawMesh(Mesh mesh) {
		if (mesh.getIndexCount() == 0)
			return;
		// mode 2: the mesh is stored in vertex buffer objects
		if (state.currentMesh != mesh) {
			if (mesh.getStorageMode() == 2) {
				setVboPointers(mesh);
			} else {
				setClientPointers(mesh);
			}
		}
		if (mesh.getStorageMode() == 2) {
			drawVboMesh(mesh);
		} else {
			drawClientMesh(mesh);
		}
		if (statsEnabled) {
			vertexCount += mesh.getIndexCount();
			drawCallCount++;
		}
	}

	public void bindTextureOf(TextureRegion textureRegion) {
        if ( textureRegion != null ) {
            this.bindTexture(textureRegion.getFile());
        }
	}

	/**
	 * Parameters are applied after the bind and the dirty flag cleared, so each change is applied
	 * once, on the next bind.
	 */
	public void bindTexture(TextureFile textureFile) {
		int id = textureFile.getGlBindId();
		if (state.boundTexture != id) {
			gl.glBindTexture(GL10.GL_TEXTURE_2D, id);
			state.boundTexture = id;
		}

		if (textureFile.isParametersDirty()) {
			TextureUtil.applyParameters(textureFile);
			textureFile.setParametersDirty(false);
		}
	}

	/**
	 * Must run with a live context before any other method. setGl comes first so later calls have
	 * a context; state.reset at the end aligns the mirror with the settings made here.
	 */
	public void init(GL10 gl) {
		this.setGl(gl);
		gl.glViewport(0, 0, App.display.getWidth(), App.display.getHeight());
		// Depth buffer off
		gl.glDisable(GL10.GL_DEPTH_TEST);
		gl.glDisable(GL10.GL_LIGHTING);

		gl.glDisable(GL10.GL_ALPHA_TEST);

		gl.glClearDepthf(1.0f);
		gl.glClearColor(0, 0, 0, 1);
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);

		// Gpu blending on
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);

		// Use our vertex buffers
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);

		// Use our texcoord buffers
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glTexEnvf(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE,
				GL10.GL_MODULATE);

		// Initialize state
		state.reset(gl);

	}

	public void enableTextures() {
		if (!state.texCoordArrayEnabled) {
			gl.glEnable(GL10.GL_TEXTURE_2D);
			gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
			gl.glTexEnvf(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE,
					GL10.GL_MODULATE);
			state.texCoordArrayEnabled = true;
		}
	}

	public void bindIndexBuffer(int buffer) {
		if (state.boundElementBuffer != buffer) {
			((GL11) gl).glBindBuffer(GL11.GL_ELEMENT_ARRAY_BUFFER, buffer);
			state.boundElementBuffer = buffer;
		}
	}

	/**
	 * Each push needs a matching popColor. Pushing a color equal to Color.DEFAULT issues no GL
	 * calls and leaves the current color in place.
	 */
	public void pushColor(Color color) {
		state.colorStack.push(color);
		if ( !color.equals(Color.DEFAULT)) {
			setColor(color);
		}
	}

	public void disableTextures() {
		if (state.texCoordArrayEnabled) {
			gl.glDisable(GL10.GL_TEXTURE_2D);
			gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
			state.texCoordArrayEnabled = false;
		}
	}

	public void enableColorArray() {
		if (!state.colorArrayEnabled) {
			gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
			state.colorArrayEnabled = true;
		}
	}

	public void disableColorArray() {
		if (state.colorArrayEnabled) {
			gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
			state.colorArrayEnabled = false;
		}
	}

	/**
	 * Reapplies the new top only when the popped color differed from Color.DEFAULT, matching
	 * pushColor; the bottom entry comes from GlState.reset.
	 */
	public void popColor() {
		Color popped = (Color) state.colorStack.pop();
		if ( ! popped.equals(Color.DEFAULT )) {
			setColor((Color) state.colorStack.peek());
		}
	}

	/**
	 * Turns the scissor test off once the last rectangle is popped, otherwise reapplies the
	 * rectangle now on top.
	 */
	public void popScissor() {
		state.scissorStack.pop();
		if (state.scissorStack.size() == 0) {
			gl.glDisable(GL10.GL_SCISSOR_TEST);
			state.scissorEnabled = false;
		} else {
			Rect top = (Rect) state.scissorStack.peek();
			gl.glScissor((int) top.x, (int) top.y,
					(int) top.width, (int) top.height);
		}
	}

	/**
	 * Does not touch the color or scissor stacks. boundTexture -1 matches no texture name GL hands
	 * out, so the next bindTexture rebinds, and a null currentMesh makes the next drawMesh set
	 * pointers.
	 */
	public void resetState() {
		gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
		state.colorArrayEnabled = false;
		
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glTexEnvf(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE,
				GL10.GL_MODULATE);
		state.texCoordArrayEnabled = true;
		
		bindVertexBuffer(0);
		bindIndexBuffer(0);
		
		setColor( Color.DEFAULT );
		state.currentMesh = null;
		state.boundTexture = -1;
	}
}
