package com.dorrovik.moto.manager;

import android.os.Handler;

import com.dorrovik.moto.GameEngine;
import com.dorrovik.moto.ui.UiGroups;

/** Shared game state and the managers the screens reach. */
public final class ManagerHolder {
	public static Handler handler;

	/** sound switch of the main menu, seeded from the saved settings */
	public static boolean musicOn = true;

	/** the player holds accelerate */
	public static boolean accelerating;

	/**
	 * Kept as a float and cut to an int only for display.
	 */
	public static float score;

	/** metres ridden in this race */
	public static float distance;

	/** world position of the moto along the road */
	public static float travelDistance;

	/** current speed of the moto, km/h */
	public static int speed;

	/**
	 * Null until setGame is called, and so is getGameManager().
	 */
	private static GameEngine game;

	/**
	 * Null until setUiGroups is called.
	 */
	private static UiGroups uiGroups;

	public static void setGame(GameEngine engine) {
		game = engine;
	}

	public static GameEngine getGameManager() {
		return game;
	}

	public static void setUiGroups(UiGroups groups) {
		uiGroups = groups;
	}

	public static UiGroups getUiGroups() {
		return uiGroups;
	}
}
