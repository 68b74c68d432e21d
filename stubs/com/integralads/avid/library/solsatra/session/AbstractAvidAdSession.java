/*
 * Stand-in for the IAS AVID ad verification library (bundled under the solsatra name): an ad session,
 * display or video; registerAdView() registers the ad view and its activity, endSession() ends the session.
 */
package com.integralads.avid.library.solsatra.session;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public class AbstractAvidAdSession {
    final Context context;
    final ExternalAvidAdSessionContext sessionContext;
    final boolean isVideo;
    View adView;
    Activity activity;
    boolean ended;

    AbstractAvidAdSession(Context context, ExternalAvidAdSessionContext sessionContext, boolean isVideo) {
        this.context = context;
        this.sessionContext = sessionContext;
        this.isVideo = isVideo;
    }

    public void registerAdView(View adView, Activity activity) {
        if (!ended) {
            this.adView = adView;
            this.activity = activity;
        }
    }

    public void endSession() {
        ended = true;
        adView = null;
        activity = null;
    }
}
