// Stand-in for Google Play services (auth): issues an opaque OAuth access token for an account.
package com.google.android.gms.auth;

import android.content.Context;

import java.util.UUID;

public final class GoogleAuthUtil {
	private GoogleAuthUtil() {
	}

	/** A new token for the account and scope; a stand-in token is a random id. */
	public static String getToken(Context context, String accountName, String scope) {
		return UUID.randomUUID().toString();
	}
}
