/*
 * Closes a download's data stream and then disconnects its HTTP connection, skipping either one
 * when it is null and swallowing any exception.
 */
package com.ralvitec.disneymagickingdoms.installer;

import java.io.DataInputStream;
import java.net.HttpURLConnection;

class StreamCloser implements Runnable {
    final HttpURLConnection connection;
    final GameInstaller installer;
    final DataInputStream stream;

    StreamCloser(GameInstaller gameInstaller, DataInputStream dataInputStream, HttpURLConnection httpURLConnection) {
        this.installer = gameInstaller;
        this.stream = dataInputStream;
        this.connection = httpURLConnection;
    }

    /**
     * Both steps share one try, so if close throws, disconnect is skipped.
     */
    public void run() {
        try {
            if (this.stream != null) {
                this.stream.close();
            }
            if (this.connection != null) {
                this.connection.disconnect();
            }
        } catch (Exception e) {
        }
    }
}
