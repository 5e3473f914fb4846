/*
 * Chooses which slide bar SlideView builds: horizontal or vertical.
 */
package com.telterel.n.d.slide;

public enum SlideOrientation {
	horizontal,
	vertical
}
