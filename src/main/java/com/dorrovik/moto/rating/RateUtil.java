package com.dorrovik.moto.rating;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.telterel.App;

public class RateUtil {

	/** opens the game's page on the store */
	public static void showRateDialog(Activity activity) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(App.STORE)));
	}
}
