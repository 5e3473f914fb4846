/*
 * Adds a scroll indicator for each axis to a ScrollController. The widget registers itself as the
 * listener of both axes and places the indicators along the bottom and right edges. Each frame it
 * passes them the axis's visible length, full length and current offset. It shows both while
 * either axis moves and hides them once both have stopped. setIndicators must run before layout,
 * update or a state change, because those calls dereference both indicator fields.
 */
package com.telterel.n.d.scroll;

import com.telterel.window.layout.Anchor;
import com.telterel.window.layout.LayoutUtil;

/**
 * ScrollController with a scroll indicator on each axis,
 * shown while the content moves
 */
public class ScrollWidget extends ScrollController implements AxisListener {

	private ScrollIndicator horizontalIndicator;
	private ScrollIndicator verticalIndicator;

	public ScrollWidget(ScrollParam scrollParam) {
		super(scrollParam);
		horizontalAxis.setListener(this);
		verticalAxis.setListener(this);
	}

	public void setIndicators(ScrollIndicator horizontal, ScrollIndicator vertical) {
		horizontalIndicator = horizontal;
		verticalIndicator = vertical;
		// the indicator is a vertical bar: turn it to lie along the bottom edge
		horizontalIndicator.setRotation(90);
		addChild(horizontalIndicator);
		addChild(verticalIndicator);
	}

	@Override
	protected void onLayout() {
		super.onLayout();
		LayoutUtil.align(horizontalIndicator, Anchor.CENTER_BOTTOM, Anchor.CENTER_BOTTOM);
		LayoutUtil.align(verticalIndicator, Anchor.RIGHT_CENTER, Anchor.RIGHT_CENTER);
	}

	@Override
	public void update(long deltaTime) {
		super.update(deltaTime);
		horizontalIndicator.update(horizontalAxis.visibleLength, horizontalAxis.axisLength, horizontalAxis.currMoveValue);
		verticalIndicator.update(verticalAxis.visibleLength, verticalAxis.axisLength, verticalAxis.currMoveValue);
	}

	@Override
	public void onStateChanged(AxisState oldState, AxisState newState) {
		// Both indicators share one visibility, so a moving horizontal axis also brings up the
		// vertical bar.
		if (horizontalAxis.state == AxisState.Stopped && verticalAxis.state == AxisState.Stopped) {
			horizontalIndicator.hide();
			verticalIndicator.hide();
		} else {
			horizontalIndicator.show();
			verticalIndicator.show();
		}
	}
}
