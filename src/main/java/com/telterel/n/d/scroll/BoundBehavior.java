package com.telterel.n.d.scroll;

/**
 * The two Stop values clamp drags and cap flings; the other two let a drag overshoot at half rate
 * and spring back.
 */
public enum BoundBehavior {
	/**
	 * Align to grid
	 */
	StopAtGrids,
	/**Simple stop at bounds*/
	StopAtBounds,
	/**Drag exceeds the boundary*/
	DragOverBounds,
	/**Backing when drag exceeds the boundary*/
	DragAndOvershootBounds
}
