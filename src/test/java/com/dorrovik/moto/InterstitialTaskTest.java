package com.dorrovik.moto;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The rule J18 rests on: every third call shows a loaded interstitial, but the ninth and any unloaded one reload instead. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GLThread.class)
public class InterstitialTaskTest {

	@Test
	public void everyThirdShowsExceptNinthAndUnloaded() {
		GameHost host = new GameHost();
		StringBuilder loaded = new StringBuilder();
		for (int i = 1; i <= 12; i++) {
			host.activity.showInterstitial();
			loaded.append(host.activity.interstitialAd.isLoaded() ? 'L' : '-');
		}
		// shown at 3 and 12; reloaded at 6 (used up) and 9
		assertEquals("LL---LLLLLL-", loaded.toString());
	}
}
