/*
 * Android Handler that turns message codes into UI, leaderboard and sound actions on the handler's
 * thread. Codes 4 and 5 show or hide the ad view. Codes 7 and 8 use the games client of the
 * current GameActivity. Code 9 plays the SoundEffect in msg.obj, code 10 pauses sounds, and any
 * other code is ignored.
 */
package com.dorrovik.moto;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.dorrovik.moto.games.GameHelper;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.games.Games;
import com.telterel.App;
import com.telterel.sound.SoundEffect;
import com.regame.crazymoto.R;

public class AdMessageHandler extends Handler {
	protected boolean ready = false;
	protected AdView adView;

	public AdMessageHandler(AdView adview) {
		adView = adview;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 4:
			adView.setVisibility(View.VISIBLE);
			break;
		case 5:
			adView.setVisibility(View.INVISIBLE);
			break;
		case 7: {
			GameHelper client = ((GameActivity) App.activity)
					.getGameHelper();
			// arg1 carries the score and arg2 the distance; when the client is not signed in, both
			// are dropped rather than queued.
			int score = msg.arg1;
			int distance = msg.arg2;
			if (client.isSignedIn()) {
				Games.Leaderboards.submitScore(client.getApiClient(),
						App.activity.getString(R.string.leaderboard_top_scores),
						score);
				Games.Leaderboards.submitScore(client.getApiClient(),
						App.activity
								.getString(R.string.leaderboard_top_distance),
						distance);
			}
		}
			break;
		case 8: {
			GameHelper client = ((GameActivity) App.activity)
					.getGameHelper();
			if (client.isSignedIn()) {
				// The result comes back to the activity under request code 5001.
				App.activity
				.startActivityForResult(
						Games.Leaderboards.getAllLeaderboardsIntent(client.getApiClient()),
						5001);
			} else {
				Toast.makeText(App.activity, App.activity.getString(R.string.gms_not_login), Toast.LENGTH_SHORT).show();
			}
		}
			break;
		case 9: {
			// msg.obj must hold a SoundEffect, or this cast throws.
			SoundEffect effect = (SoundEffect) msg.obj;
			((GameActivity) App.activity).playSound(effect);
			break;
		}
		case 10:
			((GameActivity) App.activity).pauseSounds();
			break;
		default:
			break;
		}
	}
}
