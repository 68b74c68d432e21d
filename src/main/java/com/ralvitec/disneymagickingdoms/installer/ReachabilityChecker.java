/*
 * Runs on a background thread: it tries to open an HTTP connection to the given URL and records in
 * the static GameInstaller.isReached whether the connect succeeded.
 */
package com.ralvitec.disneymagickingdoms.installer;

import java.net.HttpURLConnection;
import java.net.URL;

class ReachabilityChecker extends Thread {
    final GameInstaller installer;
    final String url;

    ReachabilityChecker(GameInstaller gameInstaller, String url) {
        this.installer = gameInstaller;
        this.url = url;
    }

    public void run() {
        HttpURLConnection httpURLConnection = null;
        try {
            httpURLConnection = (HttpURLConnection) new URL(this.url).openConnection();
            // Success means only that a connection opened; no response code or body is read.
            httpURLConnection.connect();
            GameInstaller.isReached = Boolean.valueOf(true);
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        } catch (Exception e) {
            // Any exception, including a malformed URL from the constructor, records false.
            GameInstaller.isReached = Boolean.valueOf(false);
        }
    }
}
