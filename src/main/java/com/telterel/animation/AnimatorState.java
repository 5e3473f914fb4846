/*
 * Lists the three states an Animator moves between; only Running lets update advance time.
 */
package com.telterel.animation;

public enum AnimatorState {
	Running,
    Paused,
    Stopped
}
