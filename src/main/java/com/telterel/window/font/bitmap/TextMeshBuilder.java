/*
 * Turns a string into a quad mesh for a BitmapFont, one textured, colored quad and six indices per
 * character. build parses color tags, grows the mesh buffers when they are too small, and writes
 * each glyph through appendGlyph, appendQuad and writeVertex while a shared cursor advances. It
 * also records total width, tallest glyph height, left bearing and baseline for the getters to
 * read afterwards. Builders are handed out per thread by getInstance and all working state is
 * reused between calls, so one builder must not run two builds at once.
 */
package com.telterel.window.font.bitmap;

import com.telterel.graphics.TexCoord;
import com.telterel.math.Color;
import com.telterel.math.MathPool;
import com.telterel.math.Vec2;
import com.telterel.mesh.Mesh;
import com.telterel.util.BufferFactory;

import java.nio.Buffer;
import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class TextMeshBuilder {
	
	/**
	 * Per-thread holder, because the builder keeps mutable scratch state that threads must not
	 * share.
	 */
	private static ThreadLocal instances = new BuilderThreadLocal();
	
	private static int VERTICES_PER_GLYPH = 4;
	private static int INDICES_PER_GLYPH = 6;
	
	private MathPool normal;
	private Color color;
	private MathPool position;
	private TexCoord texCoord;
	
	/*
	 * cursor always starts at origin point
	 */
	private Offset cursor;
	
	private Vec2 glyphScale;
	
	/**
	 * divisor applied to the scale passed to setScale
	 */
	private float scale = 1;
	
	/**
	 * overall width of the entire mesh
	 */
	private float totalWidth;

	/**
	 * height of the highest glyph
	 */
	private float maxHeight;
	
	private float leftBearing;
	
	private float baseline;

	private ColorMarkupParser markup;
	
	TextMeshBuilder() {
		normal = new MathPool(0, 0, 1);
		color = new Color();
		position = new MathPool();
		texCoord = new TexCoord();
		cursor = new Offset();
		glyphScale = new Vec2(1, 1);
		markup = new ColorMarkupParser();
	}
	
	public static TextMeshBuilder getInstance() {
		return (TextMeshBuilder) instances.get();
	}

	/**
	 * writes one vertex: position (3 floats), uv (2 floats) and color (4 floats).
	 * the normal is not written.
	 * @param position
	 * @param texCoord
	 * @param normal
	 * @param color
	 * @param mesh
	 */
	private void writeVertex(MathPool position, TexCoord texCoord, MathPool normal, Color color, Mesh mesh) {
		//write the position
		mesh.getVertices().put(position.x);
		mesh.getVertices().put(position.y);
		mesh.getVertices().put(position.z);
		
		//write the uv
		mesh.getTexCoords().put(texCoord.u);
		mesh.getTexCoords().put(texCoord.v);
		
		//write the color
		mesh.getColors().put(color.red);
		mesh.getColors().put(color.green);
		mesh.getColors().put(color.blue);
		mesh.getColors().put(color.alpha);
	}
	
	private void appendGlyph(Offset offset, Glyph glyph, Mesh mesh) {
		appendQuad(offset, glyph, mesh);
		// Indices written so far divided by six is this glyph's number; after two glyphs the
		// position is 12, so this quad uses vertices 8 to 11 as triangles 8-9-10 and 10-11-8.
		int glyphIndex = mesh.getIndices().position() / INDICES_PER_GLYPH;
		mesh.getIndices().put((short) (glyphIndex * VERTICES_PER_GLYPH + 0));
		mesh.getIndices().put((short) (glyphIndex * VERTICES_PER_GLYPH + 1));
		mesh.getIndices().put((short) (glyphIndex * VERTICES_PER_GLYPH + 2));
		mesh.getIndices().put((short) (glyphIndex * VERTICES_PER_GLYPH + 2));
		mesh.getIndices().put((short) (glyphIndex * VERTICES_PER_GLYPH + 3));
		mesh.getIndices().put((short) (glyphIndex * VERTICES_PER_GLYPH + 0));
	}
	
	private void appendQuad(Offset offset, Glyph glyph, Mesh mesh) {
		float x0 = offset.x + glyph.xOffset * glyphScale.x;
		// The top edge sits yOffset above the cursor and the bottom edge height below that; with
		// the grid constructor (yOffset equals height) a glyph spans from the cursor y up to
		// cursor y plus height.
		float y0 = offset.y + glyph.yOffset * glyphScale.y;
		float x1 = x0 + glyph.width * glyphScale.x;
		float y1 = y0 - glyph.height * glyphScale.y ;	
		
		/*
		     x0y0 --- x1y0
		     |          |
		     |          |
		     x0y1 --- x1y1
		*/
		
		//v0
		position.set(x0, y0, 0);
		// Vertices go top-left, bottom-left, bottom-right, top-right, counterclockwise in a y-up
		// space, with v on the top edge and v2 on the bottom.
		texCoord.set(glyph.u, glyph.v);
		writeVertex(position, texCoord, normal, color, mesh);
		
		//v1
		position.set(x0, y1, 0);
		texCoord.set(glyph.u, glyph.v2);
		writeVertex(position, texCoord, normal, color, mesh);
		
		//v2
		position.set(x1, y1, 0);
		texCoord.set(glyph.u2, glyph.v2);
		writeVertex(position, texCoord, normal, color, mesh);
		
		//v3
		position.set(x1, y0, 0);
		texCoord.set(glyph.u2, glyph.v);
		writeVertex(position, texCoord, normal, color, mesh);
		
		//advance the cursor to the next glyph
		offset.x += glyph.xAdvance * glyphScale.x;
		offset.y += glyph.yAdvance * glyphScale.y;
	}

	
	public void setScale(float scale) {
		// The requested scale is divided by the scale field, which stays 1, so setScale(2) doubles
		// glyph size; the value persists across builds until changed.
		this.glyphScale.set(scale / this.scale, scale / this.scale);
	}
	
	/**
	 * Fills the mesh in place; colors are always written, but hasColors decides whether the mesh
	 * uses them.
	 */
	public void build(BitmapFont font, String text, Mesh mesh, boolean hasColors) {
		// Reset to opaque white so text before the first tag, or with no tags, renders white.
		color.set(1, 1, 1, 1);
		markup.parse(text);
		text = markup.getPlainText();
		// Any color tag turns vertex colors on even when the caller passed false.
		if (markup.getTags().size() > 0) {
			hasColors = true;
		}
		
		// Reallocates only when the text does not fit: capacity divided by 12 floats per glyph is
		// the glyph count that fits, so a 20-glyph mesh is reused as is for 5 characters.
		if(mesh.getVertices() == null || text.length() > mesh.getVertices().capacity() / (VERTICES_PER_GLYPH * 3)) {
			int glyphCount = text.length();		
			int vertexCount = VERTICES_PER_GLYPH * glyphCount;
			
			mesh.setVertices(BufferFactory.createFloatBuffer(3 * vertexCount));		
			mesh.setTexCoords(BufferFactory.createFloatBuffer(2 * vertexCount));
			mesh.setColors(BufferFactory.createFloatBuffer(4 * vertexCount));
			mesh.setIndices(BufferFactory.createShortBuffer((vertexCount / 4) * 6));
		}		
		
		((Buffer) mesh.getTexCoords()).position(0);
		((Buffer) mesh.getColors()).position(0);
		((Buffer) mesh.getVertices()).position(0);
		((Buffer) mesh.getIndices()).position(0);
				
		// Measurements restart for each build, with the first glyph placed at the origin.
		cursor.reset();
		totalWidth = 0;
		maxHeight = 0;
		leftBearing = 0;
		baseline = 0;
		
		//markup offset
		ArrayList tags = markup.getTags();
		// Index of the tag in effect; the parser emits tags in ascending offset order.
		int tagPointer = 0;
		
		Glyph glyph;
		for(int i = 0; i < text.length(); i++) {
			// Characters the font lacks fall back to the glyph from the font's first map entry.
			glyph = font.getGlyph(text.charAt(i));	
			
			if (tags != null) {
				// Step to the next tag once its offset is reached, then apply the current tag if
				// reached; tags at offsets 0 and 3 color characters 0 to 2 with the first and 3
				// onward with the second.
				if (tagPointer + 1 < tags.size() && i >= ((TagEntry)(tags.get(tagPointer + 1))).offset) {
					tagPointer++;
				}
				if (tagPointer < tags.size() && i >= ((TagEntry)(tags.get(tagPointer))).offset) {
					color.set(((TagEntry)(tags.get(tagPointer))).color);
				}
			}
			
			appendGlyph(cursor, glyph, mesh);
			
			// The baseline comes from the tallest glyph: its scaled height minus its scaled
			// yOffset, which is 0 for grid fonts where yOffset equals height.
			if(glyph.height * glyphScale.y > maxHeight) {
				maxHeight = glyph.height * glyphScale.y;
				baseline = maxHeight - glyph.yOffset * glyphScale.y;
			}
								
			float charWidth;
			
			//last character determines the realwidth.
			if (i == text.length() - 1) {
				charWidth = glyph.xOffset + glyph.width;
			}
			//first
			else if (i == 0) {
				charWidth = glyph.xAdvance - glyph.xOffset;
			}
			else {
				charWidth = glyph.xAdvance;
			}
			totalWidth += charWidth * glyphScale.x;
			
			if(i == 0) {
				// Negated scaled xOffset of the first glyph, so a glyph drawn 2 units right of the
				// cursor gives -2.
				leftBearing = -glyph.xOffset * glyphScale.x;
			}		
		}

		((Buffer) mesh.getTexCoords()).position(0);
		((Buffer) mesh.getColors()).position(0);
		((Buffer) mesh.getVertices()).position(0);
		((Buffer) mesh.getIndices()).position(0);
		
		// Indexed triangles with six indices per character; empty text gives an index count of 0.
		mesh.setHasIndices(true);
		mesh.setHasTexCoords(true);
		mesh.setHasColors(hasColors);
		mesh.setPrimitiveMode(GL10.GL_TRIANGLES);
		mesh.setIndexCount(text.length() * INDICES_PER_GLYPH);
	}
	
	/**
	 * the overall width of the text built last
	 * @return
	 */
	public float getTotalWidth() {
		return totalWidth;
	}

	/**
	 * height of the highest glyph
	 * @return
	 */
	public float getMaxHeight() {
		return maxHeight;
	}

	/**
	 * Like the other getters, this describes the most recent build on this builder.
	 */
	public float getLeftBearing() {
		return leftBearing;
	}
	
	/**
	 * Stays 0 when the last text was empty, since no glyph updates it.
	 */
	public float getBaseline() {
		return baseline;
	}
}
