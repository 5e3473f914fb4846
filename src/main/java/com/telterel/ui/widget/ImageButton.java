/*
 * A Button that shows one of two sprites by state: the default image for DEFAULT, and the active
 * image for PRESSED and SELECTED. Its size comes from the default image, and a ButtonListener on
 * itself handles touches.
 */
package com.telterel.ui.widget;

import com.telterel.k.node.NamedSprite;
import com.telterel.window.Button;
import com.telterel.window.ButtonState;

public class ImageButton extends Button {
	protected NamedSprite defaultImage, activeImage;

	public ImageButton(String defaultImage, String activeImage) {
		this.defaultImage = new NamedSprite(defaultImage);
		this.activeImage = new NamedSprite(activeImage);
		this.setSize(this.defaultImage.getWidth(), this.defaultImage.getHeight());
		this.addChild(this.defaultImage);

		this.addListener(new ButtonListener(this, this, this));
	}

	@Override
	public void setState(ButtonState state) {
		if (this.state != state) {
			// The old state's image is removed before the new one is inserted at index 0, ahead of
			// any other children, so only one image is attached at a time.
			switch (this.state) {
				case DEFAULT:
					this.removeChild(defaultImage);
					break;
				case PRESSED:
					this.removeChild(activeImage);
					break;
				case SELECTED:
					this.removeChild(activeImage);
					break;
			}
			switch (state) {
				case DEFAULT:
					this.addChildAt(defaultImage, 0);
					break;
				case PRESSED:
					this.addChildAt(activeImage, 0);
					break;
				case SELECTED:
					this.addChildAt(activeImage, 0);
					break;
			}
			this.state = state;
		}
	}
}
