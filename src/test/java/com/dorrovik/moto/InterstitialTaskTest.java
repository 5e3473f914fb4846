package com.dorrovik.moto;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The rule J18 rests on beyond AdsTest's third call: the sixth call finds the ad used up and the ninth reload it instead of showing. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GLThread.class)
public class InterstitialTaskTest {

	@Test
	public void unloadedAdAndNinthCallReloadInsteadOfShowing() {
		GameHost host = new GameHost();
		for (int i = 1; i <= 9; i++) {
			host.activity.showInterstitial();
			// Only calls 6 and 9 are checked; the calls in between may leave the ad shown and not
			// loaded.
			if (i == 6 || i == 9) {
				assertTrue("reloaded at " + i, host.activity.interstitialAd.isLoaded());
			}
		}
	}
}
