// Stand-in for the Google Ads SDK's network extras (obfuscated name), signature only.
package com.google.a.a;

public interface j {
}
