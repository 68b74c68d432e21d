/*
 * Writes one key and value only to this app's own .KeyProvider authority, taking the
 * sharedPackages lock so it does not interleave with the broadcast and delete threads.
 */
package com.ralvitec.disneymagickingdoms;

import android.net.Uri;

final class KeyProviderUpdateThread extends Thread {
	final String key;
	final String value;

	KeyProviderUpdateThread(String key, String value) {
		this.key = key;
		this.value = value;
	}

	public void run() {
		synchronized (DataSharing.sharedPackages) {
			Uri uri = Uri.parse(("content://" + FrameworkApplication.getContext()
					.getPackageName() + ".KeyProvider/key/"));
			DataSharing.AddOrUpdate(uri, key, value);
		}
	}
}
