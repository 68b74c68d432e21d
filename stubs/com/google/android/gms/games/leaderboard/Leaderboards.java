// Stand-in for Google Play Games (Leaderboards API). It keeps each player's best score per
// leaderboard for the process's life.
package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Players;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps each player's best score, always treating higher as better, whereas a real leaderboard may
 * be set to rank smaller scores first.
 */
public class Leaderboards {
	public static class SubmitScoreResult {
		private final Status mStatus;

		SubmitScoreResult(int statusCode) {
			mStatus = new Status(statusCode);
		}

		public Status getStatus() {
			return mStatus;
		}
	}

	private static final Map<String, Long> sBest = new HashMap<String, Long>();

	public PendingResult<SubmitScoreResult> submitScoreImmediate(GoogleApiClient client, String leaderboardId, long score) {
		if (!client.isConnected())
			return new PendingResult<SubmitScoreResult>(new SubmitScoreResult(Games.STATUS_CLIENT_RECONNECT_REQUIRED));
		String key = Players.playerId(client.getAccount()) + "/" + leaderboardId;
		Long best = sBest.get(key);
		if (best == null || score > best)
			sBest.put(key, score);
		return new PendingResult<SubmitScoreResult>(new SubmitScoreResult(0));
	}

	public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
		return new Intent("com.google.android.gms.games.VIEW_LEADERBOARD_SCORES").setPackage("com.google.android.gms")
				.putExtra("com.google.android.gms.games.LEADERBOARD_ID", leaderboardId);
	}

	public Intent getAllLeaderboardsIntent(GoogleApiClient client) {
		return new Intent("com.google.android.gms.games.VIEW_LEADERBOARDS").setPackage("com.google.android.gms");
	}
}
