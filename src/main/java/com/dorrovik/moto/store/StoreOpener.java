package com.dorrovik.moto.store;

import android.content.Intent;
import android.net.Uri;

import com.telterel.App;

public class StoreOpener {

	public static void open(String url) {
		App.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
