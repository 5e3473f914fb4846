/*
 * Plain record of the GL settings that GLRenderer last sent, used to skip calls that would change
 * nothing. Most defaults match GL's initial state, such as the depth test and culling off, the
 * depth and color masks on and blending off, so the first applyRenderState only sends real
 * differences.
 */
package com.telterel.render2;

import com.telterel.render.BlendMode;
import com.telterel.render.CompareFunc;
import com.telterel.render.CullMode;
import com.telterel.render.StencilOp;

/**
 * Fields are public and written directly by GLRenderer; changing GL outside it leaves them stale.
 */
public class GLState {

	// Facet cull mode.
	public CullMode cullFace = CullMode.Off;
	
	 // Depth, alpha, and color.
	 public boolean depthTestEnabled = false;
	 public boolean alphaTestEnabled = false;
	 /**
	  * True like GL's default mask, so the first non-writing state sends glDepthMask(false).
	  */
	 public boolean depthWriteEnabled = true;
	 public boolean colorWriteEnabled = true;
	 
	 // Polygon offset.
	 public boolean polygonOffsetFill = false;
	 /**
	  * When GLRenderer turns the offset off, factor and units are reset to 0 alongside this flag.
	  */
	 public boolean polygonOffsetEnabled = false;
	 public float polygonOffsetFactor = 0f;
	 public float polygonOffsetUnits = 0f;
	 public boolean stencilTestEnabled = false;

	 // Per texture unit configuration.
	 public SlotPool textureUnits = new SlotPool(this);

	 // Client attributes.
	 public boolean normalArrayEnabled = false;
	 public boolean colorArrayEnabled = false;
	 public boolean texCoordArrayEnabled = false;
	 public boolean vertexArrayEnabled = false;
	 
	 // Current matrix mode.
	 public int matrixMode = -1;

	 // Point size, line width, and blend mode.
	 public float pointSize = 1f;
	 public float lineWidth = 1f;
	 /**
	  * Off matches GL's initial disabled blending, so the first blended state enables it.
	  */
	 public BlendMode blendMode = BlendMode.Off;
	 /**
	  * GLRenderer stores the wireframe flag here without sending any GL call.
	  */
	 public boolean ditherEnabled = false;
	 public boolean multisampleEnabled = false;

	 // Stencil state.
	 public int stencilRef = 0x0;
	 public int stencilValueMask = 0x0;
	 public int stencilWriteMask = 0xFFFFFFFF;
	 public int stencilFuncMask = 0xFFFFFFFF;
	 public int stencilClearValue = 0x0;
	 public int stencilLogicOp = 0x0;
	 public boolean twoSidedStencil = false;
	 public StencilOp stencilFrontFail = StencilOp.Keep;
	 public StencilOp stencilFrontZFail = StencilOp.Keep;
	 public StencilOp stencilFrontZPass = StencilOp.Keep;
	 public StencilOp stencilBackFail = StencilOp.Keep;
	 public StencilOp stencilBackZFail = StencilOp.Keep;
	 public StencilOp stencilBackZPass = StencilOp.Keep;
	 public CompareFunc stencilFrontFunc = CompareFunc.Always;
	 public CompareFunc stencilBackFunc = CompareFunc.Always;

}
