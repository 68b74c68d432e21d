package com.ralvitec.disneymagickingdoms.iab;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The decoded developer payload of a purchase, a JSON object; "flag" says what to do with an unknown item.
 */
class Payload {
	private final String flag;

	Payload(String text) throws JSONException {
		// flag is null when the key is absent. Text that isn't a JSON object throws JSONException.
		flag = new JSONObject(text).optString("flag", null);
	}

	String getFlag() {
		return flag;
	}
}
