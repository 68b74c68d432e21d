/*
 * Mirrors the "iab_purchases" preferences in memory. load copies every entry, find searches by
 * sku, and remove drops an entry from both the map and the preferences.
 */
package com.ralvitec.disneymagickingdoms.iab;

import android.content.SharedPreferences;

import com.ralvitec.disneymagickingdoms.FrameworkApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * Pending purchases kept across runs: item id to sku, in the "iab_purchases" preferences.
 */
class PurchaseStore {
	private final Map<String, String> items = new HashMap<String, String>();

	private SharedPreferences prefs() {
		// Mode 0 is Context.MODE_PRIVATE.
		return FrameworkApplication.getContext().getSharedPreferences("iab_purchases", 0);
	}

	void load() {
		items.clear();
		for (Map.Entry<String, ?> entry : prefs().getAll().entrySet()) {
			// String.valueOf turns a non-string preference into text and a null value into "null".
			items.put(entry.getKey(), String.valueOf(entry.getValue()));
		}
	}

	String find(String sku) {
		// A linear scan; if two item ids share a sku, which one comes back is up to HashMap order,
		// and no match gives null.
		for (Map.Entry<String, String> entry : items.entrySet()) {
			if (entry.getValue().equals(sku)) {
				return entry.getKey();
			}
		}
		return null;
	}

	void remove(String itemId) {
		items.remove(itemId);
		// apply writes in the background, so the map is already updated before the file is.
		prefs().edit().remove(itemId).apply();
	}
}
