// Stand-in for the Google Ads SDK's MediationServerParameters, signature only.
package com.google.ads.mediation;

public class MediationServerParameters {
}
