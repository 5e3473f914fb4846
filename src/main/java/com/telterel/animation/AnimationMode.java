/*
 * Enumerates two animation modes, Sequence and Parallel, with no behaviour attached to either.
 */
package com.telterel.animation;

public enum AnimationMode {
	Sequence,
	Parallel
}
