/*
 * Stand-in for the IAS AVID ad verification library (bundled under the solsatra name): starts video and
 * display ad sessions. Nothing is measured or sent.
 */
package com.integralads.avid.library.solsatra.session;

import android.content.Context;

public class AvidAdSessionManager {
    public static AbstractAvidAdSession startAvidVideoAdSession(Context context, ExternalAvidAdSessionContext sessionContext) {
        return new AbstractAvidAdSession(context, sessionContext, true);
    }

    public static AbstractAvidAdSession startAvidDisplayAdSession(Context context, ExternalAvidAdSessionContext sessionContext) {
        return new AbstractAvidAdSession(context, sessionContext, false);
    }
}
