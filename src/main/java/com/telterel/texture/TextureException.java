/*
 * Unchecked exception thrown for texture setup errors such as a missing or duplicated file.
 */
package com.telterel.texture;

public class TextureException extends RuntimeException {
	
	public TextureException(String message) {
		super(message);
	}
}
