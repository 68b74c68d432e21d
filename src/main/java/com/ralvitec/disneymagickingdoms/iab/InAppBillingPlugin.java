/*
 * Connects the host activity to the billing code. onPluginStart stores the activity statically and
 * gives it to GMPUtils as its context. The GMPHelper entry points later read it through
 * getActivityContext. onActivityResult turns the buy screen's answer into the Bundle shape that
 * the purchase callback expects. The four pause and resume hooks do nothing.
 */
package com.ralvitec.disneymagickingdoms.iab;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.ralvitec.disneymagickingdoms.PackageUtils.plugin.Plugin;

/**
 * Keeps the activity for the billing tasks and hands the buy screen's result to the purchase callback.
 */
public class InAppBillingPlugin implements Plugin {
	private static Activity activity;

	public InAppBillingPlugin() {
	}

	static Context getActivityContext() {
		return activity;
	}

	@Override
	public void onPluginStart(Activity activity, ViewGroup rootView) {
		InAppBillingPlugin.activity = activity;
		// GMPUtils.consume uses this context for the package name.
		GMPUtils.getInstance().context = activity;
	}

	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		GMPUtils utils = GMPUtils.getInstance();
		// A result that arrives with no callback set, or with another request code, stays
		// unclaimed.
		if (utils.purchaseCallback == null || requestCode != utils.requestCode) {
			return false;
		}
		// A null intent or missing extras gives an empty bundle, so the response reads 0 and the
		// purchase data and signature come out null.
		Bundle extras = data != null && data.getExtras() != null ? data.getExtras() : new Bundle();
		int response = utils.getResponseCode(extras);
		Bundle bundle = new Bundle();
		// Keys a4 and a5 carry the code and its text, and a7 and a8 carry the store's purchase
		// JSON and signature.
		bundle.putInt("a4", response);
		bundle.putString("a5", utils.getResponseDesc(response));
		bundle.putString("a7", extras.getString("INAPP_PURCHASE_DATA"));
		bundle.putString("a8", extras.getString("INAPP_DATA_SIGNATURE"));
		utils.purchaseCallback.onResult(bundle);
		return true;
	}

	@Override
	public void onPreNativePause() {
	}

	@Override
	public void onPostNativePause() {
	}

	@Override
	public void onPreNativeResume() {
	}

	@Override
	public void onPostNativeResume() {
	}
}
