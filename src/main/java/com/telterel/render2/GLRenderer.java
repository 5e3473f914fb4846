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

	protected GLState state = new GLState();
	private GL10 gl;
	private int activeTextureUnit;
	private int[] textureUnitCount = new int[1];

	private BoundsBox modelMatrix =  new BoundsBox();
	private BoundsBox viewMatrix =  new BoundsBox();
	private BoundsBox scratchMatrix =  new BoundsBox();
	private BoundsBox projectionMatrix = new BoundsBox();
	private Color color = new Color();

	public void setColor(Color color) {
		this.color.set(color);
		gl.glColor4f(color.red, color.green, color.blue, color.alpha);
	}

	public void setAlpha(float alpha) {
		color.alpha = alpha;
		gl.glColor4f(color.red, color.green, color.blue, alpha);
	}

	/**
	 * setDepth switches the depth test and depth writes, and clears the depth buffer if asked.
	 */
	public void setDepth(boolean test, boolean write, boolean clear) {
		if (test) {
			gl.glEnable(2929);
			gl.glDepthFunc(515);
		} else
			gl.glDisable(2929);
		gl.glDepthMask(write);
		state.depthTestEnabled = test;
		state.depthWriteEnabled = write;
		if (clear)
			gl.glClear(256);
	}

	private boolean setActiveTexture(int unit) {
		boolean result = true;
		if (this.activeTextureUnit != unit) {
			if (unit < textureUnitCount[0]) {
				gl.glActiveTexture(33984 + (int)unit);
				gl.glClientActiveTexture(33984 + (int)unit);
				this.activeTextureUnit = (int)unit;
			} else
				result = false;
		}
		return result;
	}

	public void setClearDepth(float value) {
		gl.glClearDepthf(value);
	}

	public void disableTexture(int unit) {
		// Reset texture transform if dirty.
		if (this.state.textureUnits.getSlot(unit).dirty) {
			this.loadTextureMatrix(unit, BoundsBox.IDENTITY);
			this.state.textureUnits.getSlot(unit).dirty = false;
		}
	}

	/**
	 * loadTextureMatrix sets the current texture matrix.
	 */
	public void loadTextureMatrix(int unit, BoundsBox mat) {
		if (!this.setActiveTexture(unit))
			return;
		// Set the matrix mode to texture.
		gl.glMatrixMode(5890);
		// Load the matrix.
		gl.glLoadMatrixf(mat.values, 0);
		// Turn matrix mode back to the modelview matrix.
		gl.glMatrixMode(5888);
		this.state.textureUnits.getSlot(unit).dirty = true;
	}

	public void setTexture(int unit, boolean enabled, TextureRegion texture) {
		if (this.setActiveTexture(unit)) {
			if (enabled) {
				gl.glEnable(3553);
				gl.glBindTexture(3553, texture.getFile().getGlBindId());
			}
			else {
				gl.glDisable(3553);
				gl.glBindTexture(3553, 0);
			}
		}
	}

	public void drawMesh(com.telterel.buffer.Mesh m) {
		// Check for normals in the mesh.
		if (m.hasNormals()) {
			gl.glNormalPointer(5126, 0, m.getBuffers().getNormalBuffer().getBuffer());
			gl.glEnableClientState(32885);
		}
		else
			gl.glDisableClientState(32885);
		// Check for colors in the mesh.
		if (m.hasColors()) {
			gl.glColorPointer(4, 5126, 0, m.getBuffers().getColorBuffer().getBuffer());
			gl.glEnableClientState(32886);
		}
		else {
			// Set the color to the mesh's render state color.
			setColor(m.getRenderState());
			gl.glDisableClientState(32886);
		}
		// Set point or line data if it's one of those
		// primitive types.
		if (m.getPrimitiveType() == PrimitiveType.POINTS) {
			if (m.isDepthTest()) {
				gl.glEnable(2832);
				gl.glHint(3153, 4354);
			}
			else
				gl.glDisable(2832);
			gl.glPointSize(m.getPointSize());
		}
		if (m.getPrimitiveType() == PrimitiveType.LINES || m.getPrimitiveType() == PrimitiveType.LINE_STRIP || m.getPrimitiveType() == PrimitiveType.LINE_LOOP) {
			if (m.isWireframe()) {
				gl.glEnable(2848);
				gl.glHint(3154, 4354);
			}
			else
				gl.glDisable(2848);
			gl.glLineWidth(m.getLineWidth());
		}
		// Check for texture coordinates and enable
		// the texture on if there are.
		if (m.hasTexCoords()) {
			gl.glEnable(3553);
			gl.glEnableClientState(32888);
			gl.glTexCoordPointer(2, 5126, 0, m.getBuffers().getTexCoordBuffer().getBuffer());
		}
		else {
			gl.glDisable(3553);
			gl.glDisableClientState(32888);
		}
		// Draw the mesh with an element index array target.
		gl.glVertexPointer(3, 5126, 0, m.getBuffers().getVertexBuffer().getBuffer());
		gl.glDrawElements(m.getPrimitiveType().getGLMode(), m.getIndexBuffer().getCount(), 5123, m.getIndexBuffer().getBuffer());
	}

	@Override
	public void applyRenderState(RenderState renderState) {

		// Wireframe flag, only tracked.
		if (renderState.isWireframe() && !state.ditherEnabled) {
			state.ditherEnabled =  true;
		} else if (!renderState.isWireframe() && state.ditherEnabled) {
			state.ditherEnabled =  false;
		}

		// Depth buffer state: enable/disable.
		if (renderState.isDepthTest() && !state.depthTestEnabled) {
			gl.glEnable(2929);
			gl.glDepthFunc(515);
			state.depthTestEnabled =  true;
		} else if (!renderState.isDepthTest() && state.depthTestEnabled) {
			gl.glDisable(2929);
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
			gl.glEnable(3008);
			gl.glAlphaFunc(516, renderState.getAlphaFallOff());
			state.alphaTestEnabled =  true;
		} else if (!renderState.isAlphaTest() && state.alphaTestEnabled) {
			gl.glDisable(3008);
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
			if (!state.polygonOffsetEnabled) {
				gl.glEnable(32823);
				gl.glPolygonOffset(renderState.getOffsetFactor(), renderState.getOffsetUnits());
				state.polygonOffsetEnabled =  true;
				state.polygonOffsetFactor =  renderState.getOffsetFactor();
				state.polygonOffsetUnits =  renderState.getOffsetUnits();
			} else {
				if (renderState.getOffsetFactor() != state.polygonOffsetFactor || renderState.getOffsetUnits() != state.polygonOffsetUnits) {
					gl.glPolygonOffset(renderState.getOffsetFactor(), renderState.getOffsetUnits());
					state.polygonOffsetFactor =  renderState.getOffsetFactor();
					state.polygonOffsetUnits =  renderState.getOffsetUnits();
				}
			}
		} else {
			if (state.polygonOffsetEnabled) {
				gl.glDisable(32823);
				state.polygonOffsetEnabled =  false;
				state.polygonOffsetFactor =  0;
				state.polygonOffsetUnits =  0;
			}
		}

		// Cull mode setting.
		if (renderState.getCullMode() != state.cullFace) {
			if (renderState.getCullMode() == CullMode.Off) {
				gl.glDisable(2884);
			} else {
				gl.glEnable(2884);
			}
			switch (renderState.getCullMode()) {
			case Off:
				break;
			case Front:
				gl.glCullFace(1028);
				break;
			case Back:
				gl.glCullFace(1029);
				break;
			case FrontAndBack:
				gl.glCullFace(1032);
				break;
			default:
				throw new UnsupportedOperationException("Unrecognized face cull mode: " + renderState.getCullMode());
			}
			state.cullFace =  renderState.getCullMode();
		}

		// Alpha blend mode setting.
		if (renderState.getBlendMode() != state.blendMode) {
			if (renderState.getBlendMode() == BlendMode.Off) {
				gl.glDisable(3042);
			} else {
				gl.glEnable(3042);
				switch (renderState.getBlendMode()) {
				case Off:
					break;
				case Additive:
					gl.glBlendFunc(1, 1);
					break;
				case PremultAlpha:
					gl.glBlendFunc(1, 771);
					break;
				case AlphaAdditive:
					gl.glBlendFunc(770, 1);
					break;
				case Color:
					gl.glBlendFunc(1, 769);
					break;
				case Alpha:
					gl.glBlendFunc(770, 771);
					break;
				case Modulate:
					gl.glBlendFunc(774, 0);
					break;
				case ModulateX2:
					gl.glBlendFunc(774, 768);
					break;
				default:
					throw new UnsupportedOperationException("Unrecognized blend mode: " + renderState.getBlendMode());
				}
			}
			state.blendMode =  renderState.getBlendMode();
		}

		// Stencil operations are not supported.
		if (renderState.isStencilEnabled()) {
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
		modelMatrix = m;
		if (state.matrixMode != 5888) {
			gl.glMatrixMode(5888);
			state.matrixMode = 5888;
		}
		gl.glLoadMatrixf(viewMatrix.values, 0);
		gl.glMultMatrixf(m.values, 0);
	}

	/**
	 * drawVertexBuffer draws a vertex buffer. You must keep
	 * your index buffer size below 64k and your index data must be [0]
	 * to [indexCount - 1].
	 */
	public void drawVertexBuffer(Mesh vb) {
		if (vb.getVertexStride() == 1) {
			gl.glEnable(2848);
			gl.glHint(3154, 4354);
			gl.glLineWidth(4f);
		}
		if (vb.isInitialized()) {
			gl.glNormalPointer(5126, 0, vb.extraBuffer);
			gl.glEnableClientState(32885);
		}
		else
			gl.glDisableClientState(32885);
		if (vb.hasColors()) {
			gl.glColorPointer(4, 5126, 0, vb.colors);
			gl.glEnableClientState(32886);
		}
		else {
			setColor(Color.DEFAULT);
			gl.glDisableClientState(32886);
		}
		if (vb.hasTexCoords()) {
			gl.glEnable(3553);
			gl.glEnableClientState(32888);
			gl.glTexCoordPointer(2, 5126, 0, vb.texCoords);
			gl.glBindTexture(3553, vb.getTexture().getFile().getGlBindId());
		}
		else
			gl.glBindTexture(3553, 0);
		gl.glVertexPointer(3, 5126, 0, vb.vertices);
		gl.glDrawElements(vb.getVertexStride(), vb.getIndexCount(), 5123, vb.indices);
		if (!vb.hasColors())
			gl.glColor4f(1, 1, 1, 1);
	}

	public void setGL(GL10 gl) {
		this.gl = gl;
		gl.glGetIntegerv(34018, textureUnitCount, 0);
	}

	public void clear(boolean colorBuffer, boolean depthBuffer, boolean stencilBuffer) {
		int clear = 0;
		if (colorBuffer)
			clear |= 16384;
		if (depthBuffer)
			clear |= 256;
		if (stencilBuffer)
			clear |= 1024;
		if (clear != 0)
			gl.glClear(clear);
	}

	public void forceRenderState(RenderState state) {

		// Depth buffer state: enable/disable.
		if (state.isDepthTest()) {
			gl.glEnable(2929);
			gl.glDepthFunc(515);
			this.state.depthTestEnabled = true;
		} else if (!state.isDepthTest()) {
			gl.glDisable(2929);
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
			gl.glEnable(3008);
			gl.glAlphaFunc(516, state.getAlphaFallOff());
			this.state.alphaTestEnabled = true;
		} else if (!state.isAlphaTest()) {
			gl.glDisable(3008);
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
			gl.glDisable(2884);
		} else {
			gl.glEnable(2884);
		}
		switch (state.getCullMode()) {
		case Off:
			break;
		case Front:
			gl.glCullFace(1028);
			break;
		case Back:
			gl.glCullFace(1029);
			break;
		case FrontAndBack:
			gl.glCullFace(1032);
			break;
		default:
			throw new UnsupportedOperationException("Unrecognized face cull mode: " + state.getCullMode());
		}
		this.state.cullFace =  state.getCullMode();

		// Alpha blend mode setting.
		if (state.getBlendMode() == BlendMode.Off) {
			gl.glDisable(3042);
		} else {
			gl.glEnable(3042);
			switch (state.getBlendMode()) {
			case Off:
				break;
			case Additive:
				gl.glBlendFunc(1, 1);
				break;
			case PremultAlpha:
				gl.glBlendFunc(1, 771);
				break;
			case AlphaAdditive:
				gl.glBlendFunc(770, 1);
				break;
			case Color:
				gl.glBlendFunc(1, 769);
				break;
			case Alpha:
				gl.glBlendFunc(770, 771);
				break;
			case Modulate:
				gl.glBlendFunc(774, 0);
				break;
			case ModulateX2:
				gl.glBlendFunc(774, 768);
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
		viewMatrix.copyFrom(matrix);
		if (state.matrixMode != 5888) {
			gl.glMatrixMode(5888);
			state.matrixMode = 5888;
		}
		gl.glLoadMatrixf(matrix.values, 0);
		gl.glMultMatrixf(modelMatrix.values, 0);
	}

	/**
	 * setProjectionMatrix sets the current projection matrix.
	 */
	public void setProjectionMatrix(BoundsBox matrix) {
		projectionMatrix = matrix;
		gl.glMatrixMode(5889);
		gl.glLoadMatrixf(matrix.values, 0);
		gl.glMatrixMode(5888);
		state.matrixMode = 5888;
	}

}
