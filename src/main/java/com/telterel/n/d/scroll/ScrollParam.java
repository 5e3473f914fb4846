/*
 * Settings shared by the controller and both axes: scroll type, bound behavior, flick thresholds
 * and deceleration, grid count and auto-align. The constructor sets only type, behavior and
 * deceleration; the rest keep their defaults.
 */
package com.telterel.n.d.scroll;

public class ScrollParam {


	protected ScrollType scrollType = ScrollType.Horizontal;
	protected BoundBehavior boundBehavior = BoundBehavior.DragAndOvershootBounds;

	protected float minimumFlickVelocity = 75f;
	protected float flickThreshold = 15f;
	protected float flickDcc = 600f;

	/**
	 * Divisor in grid snapping; it must be positive before a StopAtGrids axis settles.
	 */
	protected int gridCount;
	protected boolean isAutoAlign = true;
	
	public ScrollParam(ScrollType scrollType, BoundBehavior boundBehavior,float flickDcc) {
		this.scrollType = scrollType;
		this.boundBehavior = boundBehavior;
		this.flickDcc = flickDcc;
	}

	@Override
	public String toString() {
		return "ScrollParam [scrollType=" + scrollType + ", boundBehavior="
				+ boundBehavior + ", minimumFlickVelocity="
				+ minimumFlickVelocity + ", flickThreshold=" + flickThreshold
				+ ", flickDcc=" + flickDcc + ", gridCount=" + gridCount
				+ ", isAutoAlign=" + isAutoAlign + "]";
	}
}
