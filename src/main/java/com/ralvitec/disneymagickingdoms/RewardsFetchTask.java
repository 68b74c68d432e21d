/*
 * Fetches reward items for one game from the rewards address and reports the outcome through
 * RewardsCallback on whatever thread runs it. Each item goes to the six-argument onEvent, then the
 * server message goes to the two-string onEvent. Failures, empty lists and non-zero statuses go to
 * the status-and-text onEvent.
 */
package com.ralvitec.disneymagickingdoms;

import com.ralvitec.disneymagickingdoms.GLUtils.Device;

import org.json.JSONArray;
import org.json.JSONObject;

final class RewardsFetchTask implements Runnable {
	/** Base of the rewards address; not final, so a run or a test can point it at another host. */
	static String rewardsBaseURL = "https://igp.example";

	final String gameCode;
	final int langIndex;
	final RewardsCallback callback;

	RewardsFetchTask(String gameCode, int langIndex, RewardsCallback callback) {
		this.gameCode = gameCode;
		this.langIndex = langIndex;
		this.callback = callback;
	}

	public void run() {
		try {
			// The game version is fixed in the URL, and langIndex must be a valid index into
			// languageCodes, or the catch reports the error.
			String rewardsURL = rewardsBaseURL + "/redir/rewards.php?action=retrieveItems&game_code="
					+ gameCode
					+ "&game_ver="
					+ "1.8.0h" // gamever
					+ "&lang="
					+ IGPFreemiumActivity.languageCodes[langIndex]
					+ "&user="
					+ Device.getSerial()
					+ "&" + "hdidfv" + "=" + Device.getHDIDFV();
			String response = IGPFreemiumActivity.getHttpResponse(rewardsURL);
			if (response != null) {
				JSONObject json = new JSONObject(response);
				int status = json.getInt("status");
				// Status 0 with an empty items array reports status 0 with "No items retrieved."
				// instead of reading the message.
				if (status == 0) {
					JSONArray items = json.getJSONArray("items");
					for (int i = 0; i < items.length(); i++) {
						JSONObject item = items.getJSONObject(i);
						int id = item.getInt("id");
						String type = item.getString("type");
						int amount = item.getInt("amount");
						int isInstall = item.getInt("isInstall");
						String destGameCode = item.getString("destGameCode");
						String creation = item.getString("creation");
						this.callback.onEvent(id, type, amount, isInstall,
								destGameCode, creation);
					}
					if (items.length() != 0) {
						// On success the message is an object with a title and content; on failure
						// it is read as a plain string.
						JSONObject message = json.getJSONObject("message");
						String title = message.getString("title");
						String content = message.getString("content");
						this.callback.onEvent(title, content);
					} else {
						this.callback.onEvent(status, "No items retrieved.");
					}
				} else {
					String message = json.getString("message");
					this.callback.onEvent(status, message);
				}
			} else {
				this.callback.onEvent(-1,
						"Response is null. Check your network connection.");
			}
		} catch (Exception ex) {
			this.callback.onEvent(-1, "Exception occured: " + ex.getMessage());
		}
		System.gc();
	}
}
