package com.dorrovik.moto.panels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import com.dorrovik.moto.GLThread;
import com.dorrovik.moto.GameHost;
import com.dorrovik.moto.game.GameState;
import com.dorrovik.moto.game.Rider;
import com.dorrovik.moto.manager.ManagerHolder;
import com.dorrovik.moto.profile.PlayerData;
import com.dorrovik.moto.race.PlayState;
import com.dorrovik.moto.race.RaceController;
import com.regame.crazymoto.R;
import com.telterel.k.node.SceneNode;
import com.telterel.window.Window;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** J13: the game-over window shows the score, saves the best one, credits the coins; Rank and Close. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GLThread.class)
public class GameOverTest {

	@Test
	public void gameOverCreditsCoinsSavesBestScoreAndClosesToTheMotoScreen() throws InterruptedException {
		SharedPreferences config = RuntimeEnvironment.getApplication().getSharedPreferences("config", 0);
		config.edit().putBoolean("novice_tutorial", true).putInt("best_score", 100).commit();
		GameHost.addAccelerometer();
		GameHost host = new GameHost();
		Rider rider = new Rider(host);
		host.startRace();
		for (int i = 0; i < 90; i++) {
			rider.ride(true);
		}
		for (int i = 0; i < 60 && Rider.race().getState() == GameState.Runing; i++) {
			host.tilt(9.8f, 0, 0);
		}
		Rider.waitForGameOver(host);
		Window gameOver = host.topWindow();
		assertEquals("GameOver", gameOver.getName());

		int score = (int) ManagerHolder.score;
		assertTrue(score > 100);
		assertEquals("#E18500#" + score, GameHost.field(host.widget(gameOver, "scoreLabel"), "text"));
		assertEquals(score, config.getInt("best_score", 0));
		int coins = (int) (Math.pow(score, 1.5) / 10000);
		assertEquals(1000 + coins, PlayerData.getInstance().getCash());
		assertEquals(5, PlayerData.getInstance().getCoins());
		assertFalse(((SceneNode) host.widget(gameOver, "crystalIcon")).isVisible());

		host.tap(host.widget(gameOver, "rankButton"));
		assertEquals(host.activity.getString(R.string.gms_not_login), ShadowToast.getTextOfLatestToast());

		host.tap(host.widget(gameOver, "closeButton"));
		host.frames(2);
		assertEquals("SelectMotoScene", host.sceneName());
		assertEquals(PlayState.STOP, RaceController.getInstance().getState());
	}
}
