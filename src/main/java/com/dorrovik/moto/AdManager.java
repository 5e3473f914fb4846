/*
 * Builds keyword-tagged AdMob requests and shows the banner found in an activity's layout.
 * GameActivity and InterstitialTask also use the same request builder for interstitial loads.
 */
package com.dorrovik.moto;

import android.app.Activity;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.regame.crazymoto.R;

public class AdManager {
	
	public static final AdManager instance = new AdManager();

	public static AdRequest createAdRequest() {
		return new AdRequest.Builder().addKeyword("traffic")
				.addKeyword("moto")
				.addKeyword("racing").build();
	}

	public static void showAds(Activity activity) {
		AdView adView = (AdView) activity.findViewById(R.id.adView);
		displayBanner(adView);
	}

	private static void displayBanner(AdView adView) {
		// The banner is made visible before loading, so the ad appears once it is filled.
		adView.setVisibility(View.VISIBLE);
		adView.loadAd(createAdRequest());
	}

}
