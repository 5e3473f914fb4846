// Stand-in for the Tapjoy SDK's TapjoyConnect: no network, keeps the notifiers it is given, shows no offers.
package com.tapjoy;

import android.content.Context;

public class TapjoyConnect {
	private static TapjoyConnect instance;

	private TapjoyEarnedPointsNotifier earnedPointsNotifier;
	private TapjoyNotifier notifier;

	public static void requestTapjoyConnect(Context context, String appId, String secretKey) {
		instance = new TapjoyConnect();
	}

	public static TapjoyConnect getTapjoyConnectInstance() {
		if (instance == null) {
			instance = new TapjoyConnect();
		}
		return instance;
	}

	public void setEarnedPointsNotifier(TapjoyEarnedPointsNotifier notifier) {
		earnedPointsNotifier = notifier;
	}

	public void getTapPoints(TapjoyNotifier notifier) {
		this.notifier = notifier;
	}

	public void appPause() {
	}

	public void appResume() {
	}

	public void showOffers() {
	}
}
