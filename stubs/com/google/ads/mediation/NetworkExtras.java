// Stand-in for the Google Ads SDK's NetworkExtras, signature only.
package com.google.ads.mediation;

public interface NetworkExtras {
}
