/*
 * Receives the balance query made in onResume; both the success and failure callbacks do nothing.
 */
package com.dorrovik.moto;

import com.tapjoy.TapjoyNotifier;

class TapjoyPointsListener implements TapjoyNotifier {
	final GameActivity activity;

	TapjoyPointsListener(GameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void getUpdatePointsFailed(String error) {
		
	}
	
	@Override
	public void getUpdatePoints(String currencyName, int pointTotal) {
	}
}
