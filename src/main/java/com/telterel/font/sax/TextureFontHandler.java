/*
 * Reads an XML font description: description and metrics fill font fields, texture gives the atlas
 * size used to normalise each char rect to UVs, and kerning entries are added to the glyph read
 * just before them.
 */
package com.telterel.font.sax;

import com.telterel.window.font.bitmap.BitmapFont;
import com.telterel.window.font.bitmap.Glyph;
import com.telterel.window.font.bitmap.Spacing;

import org.xml.sax.Attributes;

public class TextureFontHandler extends AbstractFontHandler {

	protected float textureWidth;
	protected float textureHeight;
	protected String textureFile;

	public TextureFontHandler(BitmapFont font) {
		super(font);
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		if (localName.equals("description")) {
			font.lineHeight = Integer.parseInt(attributes.getValue("size"));
			font.fontFile = attributes.getValue("family");
			font.atlasFile = attributes.getValue("style");
		}

		else if (localName.equals("metrics")) {
			font.cellSize = Integer.parseInt(attributes.getValue("height"));
		}

		else if (localName.equals("texture")) {
			// texture must precede every char; before it both sizes are 0 and UVs become NaN or
			// Infinity.
			textureWidth = Integer.parseInt(attributes.getValue("width"));
			textureHeight = Integer.parseInt(attributes.getValue("height"));
			textureFile = attributes.getValue("file");
		}

		else if (localName.equals("char")) {
			Glyph glyph = new Glyph();
			glyph.height = font.cellSize;
			currentGlyph = glyph;

			String[] offset = attributes.getValue("offset").split(" ");
			glyph.xOffset = Integer.parseInt(offset[0]);
			glyph.yOffset = Integer.parseInt(offset[1]);

			String[] pos = attributes.getValue("rect").split(" ");
			// A rect of 32 0 8 12 on a 128 by 64 texture gives u 0.25, v 0, u2 0.3125 and v2
			// 0.1875.
			glyph.u = Integer.parseInt(pos[0]) / textureWidth;
			glyph.v = Integer.parseInt(pos[1]) / textureHeight;

			glyph.width = Integer.parseInt(pos[2]);
			glyph.height = Integer.parseInt(pos[3]);

			glyph.u2 = glyph.width / textureWidth + glyph.u;
			glyph.v2 = glyph.height / textureHeight + glyph.v;
			glyph.xAdvance = Integer.parseInt(attributes.getValue("advance"));

			// id holds the character itself, and only its first character is used.
			glyph.id = toCharCode(attributes.getValue("id"));
			font.glyphs.put(glyph.id, glyph);
		}

		else if (localName.equals("kerning")) {
			Spacing spacing = new Spacing();
			spacing.advance = Float.parseFloat(attributes.getValue("advance"));
			spacing.glyphIndex = toCharCode(attributes.getValue("id"));
			// A kerning before any char finds currentGlyph null and throws.
			currentGlyph.addSpacing(spacing);
		}
	}
}
