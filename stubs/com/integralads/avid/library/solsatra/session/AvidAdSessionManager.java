/*
 * Stand-in for the IAS AVID ad verification library (bundled under the solsatra name): starts video and
 * display ad sessions and keeps the ones not yet ended. Nothing is measured or sent.
 */
package com.integralads.avid.library.solsatra.session;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class AvidAdSessionManager {
    static final List<a_2> activeSessions = new ArrayList<a_2>();

    public static a_2 startAvidVideoAdSession(Context context, g settings) {
        return start(context, settings, true);
    }

    public static a_2 startAvidDisplayAdSession(Context context, g settings) {
        return start(context, settings, false);
    }

    private static synchronized a_2 start(Context context, g settings, boolean isVideo) {
        a_2 session = new a_2(context, settings, isVideo);
        activeSessions.add(session);
        return session;
    }

    static synchronized void end(a_2 session) {
        activeSessions.remove(session);
    }
}
