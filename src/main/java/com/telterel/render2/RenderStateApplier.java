package com.telterel.render2;

import com.telterel.state.RenderState;

public interface RenderStateApplier {
	void applyRenderState(RenderState renderState);
}
