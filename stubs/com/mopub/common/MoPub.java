// Stand-in for the MoPub SDK's MoPub (not on Maven Central): the activity lifecycle hook needs no work here.
package com.mopub.common;

import android.app.Activity;

public final class MoPub {
    public static void onCreate(Activity activity) {
    }
}
