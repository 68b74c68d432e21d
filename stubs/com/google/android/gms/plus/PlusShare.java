// Stand-in for Google+ sharing: builds the share intent for the Google+ app (text, type, link,
// image stream and recipients); the result comes back to the activity that starts it.
package com.google.android.gms.plus;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.plus.model.people.Person;

import java.util.ArrayList;
import java.util.List;

public final class PlusShare {
	public static final String EXTRA_CONTENT_URL = "com.google.android.apps.plus.CONTENT_URL";
	public static final String EXTRA_SENDER_ID = "com.google.android.apps.plus.SENDER_ID";
	public static final String EXTRA_RECIPIENT_IDS = "com.google.android.apps.plus.RECIPIENT_IDS";
	public static final String EXTRA_RECIPIENT_NAMES = "com.google.android.apps.plus.RECIPIENT_DISPLAY_NAMES";

	private PlusShare() {
	}

	public static Person createPerson(String id, String displayName) {
		return new Person(id, displayName, null);
	}

	public static class Builder {
		private final Intent mIntent = new Intent(Intent.ACTION_SEND).setPackage("com.google.android.apps.plus");

		public Builder(Activity activity) {
		}

		public Builder setText(CharSequence text) {
			mIntent.putExtra(Intent.EXTRA_TEXT, text);
			return this;
		}

		public Builder setType(String type) {
			mIntent.setType(type);
			return this;
		}

		public Builder setContentUrl(Uri url) {
			mIntent.putExtra(EXTRA_CONTENT_URL, url.toString());
			return this;
		}

		/**
		 * A second call replaces the first stream here; the real builder keeps them all and turns
		 * the intent into ACTION_SEND_MULTIPLE.
		 */
		public Builder addStream(Uri stream) {
			mIntent.putExtra(Intent.EXTRA_STREAM, stream);
			return this;
		}

		public Builder setRecipients(Person user, List<Person> recipients) {
			ArrayList<String> ids = new ArrayList<String>();
			ArrayList<String> names = new ArrayList<String>();
			for (Person person : recipients) {
				ids.add(person.getId());
				names.add(person.getDisplayName());
			}
			mIntent.putExtra(EXTRA_SENDER_ID, user.getId()).putStringArrayListExtra(EXTRA_RECIPIENT_IDS, ids)
					.putStringArrayListExtra(EXTRA_RECIPIENT_NAMES, names);
			return this;
		}

		public Intent getIntent() {
			return mIntent;
		}
	}
}
