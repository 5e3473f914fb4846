/*
 * Seeds stamina and its save time, then opens the moto screen and checks the regained point, the
 * bar, the countdown, the stamina store behind "+", and the point that starting a race spends.
 */
package com.dorrovik.moto.garage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.dorrovik.moto.GLThread;
import com.dorrovik.moto.GameHost;
import com.dorrovik.moto.store.StoreItemPanel;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** J6: one stamina point back per 300 s, shown by bar and countdown; "+" opens the stamina store; a race costs one. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GLThread.class)
public class StaminaTest {

	@Test
	public void staminaComesBackIsShownAndSpentByARace() {
		// saved with 8 points one interval and 10 s ago
		long now = System.currentTimeMillis() / 1000;
		// 310 s is one 300 s interval plus 10, so 8 points become 9 with about 290 s left, which
		// shows as roughly 04:50.
		RuntimeEnvironment.getApplication().getSharedPreferences("config", 0).edit()
				.putInt("strength_count", 8).putLong("strength_save_time", now - 310).commit();
		GameHost host = new GameHost();
		host.tap("play_a");
		host.play(500);
		StaminaPanel stamina = host.shown(host.topWindow(), StaminaPanel.class).get(0);
		// Nine points are drawn as four full icons and one half icon.
		assertEquals(4, host.count(stamina, "icon_tili_full"));
		assertEquals(1, host.count(stamina, "icon_tili_half"));
		assertTrue(host.texts(stamina).toString(), host.texts(stamina).get(0).matches("#FFCC00#0[0-5]:\\d\\d"));
		// The regained point is written back to the saved count.
		assertEquals(9, host.prefs().getInt("strength_count", 0));

		host.tap(host.find(stamina, "btn_recharge_normal"));
		host.play(500);
		assertEquals("StoreWindow", host.topWindow().getName());
		List<StoreItemPanel> rows = host.shown(host.topWindow(), StoreItemPanel.class);
		assertFalse(rows.isEmpty());
		for (StoreItemPanel row : rows) {
			assertNotNull(host.find(row, "store_icon_tili"));
		}
		host.tap("btn_close_normal");
		host.play(500);

		host.tap("btnblue_normal");
		assertEquals("GameScene", host.sceneName());
		// Starting the race takes the count from 9 to 8.
		assertEquals(8, host.prefs().getInt("strength_count", 0));
	}
}
