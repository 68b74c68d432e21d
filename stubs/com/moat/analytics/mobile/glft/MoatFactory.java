/*
 * Stand-in for the Moat viewability analytics library (bundled under com.moat): the factory that
 * the ads layer asks for a web ad tracker. No measurement is sent anywhere.
 */
package com.moat.analytics.mobile.glft;

import android.app.Activity;
import android.webkit.WebView;

public class MoatFactory {
    final Activity activity;

    MoatFactory(Activity activity) {
        this.activity = activity;
    }

    public static MoatFactory create(Activity activity) {
        return new MoatFactory(activity);
    }

    public WebAdTracker createWebAdTracker(WebView webView) {
        return new WebAdTracker(webView);
    }
}
