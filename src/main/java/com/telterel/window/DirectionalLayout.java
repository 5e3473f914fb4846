/*
 * Stretches a texture region along one axis only, drawn as three quads. In horizontal mode the
 * node is cut into a left cap, a middle and a right cap, and setSize pins the height to the image
 * height. In vertical mode it is cut into top cap, middle and bottom cap, and the width is pinned
 * instead. updateShape maps each piece's node rectangle to an image rectangle taken from
 * contentBounds, so the caps keep their image size and only the middle piece rescales as the node
 * grows.
 */
package com.telterel.window;

import com.telterel.math.Vec2;
import com.telterel.mesh.Mesh;
import com.telterel.k.node.SpriteMeshBuilder;
import com.telterel.texture.TextureRegion;

/**
 * 方向布局
 * 
 */
public class DirectionalLayout extends Layout {

	/** 方向 */
	private boolean horizontal = true;

	/**
	 * 方向布局
	 * 
	 * @param drawableData
	 * @param horizontal
	 */
	public DirectionalLayout(TextureRegion drawableData, boolean horizontal) {
		super(drawableData);
		this.horizontal = horizontal;
	}

	@Override
	public float getMinWidth() {
		// Only the stretched axis may shrink to the summed insets; the other axis keeps Layout's
		// full image size as its minimum.
		if (horizontal) {
			return getLeftInset() + getRightInset();
		} else {
			return super.getMinWidth();
		}
	}

	@Override
	public float getMinHeight() {
		if (!horizontal) {
			return getTopInset() + getBottomInset();
		} else {
			return super.getMinHeight();
		}
	}

	// 创建布局形状
	@Override
	protected void createShape() {
		SpriteMeshBuilder smb = SpriteMeshBuilder.getInstance();
		// 3段
		Mesh shape = smb.initQuadMesh(3, null);
		shape.setTexture(getDrawableData());
		setDrawable(shape);
	}

	/**
	 * 按内边距把网格分成三段，重新计算各段的顶点和贴图坐标
	 */
	@Override
	protected void updateShape() {
		getDrawable().rewindBuffers();
		Vec2 tempTopLeft = Vec2.obtain();
		Vec2 tempBottomRight = Vec2.obtain();
		Vec2 tempTopLeftUV = Vec2.obtain();
		Vec2 tempBottomRightUV = Vec2.obtain();
		// Horizontally, x runs 0, left inset, width minus right inset, width, while image x runs
		// 0, contentLeft, contentRight, image width. Example: a 64-wide image with insets 8 and 8
		// on a 200-wide node gives pieces 0-8, 8-192 and 192-200, sampling 0-8, 8-56 and 56-64.
		if (horizontal) {
			tempTopLeft.set(0, 0);
			tempBottomRight.set(contentBounds.getLeft(), getHeight());
			tempTopLeftUV.set(0, 0);
			tempBottomRightUV.set(contentBounds.getLeft(), getImageHeight());
			SpriteMeshBuilder.getInstance().buildTransformedQuad(tempTopLeft,
					tempBottomRight, tempTopLeftUV, tempBottomRightUV,
					getDrawableData(), getDrawable());
			tempTopLeft.set(contentBounds.getLeft(), 0);
			tempBottomRight.set(getWidth() - getRightInset(), getHeight());
			tempTopLeftUV.set(contentBounds.getLeft(), 0);
			tempBottomRightUV.set(contentBounds.getRight(), getImageHeight());
			SpriteMeshBuilder.getInstance().buildTransformedQuad(tempTopLeft,
					tempBottomRight, tempTopLeftUV, tempBottomRightUV,
					getDrawableData(), getDrawable());
			tempTopLeft.set(getWidth() - getRightInset(), 0);
			tempBottomRight.set(getWidth(), getHeight());
			tempTopLeftUV.set(contentBounds.getRight(), 0);
			tempBottomRightUV.set(getImageWidth(), getImageHeight());
			SpriteMeshBuilder.getInstance().buildTransformedQuad(tempTopLeft,
					tempBottomRight, tempTopLeftUV, tempBottomRightUV,
					getDrawableData(), getDrawable());
		} else {
			// Vertical pieces mirror this along y, using the top inset and the contentBounds
			// bottom, with the full width and image width on x.
			tempTopLeft.set(0, 0);
			tempBottomRight.set(getWidth(), getTopInset());

			tempTopLeftUV.set(0, 0);
			tempBottomRightUV.set(getImageWidth(), getTopInset());

			SpriteMeshBuilder.getInstance().buildTransformedQuad(tempTopLeft,
					tempBottomRight, tempTopLeftUV, tempBottomRightUV,
					getDrawableData(), getDrawable());
			tempTopLeft.set(0, getTopInset());
			tempBottomRight.set(getWidth(), getHeight() - getBottomInset());
			tempTopLeftUV.set(0, getTopInset());
			tempBottomRightUV.set(getImageWidth(), contentBounds.getBottom());
			SpriteMeshBuilder.getInstance().buildTransformedQuad(tempTopLeft,
					tempBottomRight, tempTopLeftUV, tempBottomRightUV,
					getDrawableData(), getDrawable());
			tempTopLeft.set(0, getHeight() - getBottomInset());
			tempBottomRight.set(getWidth(), getHeight());
			tempTopLeftUV.set(0, contentBounds.getBottom());
			tempBottomRightUV.set(getImageWidth(), getImageHeight());
			SpriteMeshBuilder.getInstance().buildTransformedQuad(tempTopLeft,
					tempBottomRight, tempTopLeftUV, tempBottomRightUV,
					getDrawableData(), getDrawable());
		}

		Vec2.release(tempTopLeft);
		Vec2.release(tempBottomRight);
		Vec2.release(tempTopLeftUV);
		Vec2.release(tempBottomRightUV);
		getDrawable().rewindBuffers();
	}

	/**
	 * QuadSizes can't be less than the MinSize
	 */
	@Override
	public void setSize(float width, float height) {
		// The pinned axis is forced to the image size. Example: on a 64x32 image with insets 8 and
		// 8, horizontal setSize(20, 100) ends as 20 by 32, and a width below 16 would become 16.
		if (width != this.width || height != this.height) {

			if (horizontal) {
				height = getImageHeight();
				if (width < getMinWidth()) {
					width = getMinWidth();
				}
			} else {
				width = getImageWidth();
				if (height < getMinHeight()) {
					height = getMinHeight();
				}
			}

			super.setSize(width, height);
		}
	}
}
