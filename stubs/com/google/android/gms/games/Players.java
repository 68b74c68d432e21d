// Stand-in for Google Play Games (Players API): the current player of a connected client.
package com.google.android.gms.games;

import android.accounts.Account;

import com.google.android.gms.common.api.GoogleApiClient;

public class Players {
	/** A player's id: fixed for an account name. */
	public static String playerId(Account account) {
		return Long.toString(account.name.hashCode() & 0xffffffffL);
	}

	/** Null when not connected. */
	public String getCurrentPlayerId(GoogleApiClient client) {
		return client.isConnected() ? playerId(client.getAccount()) : null;
	}

	/** Null when not connected. */
	public Player getCurrentPlayer(GoogleApiClient client) {
		return client.isConnected() ? new Player(client.getContext(), client.getAccount()) : null;
	}
}
