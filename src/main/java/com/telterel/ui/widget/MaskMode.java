/*
 * Chooses whether the mask is added before or after the base.
 */
package com.telterel.ui.widget;

public enum MaskMode {

	MaskBack, MaskFront
}
