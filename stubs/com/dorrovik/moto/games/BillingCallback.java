// Stand-in for BaseGameUtils' GameHelperListener: onRenderResume is sign-in succeeded, onRenderPause sign-in failed.
package com.dorrovik.moto.games;

public interface BillingCallback {
	void onRenderResume();

	void onRenderPause();
}
