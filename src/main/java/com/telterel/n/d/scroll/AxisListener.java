/*
 * Callback for axis state changes; setState calls it only when the state actually changes.
 */
package com.telterel.n.d.scroll;

public interface AxisListener {
	public void onStateChanged(AxisState oldState, AxisState newState);
}
