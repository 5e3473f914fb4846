// Stand-in for BaseGameUtils' GameHelper (Play Games sign-in): never signed in.
package com.dorrovik.moto.games;

import android.app.Activity;
import android.content.Intent;

public class GameHelper {
	public GameHelper(Activity activity, int clients) {
	}

	public void enableDebugLog(boolean enabled) {
	}

	public void setListener(GameHelperListener listener) {
	}

	public void onStart(Activity activity) {
	}

	public void onStop() {
	}

	public void onActivityResult(int requestCode, int responseCode, Intent intent) {
	}

	/**
	 * Always false here, while BaseGameUtils' GameHelper reports whether its Play Games client is
	 * connected.
	 */
	public boolean isSignedIn() {
		return false;
	}

	public Object getApiClient() {
		return null;
	}
}
