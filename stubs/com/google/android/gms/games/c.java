// Stand-in for Play Games' Games (obfuscated name): h is the leaderboards client, which needs a signed-in account.
package com.google.android.gms.games;

import android.content.Intent;

public final class c {
	public static final Leaderboards h = new Leaderboards();

	public static final class Leaderboards {

		public void a(Object apiClient, String leaderboardId, long score) {
		}

		public Intent a(Object apiClient) {
			return null;
		}
	}
}
