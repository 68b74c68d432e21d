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

		public boolean hasUrl() {
			return mUrl != null;
		}

		public String getUrl() {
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

		public boolean hasGivenName() {
			return mGiven != null;
		}

		public String getGivenName() {
			return mGiven;
		}

		public boolean hasFamilyName() {
			return mFamily != null;
		}

		public String getFamilyName() {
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

	public String getDisplayName() {
		return mDisplayName;
	}

	public String getId() {
		return mId;
	}

	public boolean hasImage() {
		return mImageUrl != null;
	}

	public Image getImage() {
		return new Image(mImageUrl);
	}

	public boolean hasName() {
		return mDisplayName != null;
	}

	public Name getName() {
		return new Name(mDisplayName);
	}
}
