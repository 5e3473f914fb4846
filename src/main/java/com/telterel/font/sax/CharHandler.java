/*
 * Reads an XML layout where Font sets size, family, cell height and style, and each Char gives
 * advance, offset and a pixel rect turned into UVs against the font texture size, keyed by its
 * numeric code.
 */
package com.telterel.font.sax;

import com.telterel.window.font.bitmap.BitmapFont;
import com.telterel.window.font.bitmap.Glyph;

import org.xml.sax.Attributes;

public class CharHandler extends AbstractFontHandler {

	public CharHandler(BitmapFont font) {
		super(font);
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		if (localName.equals("Font")) {
			font.lineHeight = Integer.parseInt(attributes.getValue("size"));
			font.fontFile = attributes.getValue("family");
			font.cellSize = Integer.parseInt(attributes.getValue("height"));
			font.atlasFile = attributes.getValue("style");
		}

		else if (localName.equals("Char")) {
			Glyph glyph = new Glyph();
			glyph.height = font.cellSize;
			currentGlyph = glyph;

			// <Char width="0" code="32" rect="0 0 0 0" offset="0 0"/>
			glyph.xAdvance = Integer.parseInt(attributes.getValue("width"));
			// offset and rect are split on single spaces, so they need exactly one space between
			// values, two and four values respectively.
			String[] pos = attributes.getValue("offset").split(" ");
			glyph.xOffset = Integer.parseInt(pos[0]);
			glyph.yOffset = Integer.parseInt(pos[1]);

			String[] rect = attributes.getValue("rect").split(" ");
			glyph.u = Integer.parseInt(rect[0])
					/ (float) font.texture.getOriginalWidth();
			glyph.v = Integer.parseInt(rect[1])
					/ (float) font.texture.getOriginalHeight();
			glyph.width = Integer.parseInt(rect[2]);
			glyph.height = Integer.parseInt(rect[3]);
			glyph.u2 = glyph.width / font.texture.getOriginalWidth() + glyph.u;
			glyph.v2 = glyph.height / font.texture.getOriginalHeight()
					+ glyph.v;

			// code is parsed as a number, so code="32" keys the glyph at 32.
			glyph.id = Integer.parseInt(attributes.getValue("code"));
			font.glyphs.put(glyph.id, glyph);
		}
	}
}
