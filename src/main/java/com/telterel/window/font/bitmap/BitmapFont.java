package com.telterel.window.font.bitmap;

import com.telterel.resource.Resource;
import com.telterel.texture.TextureRegion;
import com.telterel.util.IntMap;
import com.telterel.util.IntMapEntry;
import com.telterel.font.sax.FontXmlLoader;

/**
 * 
 * contains the information about the font:
 * glyphs, line height, cell size and texture
 *
 */
public class BitmapFont {

	public String name;
	
	public String fontFile;
	
	public String atlasFile;
	
	public int lineHeight;
	
	public IntMap glyphs = new IntMap();
	
	public int cellSize;
	
	public TextureRegion texture;
	
	/**
	 * builds the glyphs from a grid of equally sized cells in the texture region
	 * @param textureRegion region holding the glyphs
	 * @param glyphStr the characters in the order of the cells
	 * @param regionWidth width of the region
	 * @param regionHeight height of the region
	 * @param textureWidth width of the whole texture
	 * @param textureHeight height of the whole texture
	 * @param lines number of cell rows
	 * @param columns number of cell columns
	 * @param spacing extra advance after each glyph
	 */
	public BitmapFont(TextureRegion textureRegion, String glyphStr, float regionWidth, float regionHeight,
			float textureWidth, float textureHeight, int lines, int columns, int spacing) {
		texture = textureRegion;
		texture.retain();
		
		// Cells are equal-sized and truncated to whole pixels. For example, a 256 wide region with
		// 16 columns gives 16 wide cells.
		int glyphWidth = (int) (regionWidth / columns);
		int glyphHeight = (int) (regionHeight / lines);
		int x, y, length = glyphStr.length();
		
		for(int i = 0; i < length; i++) {						
			Glyph glyph = new Glyph();
			
			glyph.xOffset = 0;
			// yOffset equals the cell height, so appendQuad puts the quad's top one cell above the
			// cursor and its bottom on it.
			glyph.yOffset = glyphHeight;  //cell height from floor to baseline
			glyph.width = glyphWidth;     //rendered width of the character
			glyph.height = glyphHeight;   //rendered height of the character
			
			// Cells fill left to right, then top to bottom. With 16 columns, character 17 sits in
			// column 1 of row 1.
			x = (i % columns) * glyphWidth;
			y = (i / columns) * glyphHeight;
						
			// Dividing by the whole texture size gives uv within the texture. For example, x = 16
			// on a 512 wide texture gives u = 0.03125.
			glyph.u = x / textureWidth;                      //uv coord for the left side
			glyph.v = y / textureHeight;                     //uv coord for the top side
			glyph.u2 = glyph.u + glyph.width / textureWidth;   //uv coord for the right side
			glyph.v2 = glyph.v + glyph.height / textureHeight; //uv coord for the bottom side
			
			//the shift value from one glyph to the next
			glyph.xAdvance = glyphWidth + spacing;
			glyph.id = glyphStr.charAt(i);
			glyphs.put(glyph.id, glyph);
		}
	}
	
	/**
	 * put all the glyph in one line
	 * @param textureRegion
	 * @param glyphStr
	 * @param columns
	 * @param spacing
	 */
	public BitmapFont(TextureRegion textureRegion, String glyphStr, int columns, int spacing) {
		// Single row: every glyph is one cell of a row across the region.
		this(textureRegion, glyphStr, 1, columns, spacing);
	}
	
	/**
	 * 
	 * @param textureRegion
	 * @param glyphStr
	 * @param lines
	 * @param columns
	 * @param spacing
	 */
	public BitmapFont(TextureRegion textureRegion, 
			           String glyphStr, 	
			           int lines, 
			           int columns,
			           int spacing) {
		
		// The cell grid uses the region's original size, and uv uses the wrapped size of its
		// texture file.
		this(textureRegion, 
				 glyphStr, 
				 textureRegion.getOriginalWidth(), 
				 textureRegion.getOriginalHeight(), 
				 textureRegion.getFile().getWrappedWidth(), 
				 textureRegion.getFile().getWrappedHeight(),
				 lines, 
				 columns,
				 spacing);
	}
	
	/**
	 * loads the font from its xml description
	 * @param style
	 * @param fontXmlResource
	 * @param fontTextureResource
	 */
	public BitmapFont(Style style, Resource fontXmlResource, Resource fontTextureResource) {
		FontXmlLoader.load(style, this, fontXmlResource);
	}
	
	/**
	 * @return the glyph for the index, or the first glyph if there is none
	 */
	public Glyph getGlyph(int glyphIndex) {
		Glyph glyph = (Glyph) glyphs.get(glyphIndex);
		if (null == glyph) {
			return (Glyph) ((IntMapEntry) glyphs.iterator().next()).getValue();
		}		
		return glyph;
	}
	
}
