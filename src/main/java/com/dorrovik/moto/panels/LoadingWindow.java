/*
 * Shows a "Loading..." text centred on a window with a 0.6 background alpha. The constructor
 * builds the text once, and each layout pass recentres it.
 */
package com.dorrovik.moto.panels;

import com.telterel.window.Window;
import com.telterel.window.font.FontRegistry;
import com.telterel.window.font.bitmap.BitmapFont;
import com.telterel.window.layout.Anchor;
import com.telterel.window.layout.LayoutUtil;
import com.telterel.ui.widget.AnimatedText;

public class LoadingWindow extends Window {
	
	private AnimatedText loadingText;

	public LoadingWindow(String name, float width, float height) {
		super(name, width, height);
		this.setBackgroundAlpha(0.6f);
		BitmapFont fontSprite = 
                FontRegistry.getInstance().findFont("Fonts/enter_sansman.fnt");
        loadingText = new AnimatedText(fontSprite);
        loadingText.setText("Loading...");
        loadingText.setLineHeight(20);
        // With its anchor at (0.5, 0.5), the label's midpoint is the point that layout() places on
        // the window's centre.
        loadingText.setAnchorPoint(0.5f, 0.5f);
        addChild(loadingText);
	}
	
	@Override
	protected void layout() {
		super.layout();
		// This runs after super.layout() on every pass, so the text is recentred each time layout
		// reruns.
		LayoutUtil.align(loadingText, Anchor.CENTER, Anchor.CENTER);
	}

	@Override
	public void update(long frame) {
		super.update(frame);
	}
	
	public void setState(LoadingState state) {
	}
}
