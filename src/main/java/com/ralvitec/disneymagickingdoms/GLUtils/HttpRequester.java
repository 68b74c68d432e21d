/*
 * Sends each form-encoded POST on a new thread and publishes the body of a 200 reply in response.
 * The worker field is both the in-progress flag and the identity of the one thread allowed to
 * publish, so a late result from a cancelled or superseded request is dropped.
 */
package com.ralvitec.disneymagickingdoms.GLUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One asynchronous form POST at a time for XPlayer, which polls isInProgress() and then reads response
 * (null on failure). A set baseUrl replaces the scheme, host and port of the requested URLs.
 */
public class HttpRequester {
	static String baseUrl = null;

	volatile boolean aborted = false;
	volatile String response = null;
	private volatile Thread worker = null;
	private volatile HttpURLConnection connection = null;

	void sendRequest(String url, String params) {
		aborted = false;
		response = null;
		Thread thread = new Thread(() -> run(url, params), "HttpRequester");
		// The worker is set before start(), so isInProgress() is already true when sendRequest
		// returns.
		worker = thread;
		thread.start();
	}

	private void run(String url, String params) {
		String result = null;
		try {
			URL target = new URL(url);
			if (baseUrl != null) {
				target = new URL(new URL(baseUrl), target.getFile());
			}
			HttpURLConnection conn = (HttpURLConnection) target.openConnection();
			connection = conn;
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			try (OutputStream out = conn.getOutputStream()) {
				out.write(params.getBytes("UTF-8"));
			}
			// A status other than 200 leaves result null, as any exception does.
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				try (InputStream in = conn.getInputStream()) {
					ByteArrayOutputStream body = new ByteArrayOutputStream();
					byte[] buffer = new byte[4096];
					int count;
					while ((count = in.read(buffer)) != -1) {
						body.write(buffer, 0, count);
					}
					result = body.toString("UTF-8");
				}
			}
			conn.disconnect();
		} catch (Exception e) {
		}
		// After cancel() or a newer sendRequest(), this thread is no longer the worker and its
		// result is discarded.
		if (worker == Thread.currentThread()) {
			response = result;
			worker = null;
		}
	}

	boolean isInProgress() {
		return worker != null;
	}

	void cancel() {
		Thread thread = worker;
		// Clearing the worker first makes isInProgress() false at once and keeps the running
		// thread from publishing.
		worker = null;
		if (thread != null) {
			aborted = true;
			HttpURLConnection conn = connection;
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
