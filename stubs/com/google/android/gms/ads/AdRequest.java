// Stand-in for Google Mobile Ads' AdRequest: a plain request, nothing is sent.
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {

		/**
		 * Keyword is ignored here.
		 */
		public Builder addKeyword(String keyword) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
