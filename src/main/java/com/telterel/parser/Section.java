/*
 * A node of the parsed script tree: a name, an optional value, nested sections and properties,
 * each list in file order, filled by ScriptParser.
 */
package com.telterel.parser;

import java.util.ArrayList;

public class Section {
	public String name;
	public String value;
	/**
	 * Holds Section objects, added through addChild.
	 */
	public ArrayList children = new ArrayList();
	/**
	 * Holds Property objects, added through addProperty.
	 */
	public ArrayList properties = new ArrayList();
	
	public Section(String name, String value) {
		this.name = name;
		this.value = value;
	}
	
	public void addProperty(Property prop) {
		properties.add(prop);
	}

	public void addChild(Section sec) {
		children.add(sec);
	}

}
