// Stand-in for Play Games' Games: Leaderboards is the leaderboards client, which needs a signed-in account.
package com.google.android.gms.games;

import android.content.Intent;

public final class Games {
	public static final Leaderboards Leaderboards = new Leaderboards();

	public static final class Leaderboards {

		public void submitScore(Object apiClient, String leaderboardId, long score) {
		}

		/**
		 * Null, unlike Play Games' Intent.
		 */
		public Intent getAllLeaderboardsIntent(Object apiClient) {
			return null;
		}
	}
}
