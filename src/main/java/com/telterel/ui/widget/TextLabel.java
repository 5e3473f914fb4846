/*
 * A StatefulButton with an extra sprite, named by the third argument, that is added as a child and
 * centered on the label by LayoutUtil.
 */
package com.telterel.ui.widget;

import com.telterel.k.node.NamedSprite;
import com.telterel.k.node.SceneNode;
import com.telterel.window.StatefulButton;
import com.telterel.window.layout.Anchor;
import com.telterel.window.layout.LayoutUtil;

public class TextLabel extends StatefulButton {
	protected SceneNode textImage;

	public TextLabel(String defaultImage, String active, String image) {
		super(defaultImage, active);
		this.setText(image);
	}

	private void setText(String image) {
		textImage = new NamedSprite(image);

		this.addChild(textImage);
		LayoutUtil.align(textImage, Anchor.CENTER, Anchor.CENTER);
	}
}
