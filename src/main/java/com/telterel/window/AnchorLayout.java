/*
 * Draws its texture region as a nine-quad mesh and rebuilds that mesh whenever the size changes.
 * updateShape fills the rects of two AnchorBounds, one from the node's width, height and insets
 * and one from contentBounds. For each anchor it takes a cell from both and passes the pair to
 * SpriteMeshBuilder.buildQuad. setSize keeps the node no smaller than the summed insets.
 */
package com.telterel.window;

import com.telterel.math.Rect;
import com.telterel.mesh.Mesh;
import com.telterel.k.node.SpriteMeshBuilder;
import com.telterel.texture.TextureRegion;
import com.telterel.window.layout.Anchor;

import javax.microedition.khronos.opengles.GL10;

/**
 * 锚（定位）布局
 * 
 */
public class AnchorLayout extends Layout {

	/** 外层的边框 */
	private AnchorBounds outerBounds;
	/** 内层的边框 */
	private AnchorBounds innerBounds;

	/** 锚点布局 */
	public AnchorLayout(TextureRegion drawableData) {
		super(drawableData);
		// The bounds are created here, after the Layout constructor has already run createShape,
		// so they exist before any later setSize reaches updateShape.
		outerBounds = new AnchorBounds(this);
		outerBounds.outerRect = new Rect();
		outerBounds.innerRect = new Rect();
		innerBounds = new AnchorBounds(this);
		innerBounds.outerRect = new Rect();
		innerBounds.innerRect = new Rect();
	}

	/**
	 * 绘制锚点
	 * 
	 * @param anchor
	 * @param td
	 * @param drawable
	 */
	private void drawAnchor(Anchor anchor, TextureRegion td, Mesh drawable) {
		// The first rect comes from the node-size bounds and the second from the
		// contentBounds-based bounds; both are pooled and are released once buildQuad returns.
		SpriteMeshBuilder smb = SpriteMeshBuilder.getInstance();
		Rect outerRect = Rect.obtain();
		Rect innerRect = Rect.obtain();
		outerBounds.computeAnchor(anchor, outerRect);
		innerBounds.computeAnchor(anchor, innerRect);
		smb.buildQuad(outerRect, innerRect, td, drawable);
		Rect.release(innerRect);
		Rect.release(outerRect);

	}

	@Override
	public float getMinWidth() {
		return getLeftInset() + getRightInset();
	}

	@Override
	public float getMinHeight() {
		return getTopInset() + getBottomInset();
	}

	@Override
	protected void createShape() {
		SpriteMeshBuilder smb = SpriteMeshBuilder.getInstance();
		// 初始化QuadMesh，数量是3x3=9
		Mesh temp = smb.initQuadMesh(9, null);
		temp.setTexture(getDrawableData());
		setDrawable(temp);
	}

	/**
	 * 按内外边框重新生成九个区域的网格
	 */
	@Override
	protected void updateShape() {
		Mesh drawable = getDrawable();
		TextureRegion td = getDrawableData();
		// Rewinding first lets the nine drawAnchor calls refill the same mesh from its start.
		drawable.rewindBuffers();

		innerBounds.outerRect.set(0, 0, getLeftInset(), getTopInset());
		outerBounds.outerRect.set(0, 0, getLeftInset(), getTopInset());

		innerBounds.innerRect.set(contentBounds.getRight(),
				contentBounds.getBottom(), getRightInset(), getBottomInset());
		outerBounds.innerRect.set(getWidth() - getRightInset(), getHeight()
				- getBottomInset(), getRightInset(), getBottomInset());

		drawAnchor(Anchor.LEFT_BOTTOM, td, drawable);
		drawAnchor(Anchor.LEFT_CENTER, td, drawable);
		drawAnchor(Anchor.LEFT_TOP, td, drawable);
		drawAnchor(Anchor.CENTER_TOP, td, drawable);
		drawAnchor(Anchor.RIGHT_TOP, td, drawable);
		drawAnchor(Anchor.RIGHT_CENTER, td, drawable);
		drawAnchor(Anchor.RIGHT_BOTTOM, td, drawable);
		drawAnchor(Anchor.CENTER_BOTTOM, td, drawable);
		drawAnchor(Anchor.CENTER, td, drawable);
		drawable.rewindBuffers();
		// 54 is nine quads times two triangles times three vertices, drawn without an index
		// buffer.
		drawable.setIndexCount(54);
		drawable.setHasIndices(false);
		drawable.setPrimitiveMode(GL10.GL_TRIANGLES);
	}

	@Override
	public void setSize(float width, float height) {
		// The change check compares the requested size, before clamping, with the current one.
		// Example: with insets left 10 and right 12, a requested width of 5 becomes 22.
		if (width != this.width || height != this.height) {
			// QuadSizes can't be less than the MinSize
			if (width < getMinWidth()) {
				width = getMinWidth();
			}

			if (height < getMinHeight()) {
				height = getMinHeight();
			}
			super.setSize(width, height);
		}
	}
}
