/*
 * Subtype of Listener used for a button's single listener slot.
 */
package com.telterel.window;

public interface ButtonListener extends Listener {
}
