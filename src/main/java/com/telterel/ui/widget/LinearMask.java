/*
 * Reveals a texture region in proportion to progress by drawing a single quad cut short along one
 * axis. The constructor loads the region, sizes the node to it and sets up a one-quad mesh, and
 * MaskEffect calls buildMask after progress changes to rewrite the quad.
 */
package com.telterel.ui.widget;

import com.telterel.math.Vec2;
import com.telterel.k.node.SpriteMeshBuilder;
import com.telterel.mesh.Mesh;
import com.telterel.texture.TextureManager;
import com.telterel.texture.TextureRegion;

public class LinearMask extends MaskEffect {

	/* which bound to move */
	private Orientation orientation = Orientation.Landscape;

	public LinearMask(String texture) {

		this(texture, Orientation.Landscape);
	}

	public LinearMask(String texture, Orientation orient) {

		super();
		this.orientation = orient;
		// init the node to handle a single quad
		Mesh mesh = SpriteMeshBuilder.getInstance().initQuadMesh(1, null);
		mesh.setHasColors(true);
		setDrawable(mesh);

		TextureRegion texReg = TextureManager.getInstance().requireRegion(texture);
		setDrawableData(texReg);
		setSize(texReg.getOriginalWidth(), texReg.getOriginalHeight());

		// Passing the current value changes nothing, but dirty starts true, so the first draw
		// still builds the quad.
		setProgress(super.progress);
	}

	@Override
	protected void buildMask() {

		// update the mesh data
		Mesh mesh = getDrawable();
		TextureRegion texture = mesh.getTexture();
		mesh.rewindBuffers();

		Vec2 v0, v1, tv0, tv1;
		v0 = Vec2.obtain();
		v1 = Vec2.obtain();
		tv0 = Vec2.obtain();
		tv1 = Vec2.obtain();

		if (orientation == Orientation.Landscape) {

			v0.set(0, 0);
			// In Landscape the right edge moves: at progress 0.5 on a 200-wide node the quad spans
			// x 0 to 100, and the texture width is scaled the same way.
			v1.set(getWidth() * super.progress, getHeight());
			tv0.set(0, 0);
			tv1.set(texture.getOriginalWidth() * super.progress, texture.getOriginalHeight());
		} else {

			v0.set(0, 0);
			v1.set(getWidth(), getHeight() * super.progress);
			tv0.set(0, 0);
			tv1.set(texture.getOriginalWidth(), texture.getOriginalHeight() * super.progress);
		}

		SpriteMeshBuilder.getInstance().buildTransformedQuad(v0, v1, tv0, tv1, texture, mesh);
		Vec2.release(v0);
		Vec2.release(v1);
		Vec2.release(tv0);
		Vec2.release(tv1);

		mesh.rewindBuffers();
	}
}
