/*
 * Stores the application context in a static field at app start so any code can fetch it through
 * getContext.
 */
package com.ralvitec.disneymagickingdoms;

import android.app.Application;
import android.content.Context;
import android.util.Log;

public class FrameworkApplication extends Application {
    private static Context appContext;

    @Override // android.app.Application
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        Log.i("context", "init context");
    }

    /**
     * Returns null if called before onCreate has run, and logs whether the context is set.
     */
    public static Context getContext() {
        Log.i("context", "getting context = " + (appContext != null));
        return appContext;
    }
}
