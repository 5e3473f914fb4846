/*
 * Empty marker interface, used as the argument type of TransitionListener callbacks.
 */
package com.telterel.animation;

public interface TransitionTarget {
	
}
