// Stand-in for the Google Ads SDK's AdRequest, with only its Gender enum, signature only.
package com.google.ads;

public final class AdRequest {
  public enum Gender {
  }
}
