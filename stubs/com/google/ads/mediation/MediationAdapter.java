// Stand-in for the Google Ads SDK's MediationAdapter, signature only.
package com.google.ads.mediation;

public interface MediationAdapter {
}
