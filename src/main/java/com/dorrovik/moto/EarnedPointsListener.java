/*
 * Credits coins when Tapjoy reports earned points. Each notification logs the old coin balance and
 * then adds the earned amount to the player's coins.
 */
package com.dorrovik.moto;

import android.util.Log;

import com.dorrovik.moto.profile.PlayerData;
import com.tapjoy.TapjoyEarnedPointsNotifier;

class EarnedPointsListener implements TapjoyEarnedPointsNotifier {
	final GameActivity activity;
	
	EarnedPointsListener(GameActivity activity) {
		this.activity = activity;
	}

	public void earnedTapPoints(int amount) {
		Log.e("tapJoy","You've just earned "+amount+" Tap Points! old: " + PlayerData.getInstance().getCoins());
		PlayerData.getInstance().addCoins(amount);
	}
}
