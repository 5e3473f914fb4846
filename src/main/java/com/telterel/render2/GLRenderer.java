/*
 * Drives an OpenGL ES 1.x GL10 context for meshes, textures, matrices and render states. setGL
 * must come first: it stores the context and reads the texture unit count that setActiveTexture
 * checks. A GLState object mirrors what has been sent to GL, so applyRenderState only issues calls
 * for values that differ. forceRenderState sends every value it covers and refreshes that mirror.
 * The model and view matrices are kept separately and multiplied into the modelview matrix
 * whenever either one is set.
 */
package com.telterel.render2;

import com.telterel.gl.PrimitiveType;
import com.telterel.math.BoundsBox;
import com.telterel.math.Color;
import com.telterel.mesh.Mesh;
import com.telterel.render.BlendMode;
import com.telterel.render.CullMode;
import com.telterel.render.RenderState;
import com.telterel.texture.TextureRegion;
import javax.microedition.khronos.opengles.GL10;

public class GLRenderer implements RenderStateApplier {

	/**
	 * Cached GL settings; applyRenderState, setDepth and the matrix setters read or update it, so
	 * it must match the real GL state.
	 */
	protected GLState state = new GLState();
	private GL10 gl;
	/**
	 * Starts at 0, the unit GL has active by default, so unit 0 works even before any switch.
	 */
	private int activeTextureUnit;
	/**
	 * One-element array because glGetIntegerv writes into an array; it stays 0 until setGL runs,
	 * so until then only unit 0 can be selected.
	 */
	private int[] textureUnitCount = new int[1];

	/**
	 * Held by reference after setModelMatrix, so later edits to that matrix affect the next
	 * setViewMatrix product.
	 */
	private BoundsBox modelMatrix =  new BoundsBox();
	private BoundsBox viewMatrix =  new BoundsBox();
	private BoundsBox scratchMatrix =  new BoundsBox();
	private BoundsBox projectionMatrix = new BoundsBox();
	/**
	 * Last color sent through setColor or setAlpha; setAlpha reuses its red, green and blue.
	 */
	private Color color = new Color();

	public void setColor(Color color) {
		// Copied into the renderer's own Color, so setAlpha can later change alpha without
		// touching the caller's object.
		this.color.set(color);
		gl.glColor4f(color.red, color.green, color.blue, color.alpha);
	}

	public void setAlpha(float alpha) {
		// Only alpha changes; red, green and blue come from the last setColor.
		color.alpha = alpha;
		gl.glColor4f(color.red, color.green, color.blue, alpha);
	}

	/**
	 * setDepth switches the depth test and depth writes, and clears the depth buffer if asked.
	 */
	public void setDepth(boolean test, boolean write, boolean clear) {
		if (test) {
			gl.glEnable(GL10.GL_DEPTH_TEST);
			// LEQUAL lets fragments at equal depth pass, so a surface drawn twice at the same
			// depth still shows the second pass.
			gl.glDepthFunc(GL10.GL_LEQUAL);
		} else
			gl.glDisable(GL10.GL_DEPTH_TEST);
		// The write mask is set whether or not the test is on.
		gl.glDepthMask(write);
		// Recorded so a later applyRenderState with matching values issues no GL calls.
		state.depthTestEnabled = test;
		state.depthWriteEnabled = write;
		if (clear)
			gl.glClear(GL10.GL_DEPTH_BUFFER_BIT);
	}

	/**
	 * Returns true when the unit is already active or has been switched to, and false when it is
	 * at or above the queried unit count. For example, with 2 units, unit 2 returns false and the
	 * active unit stays unchanged.
	 */
	private boolean setActiveTexture(int unit) {
		boolean result = true;
		if (this.activeTextureUnit != unit) {
			if (unit < textureUnitCount[0]) {
				// Both the server and the client active unit are switched, so texture state and
				// texture coordinate pointers go to the same unit.
				gl.glActiveTexture(GL10.GL_TEXTURE0 + unit);
				gl.glClientActiveTexture(GL10.GL_TEXTURE0 + unit);
				this.activeTextureUnit = unit;
			} else
				result = false;
		}
		return result;
	}

