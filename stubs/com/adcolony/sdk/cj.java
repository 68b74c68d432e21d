// Stand-in for an AdColony SDK internal type used by the bundled fragment ll.java: runs a task on the UI thread.
package com.adcolony.sdk;

import android.os.Handler;
import android.os.Looper;

class cj {
    static void a(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
