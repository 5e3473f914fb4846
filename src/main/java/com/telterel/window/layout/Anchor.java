/*
 * Each anchor is a fraction of a node's width and height; for example RIGHT_TOP (1, 1) is the
 * corner opposite LEFT_BOTTOM (0, 0).
 */
package com.telterel.window.layout;

/**
 * 锚点，坐标向上为正（0 为底部）
 */
public enum Anchor {
	LEFT_TOP(0f, 1f), LEFT_CENTER(0f, 0.5f), LEFT_BOTTOM(0f, 0f),
	CENTER_TOP(0.5f, 1f), CENTER(0.5f, 0.5f), CENTER_BOTTOM(0.5f, 0f),
	RIGHT_TOP(1f, 1f), RIGHT_CENTER(1f, 0.5f), RIGHT_BOTTOM(1f, 0f);

	private final float x;
	private final float y;

	private Anchor(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}
}
