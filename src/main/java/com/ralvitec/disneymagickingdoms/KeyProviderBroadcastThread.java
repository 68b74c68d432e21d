/*
 * Writes one key and value to the key table of every authority in DataSharing.sharedPackages, off
 * the UI thread.
 */
package com.ralvitec.disneymagickingdoms;

import android.net.Uri;

final class KeyProviderBroadcastThread extends Thread {
	final String key;
	final String value;

	KeyProviderBroadcastThread(String key, String value) {
		this.key = key;
		this.value = value;
	}

	public void run() {
		// Holding the list's lock for the whole loop keeps its size fixed and serializes this with
		// the other key-provider threads; an empty list writes nothing.
		synchronized (DataSharing.sharedPackages) {
			int size = DataSharing.sharedPackages.size();
			String authority;
			for (int i = 0; i < size; i++) {
				authority = DataSharing.sharedPackages.get(i);

				Uri uri = Uri.parse(("content://" + authority + "/key/"));
				DataSharing.AddOrUpdate(uri, key, value);
			}
		}
	}
}
