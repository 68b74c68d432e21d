/*
 * Wraps the private "playmobilesdk" preferences file, which holds the token, user id and session
 * flag. Every write uses commit, so it is done synchronously before the setter returns.
 */
package com.valrorel.playmobilesdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's own store of the last login: token, user id and a session flag.
 */
final class SharedPrefs {
    private static final String PREFS_NAME = "playmobilesdk";

    private final SharedPreferences prefs;

    private SharedPrefs(Context context) {
        this.prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Each call builds a new wrapper. All state lives in the preferences file, so separate
     * instances read and write the same data.
     */
    static SharedPrefs getInstance(Context context) {
        return new SharedPrefs(context);
    }

    void setSession(boolean session) {
        prefs.edit().putBoolean("session", session).commit();
    }

    void setToken(String token) {
        prefs.edit().putString("token", token).commit();
    }

    void setUserId(String userId) {
        prefs.edit().putString("userid", userId).commit();
    }

    /**
     * Removes every key in the file, the session flag included, not only the token and user id.
     */
    void clear() {
        prefs.edit().clear().commit();
    }
}
