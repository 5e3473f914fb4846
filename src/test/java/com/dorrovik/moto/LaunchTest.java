/*
 * Starts the game once and checks the first screen: the cover scene with the main menu on top,
 * plus one texture region and one font loaded during startup.
 */
package com.dorrovik.moto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.telterel.texture.TextureManager;
import com.telterel.window.font.FontRegistry;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J1: the game starts from GameActivity and shows the cover scene with the main menu. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GLThread.class)
public class LaunchTest {

	@Test
	public void launchShowsCoverSceneWithMainMenu() {
		GameHost host = new GameHost();
		// Printed before the assertions, so a failing run still shows which scene and window came
		// up.
		System.out.println("shown: scene " + host.sceneName() + ", window " + host.topWindow().getName());

		assertEquals("CoverScene", host.sceneName());
		assertEquals("GameMenu", host.topWindow().getName());
		assertNotNull(TextureManager.getInstance().getRegion("play_a"));
		assertNotNull(FontRegistry.getInstance().findFont("Fonts/number/score_num"));
	}
}
