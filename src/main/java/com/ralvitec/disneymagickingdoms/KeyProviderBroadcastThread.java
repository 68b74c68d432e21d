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
		synchronized (DataSharing.sharedPackages) {
			// Every package in the shared list gets the same key and value.
			int size = DataSharing.sharedPackages.size();
			String r;
			for (int i = 0; i < size; i++) {
				r = DataSharing.sharedPackages.get(i);

				Uri uri = Uri.parse(("content://" + r + "/key/"));
				DataSharing.AddOrUpdate(uri, key, value);
			}
		}
	}
}
