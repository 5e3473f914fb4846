// Stand-in for the Google Ads SDK's mediation adapter type (obfuscated name), signature only.
package com.google.a.a;

public interface b_2 {
}
