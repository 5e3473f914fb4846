/*
 * Chooses which axis a LinearMask shortens: Landscape width, otherwise height.
 */
package com.telterel.ui.widget;

public enum Orientation {

	Landscape, Portrait
}
