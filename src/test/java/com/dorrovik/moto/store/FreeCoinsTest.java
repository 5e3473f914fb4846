/*
 * Opens the store from the crystal row's "+", taps Go on the free-coins panel and fakes a visit to
 * the offer wall. Points earned while the activity is paused come back as crystals after it
 * resumes.
 */
package com.dorrovik.moto.store;

import static org.junit.Assert.assertEquals;

import com.dorrovik.moto.GLThread;
import com.dorrovik.moto.GameHost;
import com.dorrovik.moto.garage.CurrencyRow;
import com.dorrovik.moto.profile.PlayerData;
import com.tapjoy.TapjoyConnect;
import com.telterel.k.node.FlatNode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J16: Go in the store shows the offer wall; the points earned there come back as crystals. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GLThread.class)
public class FreeCoinsTest {

	@Test
	public void goShowsOffersAndEarnedPointsBecomeCrystals() {
		GameHost host = new GameHost();
		host.tap((FlatNode) GameHost.field(host.topWindow(), "playButton"));
		host.tap(((CurrencyRow) GameHost.field(GameHost.field(host.topWindow(), "resourcePanel"), "crystalRow")).getRechargeButton());
		// getCoins holds crystals here; it is read before Go to serve as the baseline.
		int crystals = PlayerData.getInstance().getCoins();

		host.tap((FlatNode) GameHost.field(GameHost.field(host.topWindow(), "freeCoinsPanel"), "goButton"));
		host.controller.pause();
		TapjoyConnect.earnOnOfferWall(30);
		host.controller.resume();
		// Two frames after the resume give the 30 earned points time to arrive.
		host.frames(2);
		assertEquals(crystals + 30, PlayerData.getInstance().getCoins());
	}
}
