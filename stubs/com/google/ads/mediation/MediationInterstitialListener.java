// Stand-in for the Google Ads SDK's MediationInterstitialListener, signature only.
package com.google.ads.mediation;

public interface MediationInterstitialListener {
}
