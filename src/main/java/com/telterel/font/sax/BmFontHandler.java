/*
 * Reads bitmap-font XML into the font: info gives size, face and style, common gives the atlas
 * scale, and each char becomes a Glyph keyed by its character code, with UVs normalised by that
 * scale.
 */
package com.telterel.font.sax;

import com.telterel.window.font.bitmap.BitmapFont;
import com.telterel.window.font.bitmap.Glyph;

import org.xml.sax.Attributes;

public class BmFontHandler extends AbstractFontHandler {

	float scaleWidth;
	float scaleHeight;

	public BmFontHandler(BitmapFont font) {
		super(font);

	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		if (localName.equals("info")) {
			font.lineHeight = Integer.parseInt(attributes.getValue("size"));
			font.fontFile = attributes.getValue("face");
			font.atlasFile = attributes.getValue("style");
		}

		else if (localName.equals("pages")) {
			// page entries are ignored
		}

		else if (localName.equals("common")) {
			// common must come before any char, because u, v, u2 and v2 divide by these scales.
			scaleWidth = Integer.parseInt(attributes.getValue("scaleW"));
			scaleHeight = Integer.parseInt(attributes.getValue("scaleH"));
		}

		else if (localName.equals("char")) {
			Glyph glyph = new Glyph();
			glyph.height = font.cellSize;
			currentGlyph = glyph;

			glyph.xOffset = Integer.parseInt(attributes.getValue("xoffset"));
			glyph.yOffset = -Integer.parseInt(attributes.getValue("yoffset"));
			// With x=64 and scaleW=256, u is 0.25; a width of 16 then gives u2 = 0.3125.
			glyph.u = Integer.parseInt(attributes.getValue("x")) / scaleWidth;
			glyph.v = Integer.parseInt(attributes.getValue("y")) / scaleHeight;

			glyph.width = Integer.parseInt(attributes.getValue("width"));
			glyph.height = Integer.parseInt(attributes.getValue("height"));

			glyph.u2 = glyph.width / scaleWidth + glyph.u;
			glyph.v2 = glyph.height / scaleHeight + glyph.v;
			glyph.xAdvance = Integer.parseInt(attributes.getValue("xadvance"));

			// letter names the character; these names map to their single characters, any other
			// value uses its first character, and a missing attribute throws NullPointerException.
			String letter = attributes.getValue("letter");
			if (letter.equals("space")) {
				glyph.id = toCharCode(" ");
			}

			else if (letter.equals("&quot;")) {
				glyph.id = toCharCode("\"");
			}

			else if (letter.equals("&amp;")) {
				glyph.id = toCharCode("&");
			}

			else if (letter.equals("&lt;")) {
				glyph.id = toCharCode("<");
			}

			else {
				glyph.id = toCharCode(letter);
			}

			font.glyphs.put(glyph.id, glyph);
		}
	}
}
