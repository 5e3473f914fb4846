/*
 * Base for masks driven by a progress clamped to 0..1. setProgress marks the node dirty only on a
 * real change, and the next draw rebuilds the mesh once through buildMask.
 */
package com.telterel.ui.widget;

import com.telterel.k.node.SceneNode;
import javax.microedition.khronos.opengles.GL10;

public abstract class MaskEffect extends SceneNode {

	protected float progress = 1.0f;
	protected boolean dirty = true;

	protected abstract void buildMask();

	public void setProgress(float progress) {

		if (progress > 1.0f) {

			progress = 1.0f;
		} else if (progress < 0.0f) {

			progress = 0.0f;
		}
		if (this.progress != progress) {

			this.progress = progress;
			dirty = true;
		}
	}

	@Override
	protected void drawSprite(GL10 gl) {

		if (this.dirty) {

			buildMask();
			this.dirty = false;
		}

		super.drawSprite(gl);
	}
}
