/*
 * Deletes the rows for one key from the key table of each authority in DataSharing.sharedPackages,
 * under the same lock as the other key-provider threads.
 */
package com.ralvitec.disneymagickingdoms;

import android.net.Uri;

final class KeyProviderDeleteThread extends Thread {
	final String key;

	KeyProviderDeleteThread(String key) {
		this.key = key;
	}

	public void run() {
		synchronized (DataSharing.sharedPackages) {
			int size = DataSharing.sharedPackages.size();
			for (int i = 0; i < size; i++) {
				String authority = DataSharing.sharedPackages.get(i);

				Uri uri = Uri.parse(("content://" + authority + "/key/"));
				try {
					// quotes in the key are doubled so they stay inside the literal
					FrameworkApplication.getContext().getContentResolver()
							.delete(uri, "key='" + String.valueOf(key).replace("'", "''") + "'", null);
				} catch (Exception e) {
				}
			}
		}
	}
}
