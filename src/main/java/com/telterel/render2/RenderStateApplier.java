/*
 * Single operation for pushing a RenderState onto the graphics state.
 */
package com.telterel.render2;

import com.telterel.render.RenderState;

public interface RenderStateApplier {
	void applyRenderState(RenderState renderState);
}
