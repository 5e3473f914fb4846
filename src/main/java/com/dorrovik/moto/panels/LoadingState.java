/*
 * Names the three states that LoadingWindow.setState accepts.
 */
package com.dorrovik.moto.panels;

public enum LoadingState {
	nothing, loading, matching
}
