// Stand-in for the Tapjoy SDK's TapjoyConnect: no network; points earned on the shown offer wall (only a test's earnOnOfferWall) are told on the next getTapPoints.
package com.tapjoy;

import android.content.Context;

public class TapjoyConnect {
	private static TapjoyConnect instance;

	private TapjoyEarnedPointsNotifier earnedPointsNotifier;
	private boolean offersShown;
	private int points;
	private int pointsTold;

	public static void requestTapjoyConnect(Context context, String appId, String secretKey) {
		instance = new TapjoyConnect();
	}

	public static TapjoyConnect getTapjoyConnectInstance() {
		if (instance == null) {
			instance = new TapjoyConnect();
		}
		return instance;
	}

	public static void earnOnOfferWall(int amount) {
		if (getTapjoyConnectInstance().offersShown) {
			instance.points += amount;
		}
	}

	public void setEarnedPointsNotifier(TapjoyEarnedPointsNotifier notifier) {
		earnedPointsNotifier = notifier;
	}

	public void getTapPoints(TapjoyNotifier notifier) {
		notifier.getUpdatePoints("Tap Points", points);
		if (points > pointsTold && earnedPointsNotifier != null) {
			earnedPointsNotifier.earnedTapPoints(points - pointsTold);
		}
		pointsTold = points;
	}

	public void appPause() {
	}

	public void appResume() {
	}

	public void showOffers() {
		offersShown = true;
	}
}
