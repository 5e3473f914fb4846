// Stand-in for the Google Ads SDK's mediation banner listener (obfuscated name), signature only.
package com.google.a.a;

public interface d {
}
