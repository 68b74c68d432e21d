// Stand-in for the AdColony SDK (not on Maven Central): configure registers the zones; a request for a
// registered zone answers filled, for any other zone not filled.
package com.adcolony.sdk;

import android.app.Activity;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public final class AdColony {
    static final Set<String> zones = new HashSet<String>();
    static AdColonyRewardListener rewardListener;
    static AdColonyAppOptions appOptions;

    /** Returns false, and registers nothing, without an activity or an app id. */
    public static boolean configure(Activity activity, AdColonyAppOptions options, String appId, String... zoneIds) {
        if (activity == null || appId == null || appId.isEmpty()) {
            return false;
        }
        appOptions = options;
        zones.addAll(Arrays.asList(zoneIds));
        return true;
    }

    public static AdColonyZone getZone(String zoneId) {
        return new AdColonyZone(zones.contains(zoneId));
    }

    public static boolean requestInterstitial(String zoneId, AdColonyInterstitialListener listener) {
        AdColonyZone zone = getZone(zoneId);
        if (zone.isValid()) {
            // In this stub the listener hears back before the call returns; the AdColony SDK
            // answers later.
            listener.onRequestFilled(new AdColonyInterstitial(listener));
        } else {
            listener.onRequestNotFilled(zone);
        }
        return zone.isValid();
    }

    public static void setRewardListener(AdColonyRewardListener listener) {
        rewardListener = listener;
    }

    public static void setAppOptions(AdColonyAppOptions options) {
        appOptions = options;
    }
}
