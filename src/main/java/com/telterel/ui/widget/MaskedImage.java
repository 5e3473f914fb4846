/*
 * Pairs a base sprite with a mask node sized to it and forwards progress to the mask. The shape
 * picks the mask type, with a SweepMask built clockwise for Circle, and the mode sets child order:
 * MaskBack adds the base first, MaskFront adds the mask first.
 */
package com.telterel.ui.widget;

import com.telterel.k.node.NamedSprite;

public class MaskedImage extends NamedSprite {

	private MaskShape shape;

	private MaskMode maskMode = MaskMode.MaskBack;

	private NamedSprite base;
	private MaskEffect mask;

	public MaskedImage(String imgName, String imgMaskName) {

		this(imgName, imgMaskName, MaskShape.Rect, MaskMode.MaskBack);
	}

	public MaskedImage(String imgName, String imgMaskName, MaskShape shape, MaskMode maskMode) {

		super();
		this.base = new NamedSprite(imgName);
		this.shape = shape;
		switch (this.shape) {
			case Rect:

				this.mask = new LinearMask(imgMaskName);
				break;
			case Circle:

				this.mask = new SweepMask(imgMaskName, true);
				break;
		}

		// Both sizes come from the base image, not from the mask texture.
		this.mask.setSize(base.getWidth(), base.getHeight());
		this.setSize(base.getWidth(), base.getHeight());
		this.maskMode = maskMode;
		switch (this.maskMode) {
			case MaskBack:

				addChild(base);
				addChild(mask);
				break;
			case MaskFront:

				addChild(mask);
				addChild(base);
		}
	}

	public MaskEffect getMask() {

		return mask;
	}

	public void setProgress(float progress) {
		this.mask.setProgress(progress);
	}
}
