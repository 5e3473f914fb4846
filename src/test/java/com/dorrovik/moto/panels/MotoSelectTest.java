/*
 * Opens the moto screen with a saved set of owned motos, steps through the motos with prev and
 * next, and checks the texts and drawn models for each one, then checks that Play saves the chosen
 * index.
 */
package com.dorrovik.moto.panels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dorrovik.moto.GLThread;
import com.dorrovik.moto.GameHost;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** J3: the moto screen browses the six motos; name, price, stats and the turntable follow; Play keeps the choice. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GLThread.class)
public class MotoSelectTest {

	@Test
	public void browsingShowsEachMotoAndPlayKeepsTheChoice() {
		// a saved game that owns Hurricane and Giant
		RuntimeEnvironment.getApplication().getSharedPreferences("config", 0).edit().putInt("car_own", 3).commit();
		// car_own is a bit set indexed by moto: 3 sets bits 0 and 1, which are Hurricane and
		// Giant.
		GameHost host = new GameHost();
		host.tap("play_a");
		host.play(500);
		assertEquals("SelectMotoScene", host.sceneName());
		assertTrue(host.texts(host.topWindow()).contains("Hurricane"));
		assertEquals(new HashSet<>(Arrays.asList("Group_xuanchebeijing", "Group_moto01")), host.drawnModels());

		// From index 0, prev wraps round to the last of the six motos, Sliver; it is not owned, so
		// its price and Buy are shown.
		host.tap("btn_prev_normal");
		List<String> shown = host.texts(host.topWindow());
		assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Sliver", "100", "#212121#35.0", "#212121#8.0", "Buy")));
		assertEquals(new HashSet<>(Arrays.asList("Group_xuanchebeijing", "Group_moto06")), host.drawnModels());

		// Two taps on next go 5 → 0 → 1, which is Giant; it is owned, so Play is shown, and Play
		// then saves 1.
		host.tap("btn_next_normal");
		host.tap("btn_next_normal");
		shown = host.texts(host.topWindow());
		assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Giant", "#212121#15.0", "#212121#4.0", "Play")));
		assertEquals(new HashSet<>(Arrays.asList("Group_xuanchebeijing", "Group_moto02")), host.drawnModels());

		host.tap("btnblue_normal");
		assertEquals(1, host.prefs().getInt("selected_moto", 0));
	}
}
