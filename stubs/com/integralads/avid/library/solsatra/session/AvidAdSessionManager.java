/*
 * Stand-in for the IAS AVID ad verification library (bundled under the solsatra name): starts video and
 * display ad sessions. Nothing is measured or sent.
 */
package com.integralads.avid.library.solsatra.session;

import android.content.Context;

public class AvidAdSessionManager {
    public static a_2 startAvidVideoAdSession(Context context, g settings) {
        return new a_2(context, settings, true);
    }

    public static a_2 startAvidDisplayAdSession(Context context, g settings) {
        return new a_2(context, settings, false);
    }
}
