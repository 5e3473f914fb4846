/*
 * Keeps player settings and counters in static fields backed by the "config" SharedPreferences
 * file. init must run first: it stores the context, loads every value with a default, mirrors the
 * sound flag into ManagerHolder.musicOn and seeds PlayerData with the counts. Each setter updates
 * its field and commits that one key at once. Before init the context is null, so the setters
 * throw a NullPointerException.
 */
package com.dorrovik.moto;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorrovik.moto.manager.ManagerHolder;
import com.dorrovik.moto.profile.PlayerData;

public class GameConfig {
	private static boolean soundEnabled;
	private static boolean noviceTutorial;
	private static int coinCount;
	private static int crystalCount;
	private static int strengthCount;
	private static long strengthSaveTime;
	private static int carOwn;
	private static int bestScore;
	private static int selectedMoto;

	private static boolean rateIt;
	private static long lastRateWindowTime;

	public static void setCoinCount(int count) {
		coinCount = count;
		saveInt("config", "coin_count", count);
	}

	/**
	 * The count and the time are saved as two separate commits.
	 */
	public static void setStrength(int count, long time) {
		strengthCount = count;
		strengthSaveTime = time;
		saveInt("config", "strength_count", count);
		saveLong("config", "strength_save_time", time);
	}

	public static void init(Context context) {
		appContext = context;

		SharedPreferences preferences = appContext.getSharedPreferences(
				"config", Context.MODE_PRIVATE);
		soundEnabled = preferences.getBoolean("sound_enabled", true);
		ManagerHolder.musicOn = soundEnabled;
		noviceTutorial = preferences.getBoolean("novice_tutorial", false);
		// Fresh-install defaults: 1000 coins, 1 for car_own, 5 crystals, 20 strength and a best
		// score of 20000.
		coinCount = preferences.getInt("coin_count", 1000);
		carOwn = preferences.getInt("car_own", 1);
		crystalCount = preferences.getInt("crystal_count", 5);
		strengthCount = preferences.getInt("strength_count", 20);
		// -1 marks that no strength time has been saved.
		strengthSaveTime = preferences.getLong("strength_save_time", -1);
		bestScore = preferences.getInt("best_score", 20000);
		selectedMoto = preferences.getInt("selected_moto", 0);
		rateIt = preferences.getBoolean("rate_it", false);
		lastRateWindowTime = preferences.getLong("last_rate_window_time", 0);

		PlayerData.getInstance().load(coinCount, carOwn, crystalCount,
				strengthCount, strengthSaveTime);
	}

	private static void saveInt(String filename, String key, int value) {
		SharedPreferences preferences = appContext.getSharedPreferences(
				filename, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt(key, value);
		// commit writes synchronously on the calling thread; its success result is ignored.
		editor.commit();
	}

	private static void saveLong(String filename, String key, long value) {
		SharedPreferences preferences = appContext.getSharedPreferences(
				filename, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putLong(key, value);
		editor.commit();
	}

	private static void saveBoolean(String filename, String key, boolean value) {
		SharedPreferences preferences = appContext.getSharedPreferences(
				filename, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	public static void setSoundEnabled(boolean enabled) {
		soundEnabled = enabled;
		saveBoolean("config", "sound_enabled", enabled);
	}

	public static boolean isSoundEnabled() {
		return soundEnabled;
	}

	public static void setCarOwn(int car) {
		carOwn = car;
		saveInt("config", "car_own", car);
	}

	public static void setNoviceTutorial(boolean show) {
		noviceTutorial = show;
		saveBoolean("config", "novice_tutorial", show);
	}

	public static boolean isNoviceTutorial() {
		return noviceTutorial;
	}

	public static int getBestScore() {
		return bestScore;
	}

	public static void setBestScore(int score) {
		bestScore = score;
		saveInt("config", "best_score", score);
	}

	public static int getSelectedMoto() {
		return selectedMoto;
	}

	public static void setSelectedMoto(int moto) {
		selectedMoto = moto;
		saveInt("config", "selected_moto", moto);
	}

	public static void setCrystalCount(int count) {
		crystalCount = count;
		saveInt("config", "crystal_count", count);
	}

	public static boolean shouldShowRate() {
		long now = System.currentTimeMillis() / 1000;
		// Times are in seconds, so the window is 2 * 24 * 3600 = 172800. With the default window
		// time of 0, the first call returns true unless the player has rated; after
		// updateRateWindowTime it stays false for just over two days.
		return !rateIt && (now - lastRateWindowTime) > (2 * 24 * 3600);
	}

	public static void updateRateWindowTime() {
		// Stored in seconds, the unit that shouldShowRate compares against.
		long now = System.currentTimeMillis() / 1000;
		lastRateWindowTime = now;
		saveLong("config", "last_rate_window_time", lastRateWindowTime);
	}

	public static void markRated() {
		rateIt = true;
		// Once this is set, shouldShowRate returns false whatever the time.
		saveBoolean("config", "rate_it", true);
	}

	/**
	 * Assigned only by init and used by every save helper.
	 */
	private static Context appContext;
}
