// Stand-in for Google Play Games: the signed-in player, made from the device's Google account. Its
// image is the URL stored under "picture" in the account's user data, if any.
package com.google.android.gms.games;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.net.Uri;

public class Player {
	private final String mName;
	private final String mPicture;

	public Player(Context context, Account account) {
		mName = account.name;
		mPicture = AccountManager.get(context).getUserData(account, "picture");
	}

	public String getDisplayName() {
		return mName;
	}

	public boolean hasIconImage() {
		return mPicture != null;
	}

	public Uri getIconImageUri() {
		return mPicture == null ? null : Uri.parse(mPicture);
	}
}
