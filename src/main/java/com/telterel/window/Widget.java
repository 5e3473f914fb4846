/*
 * Scene node with touch routing and deferred layout. handleTouch ignores hidden or disabled
 * widgets. Otherwise the touch goes to the children from last to first, in each child's space, and
 * to this widget's own listeners only if no child handles it. requestLayout sets a flag that
 * update consumes before the node update; relayout runs layout, then layoutChildren, down the
 * tree.
 */
package com.telterel.window;

import com.telterel.k.node.FlatNode;
import com.telterel.k.node.SceneNode;
import com.telterel.math.Vec2;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
 * 控件：可布局、可接收触摸的节点
 */
public class Widget extends SceneNode {

	protected boolean enabled = true;

	private boolean layoutRequested = false;

	private ArrayList inputListeners = new ArrayList();

	public boolean isEnabled() {
		return enabled;
	}

	public void addListener(InputListener listener) {
		inputListeners.add(listener);
	}

	protected boolean handleTouch(InputEvent event) {
		if (!visible || !enabled) {
			return false;
		}
		// Because of the cast, only TouchEvent instances may reach a widget.
		return onTouchEvent((TouchEvent) event);
	}

	/** children first (topmost first), then this widget's listeners */
	protected boolean onTouchEvent(TouchEvent event) {
		if (dispatchTouchEvent(event)) {
			return true;
		}
		boolean handled = false;
		// Every listener runs even after one returns true; the result is true if any of them did.
		for (int i = 0; i < inputListeners.size(); i++) {
			if (((InputListener) inputListeners.get(i)).handle(event)) {
				handled = true;
			}
		}
		return handled;
	}

	protected boolean dispatchTouchEvent(TouchEvent event) {
		float x = event.x;
		float y = event.y;
		boolean handled = false;
		Vec2 local = Vec2.obtain();
		for (int i = getChildCount() - 1; i >= 0 && !handled; i--) {
			FlatNode child = getChild(i);
			if (child instanceof Widget) {
				// The event is rewritten in place to child-local coordinates and restored after
				// each child. This way the next sibling and this widget's listeners still see the
				// parent-local values.
				child.convertToNodeSpace(x, y, local);
				event.x = local.x;
				event.y = local.y;
				handled = ((Widget) child).handleTouch(event);
				event.x = x;
				event.y = y;
			}
		}
		Vec2.release(local);
		return handled;
	}

	protected void layout() {
	}

	protected void layoutChildren() {
		for (int i = 0; i < getChildCount(); i++) {
			if (getChild(i) instanceof Widget) {
				((Widget) getChild(i)).relayout();
			}
		}
	}

	/** the layout runs on the next update */
	public void requestLayout() {
		layoutRequested = true;
	}

	public void relayout() {
		layoutRequested = false;
		onLayout();
	}

	protected void onLayout() {
		layout();
		layoutChildren();
	}

	public void onResize() {
	}

	@Override
	public void update(long delta) {
		if (layoutRequested) {
			relayout();
		}
		super.update(delta);
	}

	protected void onBeforeDraw(GL10 gl) {
	}

	protected void onAfterDraw(GL10 gl) {
	}

	@Override
	public void draw(GL10 gl) {
		// A hidden widget skips drawing its children as well.
		if (visible) {
			applyTransform(gl);
			onBeforeDraw(gl);
			drawSprite(gl);
			drawChildren(gl);
			onAfterDraw(gl);
			restoreTransform(gl);
		}
	}
}
