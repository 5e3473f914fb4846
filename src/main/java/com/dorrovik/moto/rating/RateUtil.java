package com.dorrovik.moto.rating;

import android.app.Activity;

import com.dorrovik.moto.store.StoreOpener;
import com.telterel.App;

public class RateUtil {

	/** opens the game's page on the store */
	public static void showRateDialog(Activity activity) {
		StoreOpener.open(App.STORE);
	}
}
