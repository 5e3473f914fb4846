/*
 * Draws the sweep as separate triangles, one for each sector it has entered. markDirty recomputes
 * the center, the scale, the region bounds in node units and eight boundary angles; buildMask
 * turns progress into an end angle, counts the boundaries passed and joins two edge points to the
 * center for each sector.
 */
package com.telterel.ui.widget;

import com.telterel.graphics.TexCoord;
import com.telterel.math.MathUtil;
import com.telterel.math.Rect;
import com.telterel.math.Vec2;
import com.telterel.k.node.SpriteMeshBuilder;
import com.telterel.mesh.Mesh;
import com.telterel.texture.TextureManager;
import com.telterel.texture.TextureRegion;

import javax.microedition.khronos.opengles.GL10;

/* reveals the texture as a pie-shaped sweep around its center, proportional to the progress */
public class SweepMask extends MaskEffect {

	// center of the polar coordinate system
	private float centerX;
	private float centerY;
	private Rect bounds; // of the texture
	private boolean clockwise = true;
	private float scaleX; // texture to image
	private float scaleY; // texture to image

	/* angles at the corners of the image */
	private float[] sectorAngles;

	public SweepMask(String texture, boolean clockwise) {

		super();

		this.clockwise = clockwise;
		this.sectorAngles = new float[8];
		this.bounds = new Rect();
		Mesh m = new Mesh();
		m.setHasColors(true);
		setDrawable(m);

		TextureRegion texReg = TextureManager.getInstance().requireRegion(texture);
		setDrawableData(texReg);
		setSize(texReg.getOriginalWidth(), texReg.getOriginalHeight());

		setProgress(super.progress);
	}

	/**
	 * Adds one vertex at a node-space point; scaling it by scaleX and scaleY gives the texture
	 * pixel that the region turns into texture coordinates.
	 */
	private void drawSegment(float vx, float vy, TextureRegion texture, Mesh mesh) {

		Vec2 v = Vec2.obtain();
		Vec2 tv = Vec2.obtain();
		TexCoord txc = TexCoord.obtain();

		v.set(vx, vy);
		v.multiplyInto(scaleX, scaleY, tv);
		texture.getTexCoords(tv, txc);
		SpriteMeshBuilder.getInstance().addVertex(v, txc, mesh);

		TexCoord.release(txc);
		Vec2.release(tv);
		Vec2.release(v);
	}

	/**
	 * Returns x where the ray at theta meets the bounds: the right edge between sectorAngles[1]
	 * and [3], the left edge between [5] and [7], and otherwise from the tangent; theta π/2 on a
	 * 100-square centered at 50 gives 50.
	 */
	private float xOnEdge(float theta) {

		if (theta <= sectorAngles[1] && theta > sectorAngles[3]) {

			return bounds.getRight();
		} else if (theta <= sectorAngles[3] && theta > sectorAngles[5]) {

			return centerX + (bounds.getY() - centerY) / MathUtil.tan(theta);
		} else if (theta <= sectorAngles[5] && theta > sectorAngles[7]) {

			return bounds.getX();
		} else {

			return centerX + (bounds.getMaxY() - centerY) / MathUtil.tan(theta);
		}
	}

	/**
	 * The same four cases as xOnEdge, with y taken from the tangent on the right and left edges.
	 */
	private float yOnEdge(float theta) {

		if (theta <= sectorAngles[1] && theta > sectorAngles[3]) {

			return centerY + (bounds.getRight() - centerX) * MathUtil.tan(theta);
		} else if (theta <= sectorAngles[3] && theta > sectorAngles[5]) {

			return bounds.getY();
		} else if (theta <= sectorAngles[5] && theta > sectorAngles[7]) {

			return centerY + (bounds.getX() - centerX) * MathUtil.tan(theta);
		} else {

			return bounds.getMaxY();
		}
	}

	@Override
	protected void buildMask() {

		// update the mesh data
		TextureRegion texture = getDrawable().getTexture();
		Mesh mesh = getDrawable();
		// The angle falls from π/2 as progress grows: 0 gives π/2, 0.25 gives 0, and 1 gives
		// -3π/2.
		float angle = 1.5707964f - ((float) Math.PI * 2 * progress);
		/*
		 * render the mask by spanning the texture segments overlapping the arc
		 * form toward the center-point
		 */
		/* get the current sector */
		int i = 0;
		// i becomes the number of boundaries above the angle; for a square at progress 0.25, angle
		// 0 stops at index 2, so two sectors are drawn, while progress 1 gives all eight.
		while (i < sectorAngles.length) {

			if (angle >= sectorAngles[i]) {

				break;
			} else {

				i++;
			}
		}

		SpriteMeshBuilder.getInstance().fillBuffers(i * 3, 0, mesh);

		/* for each involved sector... */
		for (int s = 0; s < i; s++) {

			/* determine the span within the sector... */
			float beginAngle;
			float endAngle;

			// The last sector ends at the sweep angle instead of at the next boundary, so its
			// triangle is partial.
			if (s + 1 >= i) {

				beginAngle = this.sectorAngles[s];
				endAngle = angle;
			} else {

				beginAngle = this.sectorAngles[s];
				endAngle = this.sectorAngles[s + 1];
			}

			drawSegment(xOnEdge(endAngle), yOnEdge(endAngle), texture, mesh);
			drawSegment(xOnEdge(beginAngle), yOnEdge(beginAngle), texture, mesh);
			drawSegment(this.centerX, this.centerY, texture, mesh);
		}

		mesh.rewindBuffers();
		mesh.setIndexCount(i * 3);// three vertices per sector
		mesh.setPrimitiveMode(GL10.GL_TRIANGLES);
	}

	@Override
	protected void markDirty() {

		super.markDirty();

		// For example, a 256-pixel texture on a 128-wide node gives scaleX 2.
		this.centerX = width / 2.0f;
		this.centerY = height / 2.0f;
		this.scaleX = getDrawableData().getOriginalWidth() / width;
		this.scaleY = getDrawableData().getOriginalHeight() / height;

		Rect r = Rect.obtain();
		getDrawableData().getRect(r);
		// Dividing by the scale brings the region rectangle into node units, the same space as the
		// center and the vertices.
		float x = r.getX() / scaleX;
		float y = r.getY() / scaleY;
		float w = r.getWidth() / scaleX;
		float h = r.getHeight() / scaleY;
		Rect.release(r);
		bounds.set(x, y, w, h);

		/* work out the angles for each of the sectors */
		this.sectorAngles[0] = 1.5707964f;
		// The angles must fall steadily for the sector search, and the left-side corners subtract
		// π to keep that; a square region centered on the node gives π/2, π/4, 0, -π/4, -π/2,
		// -3π/4, -π, -5π/4.
		this.sectorAngles[1] = MathUtil.atan((bounds.getMaxY() - this.centerY)/ (bounds.getRight() - this.centerX));
		this.sectorAngles[2] = 0;
		this.sectorAngles[3] = MathUtil.atan((bounds.getY() - this.centerY)/ (bounds.getRight() - this.centerX));
		this.sectorAngles[4] = -1.5707964f;
		this.sectorAngles[5] = MathUtil.atan((bounds.getY() - this.centerY)/ (bounds.getX() - this.centerX)) - (float) Math.PI;
		this.sectorAngles[6] = -(float) Math.PI;
		this.sectorAngles[7] = MathUtil.atan((bounds.getMaxY() - this.centerY)/ (bounds.getX() - this.centerX)) - (float) Math.PI;
	}
}
