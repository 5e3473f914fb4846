package com.dorrovik.moto.ui.hud;

import com.dorrovik.moto.game.Phase;
import com.dorrovik.moto.manager.ManagerHolder;
import com.dorrovik.moto.race.RaceController;
import com.telterel.ui.widget.AnimatedText;
import com.telterel.window.InputEvent;
import com.telterel.window.InputListener;
import com.telterel.window.Widget;
import com.telterel.window.font.FontRegistry;
import com.telterel.window.layout.Anchor;
import com.telterel.window.layout.LayoutUtil;

/**
 * the hint of each tutorial step over the HUD
 */
public class RiderNode extends Widget {

	/** the tilt step is over: the rider got past the truck */
	public static boolean tiltPassed;

	// the tutorial distance (km/h x s) ridden to get past the truck, about five seconds
	private static final float TILT_DISTANCE = 600f;

	/**
	 * Indexed by Phase ordinal, so the order must match Phase. A phase with ordinal 4 or more
	 * throws.
	 */
	private static final String[] hints = {
		"Hold the screen to speed up",
		"Keep holding to boost to x3",
		"Tilt the phone to pass the truck",
		"Tap to start the race",
	};

	private AnimatedText hintLabel;
	private Phase phase;
	private float tiltStart;

	public RiderNode() {
		hintLabel = new AnimatedText(FontRegistry.getInstance().findFont("Fonts/enter_sansman.fnt"));
		hintLabel.setLineHeight(26);
		hintLabel.setText("");
		addChild(hintLabel);
		setVisible(false);

		// after the last step a tap starts the real run
		addListener(new InputListener(null, this) {
			@Override
			public boolean touchDown(InputEvent event, Widget widget) {
				// Touches are not consumed before the last step.
				if (phase != Phase.End) {
					return false;
				}
				hide();
				RaceController.getInstance().finishTutorial();
				return true;
			}
		});
	}

	/**
	 * Entering SpeedUp clears tiltPassed, and entering Tilt records where the distance count
	 * starts.
	 */
	public void setPhase(Phase phase) {
		this.phase = phase;
		if (phase == Phase.SpeedUp) {
			tiltPassed = false;
		} else if (phase == Phase.Tilt) {
			tiltStart = ManagerHolder.distance;
		}
		hintLabel.setText(hints[phase.ordinal()]);
		setVisible(true);
		refresh();
	}

	public void refresh() {
		relayout();
	}

	public void hide() {
		setVisible(false);
	}

	@Override
	protected void layout() {
		LayoutUtil.align(hintLabel, Anchor.CENTER, this, Anchor.CENTER, 0, getHeight() / 4);
	}

	@Override
	public void update(long delta) {
		super.update(delta);
		// Checked only while shown, and once set it stays true until the next SpeedUp.
		if (visible && phase == Phase.Tilt && ManagerHolder.distance > tiltStart + TILT_DISTANCE) {
			tiltPassed = true;
		}
	}
}
