// Stand-in for the Google Ads SDK's mediation server parameters (obfuscated name), signature only.
package com.google.a.a;

public class g {
}
