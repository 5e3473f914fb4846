package com.telterel.animation;

/**
 * Lists the kinds of transition: Immediately, JumpOut, Flash and SlideIn.
 */
public enum TransitionType {
	Immediately,
	JumpOut,
	Flash,
	SlideIn
}
