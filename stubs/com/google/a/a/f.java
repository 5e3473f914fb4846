// Stand-in for the Google Ads SDK's mediation interstitial listener (obfuscated name), signature only.
package com.google.a.a;

public interface f {
}
