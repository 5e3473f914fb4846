// Stand-in for the Google Ads SDK's MediationBannerListener, signature only.
package com.google.ads.mediation;

public interface MediationBannerListener {
}
