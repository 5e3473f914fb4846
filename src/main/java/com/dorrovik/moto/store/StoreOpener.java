package com.dorrovik.moto.store;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.telterel.App;

/**
 * Opens a page with the platform's view intent.
 */
public class StoreOpener {

	/**
	 * With no app to take the URL the call does nothing.
	 */
	public static void open(String url) {
		try {
			App.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (ActivityNotFoundException e) {
			// no store app on the device: there is no page to open
		}
	}
}
