/*
 * Shading modes; only smooth shading is defined.
 */
package com.telterel.gl;

public enum ShadeMode {
	SMOOTH
}
