/*
 * Tests the ads through the running game. The banner view follows hide and show messages posted to
 * the game manager. The interstitial stays loaded until the third game over in a row and is used
 * up then. The Rank button with no sign-in shows the not-logged-in toast.
 */
package com.dorrovik.moto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import com.dorrovik.moto.game.Rider;
import com.dorrovik.moto.manager.ManagerHolder;
import com.regame.crazymoto.R;
import com.telterel.k.node.FlatNode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** J18: the banner follows its messages, every third game over shows the interstitial, Rank reaches the sign-in stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GLThread.class)
public class AdsTest {

	@Test
	public void bannerInterstitialEveryThirdGameOverAndRankNotSignedIn() throws InterruptedException {
		RuntimeEnvironment.getApplication().getSharedPreferences("config", 0).edit().putBoolean("novice_tutorial", true).commit();
		GameHost.addAccelerometer();
		GameHost host = new GameHost();
		Rider rider = new Rider(host);
		ManagerHolder.getGameManager().postHideAd(); // nothing in the game sends these two
		// One frame lets the posted message reach the activity before the view's visibility is
		// checked.
		host.frames(1);
		assertEquals(View.INVISIBLE, host.activity.adView.getVisibility());
		ManagerHolder.getGameManager().postShowAd();
		host.frames(1);
		assertEquals(View.VISIBLE, host.activity.adView.getVisibility());

		host.tap((FlatNode) GameHost.field(host.topWindow(), "playButton"));
		for (int i = 1; i <= 3; i++) {
			assertTrue("not shown before game over " + i, host.activity.interstitialAd.isLoaded());
			host.tap((FlatNode) GameHost.field(host.topWindow(), "playButton"));
			rider.leaveTheRoad();
			Rider.waitForGameOver(host);
			assertEquals("GameOver", host.topWindow().getName());
			// After the first two game overs, Close returns to a screen with Play and a second of
			// frames lets it settle. The third game over stays on screen for the Rank tap.
			if (i < 3) {
				host.tap((FlatNode) GameHost.field(host.topWindow(), "closeButton"));
				host.play(1000);
			}
		}
		// isLoaded false here means the third game over showed the ad and so consumed it.
		assertFalse("shown on the third", host.activity.interstitialAd.isLoaded());

		host.tap((FlatNode) GameHost.field(host.topWindow(), "rankButton"));
		assertEquals(host.activity.getString(R.string.gms_not_login), ShadowToast.getTextOfLatestToast());
	}
}
