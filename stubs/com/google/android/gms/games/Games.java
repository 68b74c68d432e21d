// Stand-in for Google Play Games: the entry points the game uses (Achievements, Leaderboards,
// Players) and the server auth code.
package com.google.android.gms.games;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.leaderboard.Leaderboards;

import java.util.UUID;

public final class Games {
	public static final Achievements Achievements = new Achievements();
	public static final Leaderboards Leaderboards = new Leaderboards();
	public static final Players Players = new Players();

	/** The status code a call on a client that is not connected answers. */
	public static final int STATUS_CLIENT_RECONNECT_REQUIRED = 2;

	public static class GetServerAuthCodeResult {
		private final Status mStatus;
		private final String mCode;

		GetServerAuthCodeResult(Status status, String code) {
			mStatus = status;
			mCode = code;
		}

		public Status getStatus() {
			return mStatus;
		}

		public String getCode() {
			return mCode;
		}
	}

	private Games() {
	}

	/** A one-time code for the game's server to exchange for the player's tokens. */
	public static PendingResult<GetServerAuthCodeResult> getGamesServerAuthCode(GoogleApiClient client, String serverClientId) {
		if (!client.isConnected())
			return new PendingResult<GetServerAuthCodeResult>(new GetServerAuthCodeResult(new Status(ConnectionResult.SIGN_IN_REQUIRED), null));
		return new PendingResult<GetServerAuthCodeResult>(new GetServerAuthCodeResult(new Status(ConnectionResult.SUCCESS), UUID.randomUUID().toString()));
	}
}
