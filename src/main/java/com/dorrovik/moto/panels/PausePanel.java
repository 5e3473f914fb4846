/*
 * Pause dialog of a fixed 407 by 277 size over a 0.6-alpha backdrop, with a title and two buttons.
 * Resume hands control back to RaceController, while Menu closes the dialog and leaves the race
 * for the moto select screen.
 */
package com.dorrovik.moto.panels;

import com.dorrovik.moto.manager.ManagerHolder;
import com.dorrovik.moto.manager.SoundEffect;
import com.dorrovik.moto.race.RaceController;
import com.dorrovik.moto.ui.LabelGroup;
import com.telterel.k.node.NamedSprite;
import com.telterel.ui.widget.AnimatedText;
import com.telterel.window.ButtonListener;
import com.telterel.window.Widget;
import com.telterel.window.Window;
import com.telterel.window.font.FontRegistry;
import com.telterel.window.layout.Anchor;
import com.telterel.window.layout.LayoutUtil;

public class PausePanel extends Window implements ButtonListener {

	private NamedSprite background;
	private AnimatedText titleLabel;
	private LabelGroup resumeButton;
	private LabelGroup menuButton;

	public PausePanel() {
		super("PausePanel", 407f, 277f);
		setBackgroundAlpha(0.6f);

		background = new NamedSprite("Bombboxbg");

		titleLabel = new AnimatedText(FontRegistry.getInstance().findFont("Fonts/enter_sansman.fnt"));
		titleLabel.setLineHeight(30);
		titleLabel.setText("Paused");

		resumeButton = new LabelGroup("btnblue_normal", "btnblue_press", "Fonts/enter_sansman.fnt", 23);
		resumeButton.setText("Resume");
		resumeButton.setListener(this);

		menuButton = new LabelGroup("btnblue_normal", "btnblue_press", "Fonts/enter_sansman.fnt", 23);
		menuButton.setText("Menu");
		menuButton.setListener(this);

		addChild(background);
		addChild(titleLabel);
		addChild(menuButton);
		addChild(resumeButton);
	}

	@Override
	protected void layout() {
		super.layout();

		LayoutUtil.align(background, Anchor.CENTER, this, Anchor.CENTER);
		LayoutUtil.align(titleLabel, Anchor.CENTER, this, Anchor.CENTER, 0, 40f);
		// Both buttons share the bottom-center anchor and sit 93 units to either side of it,
		// offset 60 from the bottom edge.
		LayoutUtil.align(resumeButton, Anchor.CENTER, this, Anchor.CENTER_BOTTOM, 93f, 60f);
		LayoutUtil.align(menuButton, Anchor.CENTER, this, Anchor.CENTER_BOTTOM, -93f, 60f);
	}

	@Override
	public void onClick(Widget button) {
		// The click sound plays for any click, before the button is identified.
		ManagerHolder.getGameManager().postEvent(SoundEffect.CLICK);
		if (button == resumeButton) {
			RaceController.getInstance().resumePanel();
		} else if (button == menuButton) {
			// The dialog is dismissed first, so it is closed before exitToSelect runs.
			dismiss();
			RaceController.getInstance().exitToSelect();
		}
	}
}
