package com.telterel.ui.widget;

import com.telterel.k.node.NamedSprite;
import com.telterel.k.node.SceneNode;
import com.telterel.window.StatefulButton;
import com.telterel.ui.layout.Alignment;
import com.telterel.ui.layout.Layout;

public class TextLabel extends StatefulButton {
	protected SceneNode textImage;

	public TextLabel(String defaultImage, String active, String image) {
		super(defaultImage, active);
		this.setText(image);
	}

	private void setText(String image) {
		textImage = new NamedSprite(image);

		this.addChild(textImage);
		Layout.align(textImage, Alignment.CENTER, Alignment.CENTER);
	}
}
