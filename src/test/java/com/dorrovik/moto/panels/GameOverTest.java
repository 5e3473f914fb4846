/*
 * Rides a normal race, crashes it by leaving the road and waits for the game-over window. It then
 * checks the score label, the saved best score and the coin and crystal totals, and that Close
 * leads back to the moto screen.
 */
package com.dorrovik.moto.panels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import com.dorrovik.moto.GLThread;
import com.dorrovik.moto.GameHost;
import com.dorrovik.moto.game.Rider;
import com.dorrovik.moto.manager.ManagerHolder;
import com.dorrovik.moto.profile.PlayerData;
import com.dorrovik.moto.race.PlayState;
import com.dorrovik.moto.race.RaceController;
import com.telterel.k.node.FlatNode;
import com.telterel.k.node.SceneNode;
import com.telterel.window.Window;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** J13: the game-over window shows the score, saves the best one, credits the coins; Close goes back to the moto screen (Rank: AdsTest). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GLThread.class)
public class GameOverTest {

	@Test
	public void gameOverCreditsCoinsSavesBestScoreAndClosesToTheMotoScreen() throws InterruptedException {
		SharedPreferences config = RuntimeEnvironment.getApplication().getSharedPreferences("config", 0);
		// A best score of 100 is seeded, so the score of this run has to beat it and replace it.
		config.edit().putBoolean("novice_tutorial", true).putInt("best_score", 100).commit();
		GameHost.addAccelerometer();
		GameHost host = new GameHost();
		Rider rider = new Rider(host);
		host.startRace();
		for (int i = 0; i < 90; i++) {
			rider.ride(true);
		}
		rider.leaveTheRoad();
		Rider.waitForGameOver(host);
		Window gameOver = host.topWindow();
		assertEquals("GameOver", gameOver.getName());

		int score = (int) ManagerHolder.score;
		assertTrue(score > 100);
		assertEquals("#E18500#" + score, GameHost.field(GameHost.field(gameOver, "scoreLabel"), "text"));
		assertEquals(score, config.getInt("best_score", 0));
		// Coins earned are score^1.5 / 10000, truncated: a score of 2000 gives 89442.7 / 10000,
		// which is 8 coins on top of the starting 1000.
		int coins = (int) (Math.pow(score, 1.5) / 10000);
		assertEquals(1000 + coins, PlayerData.getInstance().getCash());
		// Crystals stay at 5, and since none were earned their icon is hidden.
		assertEquals(5, PlayerData.getInstance().getCoins());
		assertFalse(((SceneNode) GameHost.field(gameOver, "crystalIcon")).isVisible());

		host.tap((FlatNode) GameHost.field(gameOver, "closeButton"));
		host.frames(2);
		assertEquals("SelectMotoScene", host.sceneName());
		// Closing the window also stops the race controller.
		assertEquals(PlayState.STOP, RaceController.getInstance().getState());
	}
}
