// Stand-in for the Google Ads SDK's AdRequest.Gender (obfuscated name), signature only.
package com.google.a;

public enum b_2 {
}
