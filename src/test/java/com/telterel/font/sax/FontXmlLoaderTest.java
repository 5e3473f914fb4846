/*
 * Checks three ways that BitmapFont glyphs get their texture coordinates. A .fnt file from
 * FontRegistry gives pixel rectangles that are divided by the 128-pixel sheet, and a RateWindow
 * label built from that font must put the same coordinates in its mesh. A font built from a grid
 * of equal cells maps each character's index to a cell, row by row. FontXmlLoader reads <Char>
 * elements whose code attribute is the decimal character code.
 */
package com.telterel.font.sax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dorrovik.moto.GLThread;
import com.dorrovik.moto.GameHost;
import com.telterel.App;
import com.telterel.mesh.Mesh;
import com.telterel.resource.Resource;
import com.telterel.texture.TextureManager;
import com.telterel.texture.TextureRegion;
import com.telterel.ui.widget.AnimatedText;
import com.telterel.window.font.FontRegistry;
import com.telterel.window.font.bitmap.BitmapFont;
import com.telterel.window.font.bitmap.Glyph;
import com.telterel.window.font.bitmap.Style;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.FloatBuffer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Engine rule under every text of the menus and the HUD (J3-J6, J8, J13-J15): a BMFont .fnt read by font.sax gives
 * the glyphs, and a label built from them hands the renderer the glyphs' texture coordinates.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GLThread.class)
public class FontXmlLoaderTest {

	@Test
	public void labelDrawsTheGlyphsOfTheFntFile() {
		new GameHost();
		BitmapFont font = FontRegistry.getInstance().findFont("Fonts/enter_sansman.fnt");
		assertEquals(16, font.lineHeight);
		Glyph l = font.getGlyph('L'); // <char id="76" x="96" y="32" width="8" height="16" ... xadvance="8"/>, 128x128 sheet
		// u is x over the sheet width, 96/128 = 0.75; v is y over the sheet height, 32/128 = 0.25.
		assertEquals(96 / 128f, l.u, 0f);
		assertEquals(32 / 128f, l.v, 0f);
		// u2 and v2 add the glyph size first: (96 + 8)/128 and (32 + 16)/128.
		assertEquals(104 / 128f, l.u2, 0f);
		assertEquals(48 / 128f, l.v2, 0f);
		assertEquals(8f, l.xAdvance, 0f);

		AnimatedText question = (AnimatedText) App.windowFinder.findWindow("RateWindow").getChild(1);
		// Fourteen characters with an 8 px advance at line height 16, scaled to 23 px: 14 * 8 * 23
		// / 16 = 161 px wide.
		assertEquals("'Like our game?' at 23 px", 14 * 8 * 23 / 16f, question.getWidth(), 0.001f);
		assertEquals(23f, question.getHeight(), 0.001f);
		Mesh mesh = question.getDrawable();
		assertTrue(mesh.hasTexCoords());
		FloatBuffer uv = mesh.getTexCoords();
		// The mesh starts with the first glyph's corner, the L from the checks above.
		assertEquals(l.u, uv.get(0), 0f);
		assertEquals(l.v, uv.get(1), 0f);
		// Each glyph takes 8 floats (four u,v pairs), so glyph 13, the final '?', starts at 13 * 8
		// = 104.
		assertEquals("'?' at x=120 y=16", 120 / 128f, uv.get(13 * 8), 0f);
		assertEquals(16 / 128f, uv.get(13 * 8 + 1), 0f);
	}

	@Test
	public void gridFontWrapsItsCellsIntoRows() {
		new GameHost();
		TextureRegion region = TextureManager.getInstance().requireRegion("shuzi_03");
		BitmapFont font = new BitmapFont(region, "0123", 64, 64, 128, 128, 2, 2, 0);
		Glyph two = font.getGlyph('2'); // 32x32 cells, '2' starts the second row
		assertEquals(0f, two.u, 0f);
		// Index 2, with two cells to a row, falls in row 1, column 0, so u spans 0 to 32/128 and v
		// spans 32/128 to 64/128.
		assertEquals(32 / 128f, two.v, 0f);
		assertEquals(32 / 128f, two.u2, 0f);
		assertEquals(64 / 128f, two.v2, 0f);
	}

	@Test
	public void charElementsAreKeyedByTheirDecimalCode() {
		new GameHost();
		TextureRegion region = TextureManager.getInstance().requireRegion("shuzi_03");
		// The font starts with no glyphs, so the glyphs checked below come only from the XML.
		BitmapFont font = new BitmapFont(region, "", 1, 1, 0);
		final String xml = "<Font size=\"16\" family=\"f\" height=\"16\" style=\"s\">"
				+ "<Char width=\"8\" code=\"65\" rect=\"8 0 8 16\" offset=\"0 0\"/>"
				+ "<Char width=\"9\" code=\"66\" rect=\"16 0 8 16\" offset=\"0 0\"/></Font>";
		// The anonymous Resource serves the string from memory, so the parser runs without any
		// asset file.
		FontXmlLoader.load(Style.Divo, font, new Resource() {
			public InputStream openStream() {
				return new ByteArrayInputStream(xml.getBytes());
			}

			public boolean exists() {
				return true;
			}

			public File getFile() {
				return null;
			}

			public long getLength() {
				return xml.length();
			}
		});
		// 'A' comes from code 65 and 'B' from code 66, and xAdvance takes each element's width
		// attribute, 8 and 9.
		assertEquals(8f, font.getGlyph('A').xAdvance, 0f);
		// u is the rect's x of 8 divided by the region's original width, not by a fixed sheet
		// size.
		assertEquals(8f / region.getOriginalWidth(), font.getGlyph('A').u, 0f);
		assertEquals(9f, font.getGlyph('B').xAdvance, 0f);
	}
}
