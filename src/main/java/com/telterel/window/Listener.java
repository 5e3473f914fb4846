/*
 * Callback run on a click, receiving the clicked widget.
 */
package com.telterel.window;

public interface Listener {
	void onClick(Widget sender);
}
