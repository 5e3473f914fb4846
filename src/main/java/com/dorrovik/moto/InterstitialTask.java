/*
 * Runs on the UI thread once per showInterstitial call. Every third call shows the loaded
 * interstitial, or reloads instead when none is loaded or the count is a multiple of nine.
 */
package com.dorrovik.moto;

class InterstitialTask implements Runnable {
	final GameActivity activity;

	InterstitialTask(GameActivity activity) {
		this.activity = activity;
	}

	public void run() {
		System.err.println("Show Interstitial");
		if(activity.interstitialCount%3 == 0)
		{
			// For example, counts 3 and 6 show a loaded ad, while 9 and 18 always reload.
			if(activity.interstitialCount%9 == 0 || !activity.interstitialAd.isLoaded())
			{
				activity.interstitialAd.loadAd(AdManager.createAdRequest());
			}else {
				//interstitial Ad
				activity.interstitialAd.show();
			}	
		}
		activity.interstitialCount++;
	}
}
