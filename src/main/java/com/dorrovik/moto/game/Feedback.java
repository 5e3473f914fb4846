package com.dorrovik.moto.game;

import android.content.Context;
import android.os.Vibrator;

import com.telterel.App;

/** Warns the player with a short vibration. */
public class Feedback {
	public static void play() {
		Vibrator vibrator = (Vibrator) App.activity.getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(100);
	}
}
