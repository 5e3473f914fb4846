package com.telterel.n.d.scroll;

import com.telterel.animation.TransitionState;

class HideAnimListener implements a.a.l {
	final ScrollIndicator indicator;

	HideAnimListener(ScrollIndicator indicator) {
		this.indicator = indicator;
	}

	@Override
	public void a(int type, a.a.a_2 source) {
		switch (type) {
		case 4:
			this.indicator.bar.setVisible(false);
			indicator.state = TransitionState.STATE_HIDDEN;
		}
	}
};
