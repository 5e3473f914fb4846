/*
 * Contract for an adapter that loads a banner of a given AdSize for an activity and hands back the
 * View to show.
 */
package com.google.ads.mediation;

import android.app.Activity;
import android.view.View;

import com.google.ads.AdSize;

public interface MediationBannerAdapter extends MediationAdapter {
  void requestBannerAd(MediationBannerListener listener, Activity activity, MediationServerParameters serverParameters, AdSize adSize, MediationAdRequest mediationAdRequest, NetworkExtras extras);

  View getBannerView();
}
