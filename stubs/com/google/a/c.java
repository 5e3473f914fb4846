// Stand-in for the Google Ads SDK's AdSize (obfuscated name), signature only.
package com.google.a;

public final class c {
}
