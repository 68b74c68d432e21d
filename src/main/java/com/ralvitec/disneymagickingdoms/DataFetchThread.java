/*
 * Fills the last id into the fetch URL template, sends the encoded request parameters, and parses
 * the JSON reply as a non-refresh response.
 */
package com.ralvitec.disneymagickingdoms;

import org.json.JSONException;
import org.json.JSONObject;

final class DataFetchThread extends Thread {
	DataFetchThread() {
	}

	public void run() {
		String url = InGameBrowser.fetchUrlTemplate;
		url = url.replace("LAST_ID", InGameBrowser.getLastId());
		String s = InGameBrowser.encodeParams(InGameBrowser.requestParams);
		s = InGameBrowser.requestUrl(url, s);
		try {
			InGameBrowser.parseResponse(new JSONObject("" + s), false);
		} catch (JSONException e) {
		}
		// The handle is cleared even when parsing fails, which marks the fetch as finished.
		InGameBrowser.fetchThread = null;
	}
}
