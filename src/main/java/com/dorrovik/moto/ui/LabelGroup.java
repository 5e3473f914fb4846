/*
 * A two-image button (normal and pressed) with an animated text label that is kept centred on it.
 * The constructor creates the label from a font path. setText replaces the text and recentres the
 * label.
 */
package com.dorrovik.moto.ui;

import com.telterel.window.StatefulButton;
import com.telterel.window.font.FontRegistry;
import com.telterel.window.font.bitmap.BitmapFont;
import com.telterel.window.layout.Anchor;
import com.telterel.window.layout.LayoutUtil;
import com.telterel.ui.widget.AnimatedText;

public class LabelGroup extends StatefulButton {

	private AnimatedText label;

	public LabelGroup(String normal, String pressed, String fontPath, int delay) {
		super(normal, pressed);
		createLabel(fontPath, delay);
	}
	
	private void createLabel(String fontPath, int delay) {
		BitmapFont fontSprite = 
		        FontRegistry.getInstance().findFont(fontPath);
        label = new AnimatedText(fontSprite);
        // The delay argument is passed straight through as the label's line height.
        label.setLineHeight(delay);
        addChild(label);
        LayoutUtil.align(label, Anchor.CENTER, Anchor.CENTER);
    }
	
	public void setText(String text) {
        label.setText(text);
        // A new string changes the label's width, so the centring has to be redone after each text
        // change.
        LayoutUtil.align(label, Anchor.CENTER, Anchor.CENTER);
    }
}
