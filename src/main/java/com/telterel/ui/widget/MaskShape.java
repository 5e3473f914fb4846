/*
 * Picks the mask type: Rect gives LinearMask, Circle gives SweepMask.
 */
package com.telterel.ui.widget;

public enum MaskShape {
	Rect, Circle
}
