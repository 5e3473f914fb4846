/*
 * Display states that setState can give a Button.
 */
package com.telterel.window;

public enum ButtonState {
	DEFAULT, PRESSED, SELECTED, DISABLED
}
