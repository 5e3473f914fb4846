// Stand-in for the Google Ads SDK's AdSize, signature only.
package com.google.ads;

public final class AdSize {
}
