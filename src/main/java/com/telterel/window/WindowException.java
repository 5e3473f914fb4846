/*
 * Unchecked exception that WindowManager throws when a window stack operation is invalid.
 */
package com.telterel.window;

public class WindowException extends RuntimeException {
	public WindowException(String msg) {
		super(msg);
	}
}
