/*
 * Marks whether a target is showing, hiding, fully shown or fully hidden.
 */
package com.telterel.animation;

public enum TransitionState {
	STATE_IN_SHOW, STATE_IN_HIDE, STATE_SHOWN, STATE_HIDDEN
}
