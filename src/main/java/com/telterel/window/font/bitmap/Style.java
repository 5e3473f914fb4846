/*
 * Font style passed to FontXmlLoader when a BitmapFont loads from XML.
 */
package com.telterel.window.font.bitmap;

public enum Style {
	Divo, GHL, Angle
}