	public void setClearDepth(float value) {
		gl.glClearDepthf(value);
	}

	/**
	 * Only restores the identity texture matrix when one was loaded; GL_TEXTURE_2D and the binding
	 * are left as they are.
	 */
	public void disableTexture(int unit) {
		// Reset texture transform if dirty.
		if (this.state.textureUnits.getSlot(unit).dirty) {
			// loadTextureMatrix marks the slot dirty again, so the flag must be cleared after this
			// call and not before it.
			this.loadTextureMatrix(unit, BoundsBox.IDENTITY);
			this.state.textureUnits.getSlot(unit).dirty = false;
		}
	}

	/**
	 * loadTextureMatrix sets the current texture matrix.
	 */
	public void loadTextureMatrix(int unit, BoundsBox mat) {
		// For a unit that cannot be selected, nothing is loaded and the slot is not marked dirty.
		if (!this.setActiveTexture(unit))
			return;
		// Set the matrix mode to texture.
		gl.glMatrixMode(GL10.GL_TEXTURE);
		// Load the matrix.
		gl.glLoadMatrixf(mat.values, 0);
		// Turn matrix mode back to the modelview matrix.
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		// Marks the slot so disableTexture knows to load the identity matrix again.
		this.state.textureUnits.getSlot(unit).dirty = true;
	}

	/**
	 * Does nothing when the unit cannot be selected; when enabled, texture must not be null.
	 */
	public void setTexture(int unit, boolean enabled, TextureRegion texture) {
		// Enabling binds the texture file's GL id; disabling also unbinds by binding 0.
		if (this.setActiveTexture(unit)) {
			if (enabled) {
				gl.glEnable(GL10.GL_TEXTURE_2D);
				gl.glBindTexture(GL10.GL_TEXTURE_2D, texture.getFile().getGlBindId());
			}
			else {
				gl.glDisable(GL10.GL_TEXTURE_2D);
				gl.glBindTexture(GL10.GL_TEXTURE_2D, 0);
			}
		}
	}

