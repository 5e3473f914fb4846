/*
 * Axis phases: idle, finger-driven, momentum fling, easing to a target.
 */
package com.telterel.n.d.scroll;

public enum AxisState {
	Stopped,
	Dragging,
	Flicking,
	Backing
}
