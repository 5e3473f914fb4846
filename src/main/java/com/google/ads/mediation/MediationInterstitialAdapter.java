/*
 * Contract for an adapter that requests a full-screen interstitial ad for an activity and shows it
 * on demand.
 */
package com.google.ads.mediation;

import android.app.Activity;

public interface MediationInterstitialAdapter extends MediationAdapter {
  void requestInterstitialAd(MediationInterstitialListener listener, Activity activity, MediationServerParameters serverParameters, MediationAdRequest mediationAdRequest, NetworkExtras extras);

  void showInterstitial();
}