	/**
	 * Each optional array is either enabled with its pointer or disabled, so client state left by
	 * an earlier draw does not carry over.
	 */
	public void drawMesh(com.telterel.buffer.Mesh m) {
		// Check for normals in the mesh.
		if (m.hasNormals()) {
			gl.glNormalPointer(GL10.GL_FLOAT, 0, m.getBuffers().getNormalBuffer().getBuffer());
			gl.glEnableClientState(GL10.GL_NORMAL_ARRAY);
		}
		else
			gl.glDisableClientState(GL10.GL_NORMAL_ARRAY);
		// Check for colors in the mesh.
		if (m.hasColors()) {
			gl.glColorPointer(4, GL10.GL_FLOAT, 0, m.getBuffers().getColorBuffer().getBuffer());
			gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
		}
		else {
			// Set the color to the mesh's color.
			setColor(m.getColor());
			gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
		}
		// Set point or line data if it's one of those
		// primitive types.
		if (m.getPrimitiveType() == PrimitiveType.POINTS) {
			// Point smoothing follows the mesh's depth-test flag, and the point size is set every
			// time.
			if (m.isDepthTest()) {
				gl.glEnable(GL10.GL_POINT_SMOOTH);
				gl.glHint(GL10.GL_POINT_SMOOTH_HINT, GL10.GL_NICEST);
			}
			else
				gl.glDisable(GL10.GL_POINT_SMOOTH);
			gl.glPointSize(m.getPointSize());
		}
		if (m.getPrimitiveType() == PrimitiveType.LINES || m.getPrimitiveType() == PrimitiveType.LINE_STRIP || m.getPrimitiveType() == PrimitiveType.LINE_LOOP) {
			// Line smoothing follows the mesh's wireframe flag; the line width is set for every
			// line type.
			if (m.isWireframe()) {
				gl.glEnable(GL10.GL_LINE_SMOOTH);
				gl.glHint(GL10.GL_LINE_SMOOTH_HINT, GL10.GL_NICEST);
			}
			else
				gl.glDisable(GL10.GL_LINE_SMOOTH);
			gl.glLineWidth(m.getLineWidth());
		}
		// Check for texture coordinates and enable
		// the texture on if there are.
		if (m.hasTexCoords()) {
			// This only enables texturing and sets coordinates on the active unit; the texture to
			// sample must already be bound, for example through setTexture.
			gl.glEnable(GL10.GL_TEXTURE_2D);
			gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, m.getBuffers().getTexCoordBuffer().getBuffer());
		}
		else {
			gl.glDisable(GL10.GL_TEXTURE_2D);
			gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		}
		// Draw the mesh with an element index array target.
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, m.getBuffers().getVertexBuffer().getBuffer());
		// Indices are read as unsigned shorts, so every index must lie in 0..65535.
		gl.glDrawElements(m.getPrimitiveType().getGLMode(), m.getIndexBuffer().getCount(), GL10.GL_UNSIGNED_SHORT, m.getIndexBuffer().getBuffer());
	}

	/**
	 * Each block compares the requested value with the cached one and only calls GL on a change.
	 * Applying the same RenderState again costs nothing, but GL changes made outside this class go
	 * unseen until forceRenderState.
	 */
	@Override
	public void applyRenderState(RenderState renderState) {

		// Wireframe flag, only tracked.
		if (renderState.isWireframe() && !state.ditherEnabled) {
			// The wireframe flag is stored in ditherEnabled and nothing is sent to GL.
			state.ditherEnabled =  true;
		} else if (!renderState.isWireframe() && state.ditherEnabled) {
			state.ditherEnabled =  false;
		}

		// Depth buffer state: enable/disable.
		if (renderState.isDepthTest() && !state.depthTestEnabled) {
			gl.glEnable(GL10.GL_DEPTH_TEST);
			gl.glDepthFunc(GL10.GL_LEQUAL);
			state.depthTestEnabled =  true;
		} else if (!renderState.isDepthTest() && state.depthTestEnabled) {
			gl.glDisable(GL10.GL_DEPTH_TEST);
			state.depthTestEnabled =  false;
		}

		// Depth buffer state: write mask enable/disable.
		if (renderState.isDepthWrite() && !state.depthWriteEnabled) {
			gl.glDepthMask(true);
			state.depthWriteEnabled =  true;
		} else if (!renderState.isDepthWrite() && state.depthWriteEnabled) {
			gl.glDepthMask(false);
			state.depthWriteEnabled =  false;
		}

		// Alpha test enable/disable.
		if (renderState.isAlphaTest() && !state.alphaTestEnabled) {
			gl.glEnable(GL10.GL_ALPHA_TEST);
			// The falloff is only sent when the test turns on; a different falloff while the test
			// stays on is not sent.
			gl.glAlphaFunc(GL10.GL_GREATER, renderState.getAlphaFallOff());
			state.alphaTestEnabled =  true;
		} else if (!renderState.isAlphaTest() && state.alphaTestEnabled) {
			gl.glDisable(GL10.GL_ALPHA_TEST);
			state.alphaTestEnabled =  false;
		}

		// Color buffer masking.
		if (renderState.isColorWrite() && !state.colorWriteEnabled) {
			gl.glColorMask(true, true, true, true);
			state.colorWriteEnabled =  true;
		} else if (!renderState.isColorWrite() && state.colorWriteEnabled) {
			gl.glColorMask(false, false, false, false);
			state.colorWriteEnabled =  false;
		}

		// Point sprite state is read but not applied.
		renderState.isPointSprite();

		// Z-offset enable, disable, and factor/units setting.
		if (renderState.isOffsetEnabled()) {
			// On first enable, factor and units are sent together with the enable.
			if (!state.polygonOffsetEnabled) {
				gl.glEnable(GL10.GL_POLYGON_OFFSET_FILL);
				gl.glPolygonOffset(renderState.getOffsetFactor(), renderState.getOffsetUnits());
				state.polygonOffsetEnabled =  true;
				state.polygonOffsetFactor =  renderState.getOffsetFactor();
				state.polygonOffsetUnits =  renderState.getOffsetUnits();
			} else {
				// While the offset is already on, factor and units are only sent again when one of
				// them changed.
				if (renderState.getOffsetFactor() != state.polygonOffsetFactor || renderState.getOffsetUnits() != state.polygonOffsetUnits) {
					gl.glPolygonOffset(renderState.getOffsetFactor(), renderState.getOffsetUnits());
					state.polygonOffsetFactor =  renderState.getOffsetFactor();
					state.polygonOffsetUnits =  renderState.getOffsetUnits();
				}
			}
		} else {
			if (state.polygonOffsetEnabled) {
				gl.glDisable(GL10.GL_POLYGON_OFFSET_FILL);
				state.polygonOffsetEnabled =  false;
				// Cached factor and units go back to 0 when the offset is turned off; the next
				// enable always sends fresh values.
				state.polygonOffsetFactor =  0;
				state.polygonOffsetUnits =  0;
			}
		}

		// Cull mode setting.
		if (renderState.getCullMode() != state.cullFace) {
			// Off disables face culling; every other mode enables it and then picks the face with
			// glCullFace.
			if (renderState.getCullMode() == CullMode.Off) {
				gl.glDisable(GL10.GL_CULL_FACE);
			} else {
				gl.glEnable(GL10.GL_CULL_FACE);
			}
			switch (renderState.getCullMode()) {
			case Off:
				break;
			case Front:
				gl.glCullFace(GL10.GL_FRONT);
				break;
			case Back:
				gl.glCullFace(GL10.GL_BACK);
				break;
			case FrontAndBack:
				gl.glCullFace(GL10.GL_FRONT_AND_BACK);
				break;
			default:
				throw new UnsupportedOperationException("Unrecognized face cull mode: " + renderState.getCullMode());
			}
			// Cached even for Off, so the same mode next time skips all of this.
			state.cullFace =  renderState.getCullMode();
		}

		// Alpha blend mode setting.
		if (renderState.getBlendMode() != state.blendMode) {
			// For Off, blending is disabled and the previous glBlendFunc stays in GL until another
			// mode sets its own.
			if (renderState.getBlendMode() == BlendMode.Off) {
				gl.glDisable(GL10.GL_BLEND);
			} else {
				gl.glEnable(GL10.GL_BLEND);
				switch (renderState.getBlendMode()) {
				case Off:
					break;
				case Additive:
					gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE);
					break;
				case PremultAlpha:
					gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
					break;
				case AlphaAdditive:
					gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
					break;
				case Color:
					gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_COLOR);
					break;
				case Alpha:
					gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
					break;
				case Modulate:
					gl.glBlendFunc(GL10.GL_DST_COLOR, GL10.GL_ZERO);
					break;
				case ModulateX2:
					gl.glBlendFunc(GL10.GL_DST_COLOR, GL10.GL_SRC_COLOR);
					break;
				default:
					throw new UnsupportedOperationException("Unrecognized blend mode: " + renderState.getBlendMode());
				}
			}
			state.blendMode =  renderState.getBlendMode();
		}

		// Stencil operations are not supported.
		if (renderState.isStencilEnabled()) {
			// This runs after all other states have been applied, so those changes remain in
			// effect when the exception is thrown.
			throw new UnsupportedOperationException("OpenGL 1.1 doesn't support two sided stencil operations.");
		}
	}

	/**
	 * setClearColor sets the color to use in the color buffer when clearing.
	 */
	public void setClearColor(Color color) {
		gl.glClearColor(color.red, color.green, color.blue, color.alpha);
	}

	/**
	 * Sets the current model matrix. This is multiplied by the
	 * view matrix to create a modelview matrix for the actual
	 * transformations.
	 */
	public void setModelMatrix(BoundsBox m) {
		// The matrix mode starts at -1 in GLState, so the first matrix setter always calls
		// glMatrixMode.
		modelMatrix = m;
		if (state.matrixMode != GL10.GL_MODELVIEW) {
			gl.glMatrixMode(GL10.GL_MODELVIEW);
			state.matrixMode = GL10.GL_MODELVIEW;
		}
		// GL multiplies the current matrix by the given one, so this gives modelview = view ×
		// model.
		gl.glLoadMatrixf(viewMatrix.values, 0);
		gl.glMultMatrixf(m.values, 0);
	}

	/**
	 * drawVertexBuffer draws a vertex buffer. You must keep
	 * your index buffer size below 64k and your index data must be [0]
	 * to [indexCount - 1].
	 */
	public void drawVertexBuffer(Mesh vb) {
		// Line meshes always get smoothing and a fixed width of 4.
		if (vb.getPrimitiveMode() == GL10.GL_LINES) {
			gl.glEnable(GL10.GL_LINE_SMOOTH);
			gl.glHint(GL10.GL_LINE_SMOOTH_HINT, GL10.GL_NICEST);
			gl.glLineWidth(4f);
		}
		if (vb.hasNormals()) {
			gl.glNormalPointer(GL10.GL_FLOAT, 0, vb.normals);
			gl.glEnableClientState(GL10.GL_NORMAL_ARRAY);
		}
		else
			gl.glDisableClientState(GL10.GL_NORMAL_ARRAY);
		if (vb.hasColors()) {
			gl.glColorPointer(4, GL10.GL_FLOAT, 0, vb.colors);
			gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
		}
		else {
			// Without per-vertex colors, drawing uses Color.DEFAULT through setColor.
			setColor(Color.DEFAULT);
			gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
		}
		if (vb.hasTexCoords()) {
			gl.glEnable(GL10.GL_TEXTURE_2D);
			gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, vb.texCoords);
			// Binds on whichever texture unit is currently active.
			gl.glBindTexture(GL10.GL_TEXTURE_2D, vb.getTexture().getFile().getGlBindId());
		}
		else
			gl.glBindTexture(GL10.GL_TEXTURE_2D, 0);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vb.vertices);
		gl.glDrawElements(vb.getPrimitiveMode(), vb.getIndexCount(), GL10.GL_UNSIGNED_SHORT, vb.indices);
		// Resets GL to opaque white with a direct call, so the cached color still holds
		// Color.DEFAULT.
		if (!vb.hasColors())
			gl.glColor4f(1, 1, 1, 1);
	}

	/**
	 * Must run before any other method, since all of them use gl; it also reads the maximum
	 * texture unit count into textureUnitCount.
	 */
	public void setGL(GL10 gl) {
		this.gl = gl;
		gl.glGetIntegerv(GL10.GL_MAX_TEXTURE_UNITS, textureUnitCount, 0);
	}

	public void clear(boolean colorBuffer, boolean depthBuffer, boolean stencilBuffer) {
		// Bits are ORed together; for example, color and depth give GL_COLOR_BUFFER_BIT |
		// GL_DEPTH_BUFFER_BIT, and with every flag false glClear is not called.
		int clear = 0;
		if (colorBuffer)
			clear |= GL10.GL_COLOR_BUFFER_BIT;
		if (depthBuffer)
			clear |= GL10.GL_DEPTH_BUFFER_BIT;
		if (stencilBuffer)
			clear |= GL10.GL_STENCIL_BUFFER_BIT;
		if (clear != 0)
			gl.glClear(clear);
	}

	/**
	 * Sends depth, alpha test, color mask, culling and blending without checking the cache, then
	 * records them. Polygon offset, the wireframe flag and stencil are neither sent nor checked
	 * here.
	 */
	public void forceRenderState(RenderState state) {

		// Depth buffer state: enable/disable.
		if (state.isDepthTest()) {
			gl.glEnable(GL10.GL_DEPTH_TEST);
			gl.glDepthFunc(GL10.GL_LEQUAL);
			this.state.depthTestEnabled = true;
		} else if (!state.isDepthTest()) {
			gl.glDisable(GL10.GL_DEPTH_TEST);
			this.state.depthTestEnabled = false;
		}

		// Depth buffer state: write mask enable/disable.
		if (state.isDepthWrite()) {
			gl.glDepthMask(true);
			this.state.depthWriteEnabled = true;
		} else if (!state.isDepthWrite()) {
			gl.glDepthMask(false);
			this.state.depthWriteEnabled = false;
		}

		// Alpha test enable/disable.
		if (state.isAlphaTest()) {
			gl.glEnable(GL10.GL_ALPHA_TEST);
			gl.glAlphaFunc(GL10.GL_GREATER, state.getAlphaFallOff());
			this.state.alphaTestEnabled = true;
		} else if (!state.isAlphaTest()) {
			gl.glDisable(GL10.GL_ALPHA_TEST);
			this.state.alphaTestEnabled = false;
		}

		// Color buffer masking.
		if (state.isColorWrite()) {
			gl.glColorMask(true, true, true, true);
			this.state.colorWriteEnabled = true;
		} else if (!state.isColorWrite()) {
			gl.glColorMask(false, false, false, false);
			this.state.colorWriteEnabled = false;
		}

		// Cull mode setting.
		// Disable culling if no facet culling.
		if (state.getCullMode() == CullMode.Off) {
			gl.glDisable(GL10.GL_CULL_FACE);
		} else {
			gl.glEnable(GL10.GL_CULL_FACE);
		}
		switch (state.getCullMode()) {
		case Off:
			break;
		case Front:
			gl.glCullFace(GL10.GL_FRONT);
			break;
		case Back:
			gl.glCullFace(GL10.GL_BACK);
			break;
		case FrontAndBack:
			gl.glCullFace(GL10.GL_FRONT_AND_BACK);
			break;
		default:
			throw new UnsupportedOperationException("Unrecognized face cull mode: " + state.getCullMode());
		}
		// Recorded so a later applyRenderState with the same cull mode makes no calls.
		this.state.cullFace =  state.getCullMode();

		// Alpha blend mode setting.
		if (state.getBlendMode() == BlendMode.Off) {
			gl.glDisable(GL10.GL_BLEND);
		} else {
			gl.glEnable(GL10.GL_BLEND);
			switch (state.getBlendMode()) {
			case Off:
				break;
			case Additive:
				gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE);
				break;
			case PremultAlpha:
				gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
				break;
			case AlphaAdditive:
				gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
				break;
			case Color:
				gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_COLOR);
				break;
			case Alpha:
				gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
				break;
			case Modulate:
				gl.glBlendFunc(GL10.GL_DST_COLOR, GL10.GL_ZERO);
				break;
			case ModulateX2:
				gl.glBlendFunc(GL10.GL_DST_COLOR, GL10.GL_SRC_COLOR);
				break;
			default:
				throw new UnsupportedOperationException("Unrecognized blend mode: " + state.getBlendMode());
			}
		}
		this.state.blendMode = state.getBlendMode();

	}

	/**
	 * setViewMatrix copies the current view matrix and multiplies it
	 * by the current model matrix to get the modelview matrix used
	 * in actual transformations.
	 */
	public void setViewMatrix(BoundsBox matrix) {
		// Copied into the renderer's own viewMatrix object, unlike the model matrix, which is kept
		// by reference.
		viewMatrix.copyFrom(matrix);
		if (state.matrixMode != GL10.GL_MODELVIEW) {
			gl.glMatrixMode(GL10.GL_MODELVIEW);
			state.matrixMode = GL10.GL_MODELVIEW;
		}
		// Gives modelview = view × model, the same order that setModelMatrix uses.
		gl.glLoadMatrixf(matrix.values, 0);
		gl.glMultMatrixf(modelMatrix.values, 0);
	}

	/**
	 * setProjectionMatrix sets the current projection matrix.
	 */
	public void setProjectionMatrix(BoundsBox matrix) {
		projectionMatrix = matrix;
		// Switches to PROJECTION only for the load, then returns to MODELVIEW and records it, so
		// the model and view setters can skip glMatrixMode.
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadMatrixf(matrix.values, 0);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		state.matrixMode = GL10.GL_MODELVIEW;
	}

}
