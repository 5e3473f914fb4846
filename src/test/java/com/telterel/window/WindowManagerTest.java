/*
 * Runs a whole GameHost under Robolectric and checks the menu engine from outside, through the
 * host's taps, key presses and timed play. It covers button presses, windows pushed with a show
 * tween and popped by Back through a hide tween, and widget rectangles in the y-up world. Every
 * test starts from a fresh host whose top window holds a click-counting button.
 */
package com.telterel.window;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import com.dorrovik.moto.GLThread;
import com.dorrovik.moto.GameHost;
import com.telterel.App;
import com.telterel.animation.TransitionListener;
import com.telterel.animation.TransitionTarget;
import com.telterel.animation.TransitionState;
import com.telterel.k.node.SceneNode;
import com.telterel.math.Rect;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Engine rules every menu job (J2-J6, J13-J17) rests on: a touch the activity posts reaches a button's click
 * through the event queue, SceneDirector and WindowManager; a window pushed on the stack takes the touches once its
 * show tween ends, and Back pops it through its hide tween; anchors lay the widgets out in the y-up world.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GLThread.class)
public class WindowManagerTest {
	private GameHost host;
	private Button music;
	/**
	 * Counts clicks on the music button and starts at zero in every test, since JUnit makes a new
	 * test object per test.
	 */
	private int clicks;

	@Before
	public void start() {
		host = new GameHost();
		music = (Button) host.topWindow().getChild(3); // cover, rate, play, music
		music.addListener(new Listener() {
			public void onClick(Widget sender) {
				clicks++;
			}
		});
	}

	@Test
	public void buttonClicksOnlyWhenPressedAndReleasedOnIt() {
		Rect r = music.transformRectWorld(new Rect());
		// Aims at the centre of the button's world rectangle so that each tap lands inside it.
		float x = r.x + r.width / 2, y = r.y + r.height / 2;
		host.tap(x, y);
		assertEquals(1, clicks);

		// A press 100 units off the centre followed by a release on the button gives no click,
		// because the press must also be on it.
		host.press(x, y + 100);
		host.release(x, y);
		assertEquals("pressed beside it", 1, clicks);

		host.press(x, y);
		assertTrue(music.pressed);
		// Sliding 80 units off while still down clears the pressed state, so the release there
		// gives no click.
		host.move(x, y + 80);
		assertFalse("slid off", music.pressed);
		host.release(x, y + 80);
		assertEquals(1, clicks);
	}

	@Test
	public void pushedWindowTakesTouchesOnceShownAndBackPopsIt() {
		Window menu = host.topWindow();
		Window rate = host.windows().pushWindowByName("RateWindow");
		assertEquals(TransitionState.STATE_IN_SHOW, rate.getWindowState());
		host.tap(rate.getChild(4)); // Later, while the window still jumps out
		assertFalse(rate.isHidden());

		// Playing 500 lets the show tween finish, which brings full scale and alpha and fades the
		// layer at index 1 to half.
		host.play(500);
		assertTrue(rate.isShown());
		assertEquals(1f, rate.getScale().x, 0f);
		assertEquals(1f, rate.getAlpha(), 0f);
		assertEquals("the fade below it", 0.5f, ((SceneNode) host.windows().getChild(1)).getAlpha(), 1e-4f);
		Rect question = rate.getChild(1).transformRectWorld(new Rect());
		Rect message = rate.getChild(2).transformRectWorld(new Rect());
		// In the y-up world a rectangle's y is its bottom, so the message's top edge sits 8 below
		// the question's bottom.
		assertEquals("laid out under its sibling", question.y - 8, message.y + message.height, 1e-3f);
		host.tap(music);
		// The count stays 0 because the rate window on top takes the tap meant for the menu.
		assertEquals("the menu below has no focus", 0, clicks);

		// Back starts the hide tween, and after playing 300 the window is detached, the menu is on
		// top again and its button clicks.
		host.key(KeyEvent.KEYCODE_BACK);
		assertEquals(TransitionState.STATE_IN_HIDE, rate.getWindowState());
		host.play(300);
		assertTrue(rate.isHidden());
		assertNull(rate.getParent());
		assertSame(menu, host.topWindow());
		host.tap(music);
		assertEquals(1, clicks);
	}

	@Test
	public void transitionListenerHearsEachEndOnce() {
		// Index 0 counts show ends and index 1 counts hide ends; an array is used because the
		// anonymous listener can only capture effectively final locals.
		final int[] ends = new int[2];
		Window rate = host.windows().pushWindowByName("RateWindow");
		rate.addListener(new TransitionListener() {
			public void onShowStart(TransitionTarget target) {
			}

			public void onHideStart(TransitionTarget target) {
			}

			public void onShowEnd(TransitionTarget target) {
				ends[0]++;
			}

			public void onHideEnd(TransitionTarget target) {
				ends[1]++;
			}
		});
		host.play(500);
		assertEquals("shown", 1, ends[0]);
		host.key(KeyEvent.KEYCODE_BACK);
		host.play(300);
		assertEquals("hidden", 1, ends[1]);
	}

	@Test
	public void windowLaysOutItsButtonsByAnchorsInTheYUpWorld() {
		Rect rate = host.topWindow().getChild(1).transformRectWorld(new Rect());
		// The rate button's left-centre sits 16 right of and 124 above the left-bottom corner, so
		// its bottom lies half its height, 32, below 124.
		assertEquals("LEFT_CENTER at LEFT_BOTTOM + (16, 124)", 16f, rate.x, 0f);
		assertEquals(124f - 32f, rate.y, 0f);
		Rect play = host.topWindow().getChild(2).transformRectWorld(new Rect());
		// Play's centre is anchored 160 above the middle of the bottom edge, so its centre x is
		// half the display width.
		assertEquals("CENTER at CENTER_BOTTOM + (0, 160)", App.display.getWidth() / 2f, play.x + play.width / 2, 0f);
		assertEquals(160f, play.y + play.height / 2, 0f);
	}

	@Test
	public void clipperMapsTheWorldOntoTheScreenAxisByAxis() {
		// Under this test display the mapping is one to one, so x, y, width and height come back
		// unchanged.
		Rect r = App.clipper.mapRect(new Rect(10, 20, 30, 40), new Rect());
		assertEquals(10f, r.x, 1e-3f);
		assertEquals(20f, r.y, 1e-3f);
		assertEquals(30f, r.width, 1e-3f);
		assertEquals(40f, r.height, 1e-3f);
	}
}
