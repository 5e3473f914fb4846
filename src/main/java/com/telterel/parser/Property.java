/*
 * A name and text value pair read from one non-section script line.
 */
package com.telterel.parser;

public class Property {
	public String name;
	public String value;
	
	public Property(String name, String value) {
		this.name = name;
		this.value = value;
	}
}
