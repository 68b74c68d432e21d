// Stand-in for Google Play Games (Achievements API). It keeps each player's unlocked achievements
// and incremented steps for the process's life; any id is accepted, as there is no catalogue.
package com.google.android.gms.games.achievement;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Players;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Records unlocks and step totals, but increments never unlock anything, whereas the real API
 * unlocks an incremental achievement once its total steps are reached.
 */
public class Achievements {
	public static final int STATUS_ACHIEVEMENT_UNLOCKED = 3003;

	public static class UpdateAchievementResult {
		private final Status mStatus;

		UpdateAchievementResult(int statusCode) {
			mStatus = new Status(statusCode);
		}

		public Status getStatus() {
			return mStatus;
		}
	}

	private static final Set<String> sUnlocked = new HashSet<String>();
	private static final Map<String, Integer> sSteps = new HashMap<String, Integer>();

	private static PendingResult<UpdateAchievementResult> result(int statusCode) {
		return new PendingResult<UpdateAchievementResult>(new UpdateAchievementResult(statusCode));
	}

	public PendingResult<UpdateAchievementResult> incrementImmediate(GoogleApiClient client, String id, int numSteps) {
		if (!client.isConnected())
			return result(Games.STATUS_CLIENT_RECONNECT_REQUIRED);
		String key = Players.playerId(client.getAccount()) + "/" + id;
		Integer steps = sSteps.get(key);
		sSteps.put(key, (steps == null ? 0 : steps) + numSteps);
		return result(0);
	}

	/** An achievement unlocks once. */
	public PendingResult<UpdateAchievementResult> unlockImmediate(GoogleApiClient client, String id) {
		if (!client.isConnected())
			return result(Games.STATUS_CLIENT_RECONNECT_REQUIRED);
		boolean added = sUnlocked.add(Players.playerId(client.getAccount()) + "/" + id);
		return result(added ? 0 : STATUS_ACHIEVEMENT_UNLOCKED);
	}

	/**
	 * Changes nothing here, where the real call makes a hidden achievement visible.
	 */
	public PendingResult<UpdateAchievementResult> revealImmediate(GoogleApiClient client, String id) {
		return result(client.isConnected() ? 0 : Games.STATUS_CLIENT_RECONNECT_REQUIRED);
	}

	public Intent getAchievementsIntent(GoogleApiClient client) {
		return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS").setPackage("com.google.android.gms");
	}
}
