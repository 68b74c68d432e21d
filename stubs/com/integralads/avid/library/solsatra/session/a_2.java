/*
 * Stand-in for the IAS AVID ad verification library (bundled under the solsatra name): an ad session;
 * a() registers the ad view and its activity, b() ends the session.
 */
package com.integralads.avid.library.solsatra.session;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public class a_2 {
    final Context context;
    final g settings;
    final boolean isVideo;
    View adView;
    Activity activity;
    boolean ended;

    a_2(Context context, g settings, boolean isVideo) {
        this.context = context;
        this.settings = settings;
        this.isVideo = isVideo;
    }

    public void a(View adView, Activity activity) {
        if (!ended) {
            this.adView = adView;
            this.activity = activity;
        }
    }

    public void b() {
        ended = true;
        adView = null;
        activity = null;
    }
}
