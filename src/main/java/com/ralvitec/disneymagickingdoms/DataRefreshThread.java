/*
 * Fills the last id into the refresh URL template, sends the encoded request parameters, and
 * parses the JSON reply as a refresh response.
 */
package com.ralvitec.disneymagickingdoms;

import org.json.JSONException;
import org.json.JSONObject;

final class DataRefreshThread extends Thread {
	DataRefreshThread() {
	}

	public void run() {
		String url = InGameBrowser.refreshUrlTemplate;
		url = url.replace("LAST_ID", InGameBrowser.getLastId());
		String s = InGameBrowser.encodeParams(InGameBrowser.requestParams);
		s = InGameBrowser.requestUrl(url, s);
		try {
			InGameBrowser.parseResponse(new JSONObject("" + s), true);
		} catch (JSONException e) {
		}
		// The handle is cleared even when parsing fails, which marks the refresh as finished.
		InGameBrowser.refreshThread = null;
	}
}
