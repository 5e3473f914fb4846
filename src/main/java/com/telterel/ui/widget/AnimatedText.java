package com.telterel.ui.widget;

import com.telterel.mesh.Mesh;
import com.telterel.window.Widget;
import com.telterel.window.font.bitmap.BitmapFont;
import com.telterel.window.font.bitmap.TextMeshBuilder;

/**
 * Widget that draws a string from one bitmap font into a single mesh; a text change is rendered at
 * once or held until the next update.
 */
public class AnimatedText extends Widget {

	private String text;
	private boolean pending = false;
	private int lineHeight = -1;// <= 0 keeps the font's own size
	private BitmapFont font;

	public AnimatedText(BitmapFont font) {

		super();
		Mesh m = new Mesh();
		m.setTexture(font.texture);
		setDrawable(m);
		this.font = font;

		/* center the origin */
		setAnchorPoint(0.5f, 0.5f);
	}

	/**
	 * @param newLineHeight
	 *            target line height - use -1 for the font's own size
	 */
	public void setLineHeight(int newLineHeight) {

		this.lineHeight = newLineHeight;
	}

	@Override
	public void update(long timeDelta) {

		if (this.pending) {

			renderText(this.text);
			// Runs only for deferred renders; setText with immediate set to true never calls it.
			onTextComplete();
			this.pending = false;
		}
	}

	public void setText(String text) {
		setText(text, true);
	}

	public void setText(String text, boolean immediate) {

		// An equal string is ignored, so it neither re-renders nor marks a render as pending.
		if (this.text == null || !this.text.equals(text)) {

			this.text = text;// text changed

			if (immediate) {

				renderText(this.text);
				this.pending = false;
			} else {

				this.pending = true;
			}
		}
	}

	protected void renderText(String text) {

		TextMeshBuilder tb = TextMeshBuilder.getInstance();
		if (this.lineHeight <= 0) {

			tb.setScale(1.0f);
		} else {

			// The float cast avoids integer division; e.g. lineHeight 32 with a font line height
			// of 16 gives scale 2.0.
			tb.setScale((float) this.lineHeight / this.font.lineHeight);// scale the font to the requested line height
		}
		//build the mesh
		tb.build(font, text, getDrawable(), false);
		//set node's size to the text blocks ones
		setSize(tb.getTotalWidth(), tb.getMaxHeight());
		setOffset(tb.getLeftBearing(), tb.getBaseline());
	}

	protected void onTextComplete() {

	}
}
