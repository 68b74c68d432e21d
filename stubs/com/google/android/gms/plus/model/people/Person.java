// Stand-in for Google+ (people model): a person with an id, a display name and an optional image URL.
package com.google.android.gms.plus.model.people;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import com.google.android.gms.games.Players;

public class Person {
	public static class Image {
		private final String mUrl;

		Image(String url) {
			mUrl = url;
		}

		/** hasUrl */
		public boolean g() {
			return mUrl != null;
		}

		/** getUrl */
		public String f() {
			return mUrl;
		}
	}

	/** The display name split into given name (first word) and family name (the rest). */
	public static class Name {
		private final String mGiven;
		private final String mFamily;

		Name(String displayName) {
			int space = displayName.indexOf(' ');
			mGiven = space < 0 ? displayName : displayName.substring(0, space);
			mFamily = space < 0 ? null : displayName.substring(space + 1);
		}

		/** hasGivenName */
		public boolean i() {
			return mGiven != null;
		}

		/** getGivenName */
		public String h() {
			return mGiven;
		}

		/** hasFamilyName */
		public boolean g() {
			return mFamily != null;
		}

		/** getFamilyName */
		public String f() {
			return mFamily;
		}
	}

	private final String mId;
	private final String mDisplayName;
	private final String mImageUrl;

	public Person(String id, String displayName, String imageUrl) {
		mId = id;
		mDisplayName = displayName;
		mImageUrl = imageUrl;
	}

	/** The person of a Google account on the device; its image is the account's "picture" user data. */
	public static Person fromAccount(Context context, Account account) {
		return new Person(Players.playerId(account), account.name, AccountManager.get(context).getUserData(account, "picture"));
	}

	/** getDisplayName */
	public String f() {
		return mDisplayName;
	}

	/** getId */
	public String g() {
		return mId;
	}

	/** hasImage */
	public boolean i() {
		return mImageUrl != null;
	}

	/** getImage */
	public Image h() {
		return new Image(mImageUrl);
	}

	/** hasName */
	public boolean k() {
		return mDisplayName != null;
	}

	/** getName */
	public Name j() {
		return new Name(mDisplayName);
	}
}
