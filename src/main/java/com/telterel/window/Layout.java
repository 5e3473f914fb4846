/*
 * Base class for stretchable backgrounds drawn from one texture region. The constructor builds the
 * mesh, then takes the image size as both the node size and the initial contentBounds. Insets are
 * kept only as contentBounds edges in image coordinates. Every later setSize rebuilds the mesh
 * through updateShape. create picks the concrete layout from an integer code.
 */
package com.telterel.window;

import com.telterel.math.Rect;
import com.telterel.k.node.SceneNode;
import com.telterel.texture.TextureRegion;

/**
 * 布局
 * 
 * 
 */
public abstract class Layout extends SceneNode {

	/** 内部边框（安全区） */
	protected Rect contentBounds = new Rect();

	/**
	 * 布局
	 * 
	 * @param drawableData
	 */
	public Layout(TextureRegion drawableData) {
		// createShape and createDrawable both run before any subclass field initialiser or
		// constructor body.
		createShape();
		createDrawable(drawableData);
	}

	/**
	 * 创建布局
	 * 
	 * @param drawableData
	 * @param layoutType
	 * @return
	 */
	public static Layout create(TextureRegion drawableData, int layoutType) {
		Layout result;
		// 1 gives a vertical DirectionalLayout, 2 gives a horizontal one, and any other value
		// gives an AnchorLayout.
		switch (layoutType) {
		case 1:
			result = new DirectionalLayout(drawableData, false);
			break;
		case 2:
			result = new DirectionalLayout(drawableData, true);
			break;
		default:
			result = new AnchorLayout(drawableData);
			break;
		}
		return result;
	}

	protected abstract void updateShape();

	protected abstract void createShape();

	/**
	 * 当前布局大小
	 * 
	 * @param newWidth
	 * @param newHeight
	 */
	@Override
	public void setSize(float newWidth, float newHeight) {
		super.setSize(newWidth, newHeight);
		updateShape();
	}

	/**
	 * 创建布局
	 * 
	 * @param drawableData
	 */
	protected void createDrawable(TextureRegion drawableData) {
		// Calls SceneNode's setSize directly, so updateShape does not run before a subclass has
		// created its own fields.
		super.setSize(drawableData.getOriginalWidth(),
				drawableData.getOriginalHeight());
		setDrawableData(drawableData);
		// 内部边框
		contentBounds.set(0, 0, drawableData.getOriginalWidth(),
				drawableData.getOriginalHeight());
	}

	/**
	 * 设置布局内边框
	 * 
	 * @param left
	 * @param bottom
	 * @param right
	 * @param top
	 */
	public void setInsets(float left, float bottom, float right, float top) {
		// responsible for setting the safe areas as a rectangle.
		contentBounds.setBounds(left, top,
				getDrawableData().getOriginalWidth() - right,
				getDrawableData().getOriginalHeight() - bottom);
	}

	/**
	 * 内部水平，垂直间隔(设置边距)
	 * 
	 * @param horizontal
	 * @param vertical
	 */
	public void setSymmetricInsets(float horizontal, float vertical) {
		setInsets(horizontal, vertical, horizontal, vertical);
	}

	/**
	 * 内部均等间隔(设置边距)
	 * 
	 * @param inset
	 */
	public void setUniformInset(float inset) {
		setInsets(inset, inset, inset, inset);
	}

	/** 获取左间隔 */
	public float getLeftInset() {
		return contentBounds.getLeft();
	}

	/** 获取右间隔 */
	public float getRightInset() {
		// Insets are measured against the image width and height, not against the node's current
		// size.
		return getImageWidth() - contentBounds.getRight();
	}

	/** 获取顶部间隔 */
	public float getTopInset() {
		return contentBounds.getTop();
	}

	/** 获取底部间隔 */
	public float getBottomInset() {
		return getImageHeight() - contentBounds.getBottom();
	}

	/** 获取最小宽度 */
	public float getMinWidth() {
		return getImageWidth();
	}

	/** 获取最小高度 */
	public float getMinHeight() {
		return getImageHeight();
	}

	public float getImageWidth() {
		return getDrawableData().getOriginalWidth();
	}

	public float getImageHeight() {
		return getDrawableData().getOriginalHeight();
	}
}
