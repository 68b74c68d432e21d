/*
 * Posts Moat web ad tracking for a web view to the UI thread, only on API 15 and above.
 */
package com.solsatra.glads;

import android.os.Build;

public class MoatSDK {
	public static void OnCreateWebView(Object webViewHolder) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
			GLAdsV2.parentView.post(new MoatTrackRunnable(webViewHolder));
	}
}
