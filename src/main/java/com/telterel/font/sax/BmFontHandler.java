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
			scaleWidth = Integer.parseInt(attributes.getValue("scaleW"));
			scaleHeight = Integer.parseInt(attributes.getValue("scaleH"));
		}

		else if (localName.equals("char")) {
			Glyph glyph = new Glyph();
			glyph.height = font.cellSize;
			currentGlyph = glyph;

			glyph.offsetX = Integer.parseInt(attributes.getValue("xoffset"));
			glyph.offsetY = -Integer.parseInt(attributes.getValue("yoffset"));
			glyph.u0 = Integer.parseInt(attributes.getValue("x")) / scaleWidth;
			glyph.v0 = Integer.parseInt(attributes.getValue("y")) / scaleHeight;

			glyph.width = Integer.parseInt(attributes.getValue("width"));
			glyph.height = Integer.parseInt(attributes.getValue("height"));

			glyph.u1 = glyph.width / scaleWidth + glyph.u0;
			glyph.v1 = glyph.height / scaleHeight + glyph.v0;
			glyph.advance = Integer.parseInt(attributes.getValue("xadvance"));

			String letter = attributes.getValue("letter");
			if (letter.equals("space")) {
				glyph.charCode = toCharCode(" ");
			}

			else if (letter.equals("&quot;")) {
				glyph.charCode = toCharCode("\"");
			}

			else if (letter.equals("&amp;")) {
				glyph.charCode = toCharCode("&");
			}

			else if (letter.equals("&lt;")) {
				glyph.charCode = toCharCode("<");
			}

			else {
				glyph.charCode = toCharCode(letter);
			}

			font.glyphs.put(glyph.charCode, glyph);
		}
	}
}
