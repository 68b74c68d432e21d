package com.solsatra.glads;

import android.os.Handler;
import android.os.Looper;

class WebViewUtils
{
    /**
     * Runs the task at once on the main thread; from any other thread it is posted there and the
     * caller waits until it is done.
     */
    static void RunOnMainThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            CompletableRunnable completable = new CompletableRunnable(task);
            new Handler(Looper.getMainLooper()).post(completable);
            // Blocks the caller until the main thread has run the task; calling from a thread the
            // main thread waits on would deadlock.
            completable.waitUntilDone();
        }
    }
}
