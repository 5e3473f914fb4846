/*
 * Parses a one-material script from UTF-8 bytes. It checks that a property with eleven words after
 * its name keeps all of them as one space-joined value, and that the next property still parses.
 */
package com.telterel.parser;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import org.junit.Test;

public class ScriptParserTest {

	@Test
	public void propertyWithMoreThanTenWordsKeepsThemAll() throws Exception {
		String script = "material long {\n    text a b c d e f g h i j k\n    depth_write off\n}\n";
		Section root = ScriptParser.getInstance().parse(new ByteArrayInputStream(script.getBytes("UTF-8")));
		Section material = (Section) root.children.get(0);
		assertEquals("long", material.value);
		assertEquals("a b c d e f g h i j k", ((Property) material.properties.get(0)).value);
		assertEquals("off", ((Property) material.properties.get(1)).value);
	}
}
