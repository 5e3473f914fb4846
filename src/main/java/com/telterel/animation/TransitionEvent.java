/*
 * Names the start and end points of show and hide transitions.
 */
package com.telterel.animation;

public enum TransitionEvent {
	HIDE_START, SHOW_START, HIDE_END, SHOW_END
}
