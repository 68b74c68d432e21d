/*
 * Drives XPlayer's server requests against a local JDK HttpServer that replies according to the
 * request path, and checks the error code XPlayer reports once each request has been polled to an
 * end. Each test gets a fresh server on a free port, and its address is written into
 * HttpRequester's static base URL. A path with no stored answer holds its handler on a latch,
 * which makes a slow server. Teardown cancels the player, opens the latch and stops the server.
 */
package com.ralvitec.disneymagickingdoms.GLUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XPlayerTest {
	/**
	 * Reply body for each request path, filled in by the test before it sends the request; a
	 * concurrent map because the server's handler thread reads it.
	 */
	private final Map<String, String> answers = new ConcurrentHashMap<>();
	/**
	 * Last request body received for each path, so a test can check what XPlayer sent.
	 */
	private final Map<String, String> bodies = new ConcurrentHashMap<>();
	/**
	 * Opened at most once, by a test or by teardown; until then a handler without an answer waits
	 * on it for up to 20 s and then sends an empty reply.
	 */
	private final CountDownLatch slowServer = new CountDownLatch(1);
	private HttpServer server;
	private XPlayer player;

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system pick a free port, and backlog 0 takes the system default.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			bodies.put(path, new String(exchange.getRequestBody().readAllBytes()));
			byte[] answer = answers.getOrDefault(path, "").getBytes();
			try {
				if (answer.length == 0) {
					slowServer.await(20, TimeUnit.SECONDS); // no answer yet: a slow server
				}
			} catch (InterruptedException e) {
			}
			// For an empty answer the length passed is 0, which the JDK server treats as a chunked
			// body with no data.
			exchange.sendResponseHeaders(200, answer.length);
			exchange.getResponseBody().write(answer);
			exchange.close();
		});
		server.start();
		player = new XPlayer(new Device());
		// The server's real port is known only after start, so the base URL is built here.
		HttpRequester.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void stopServer() {
		// Cancels any request of the player that is still running, then frees a handler held on
		// the latch before the server is stopped.
		player.cancel();
		slowServer.countDown();
		server.stop(0);
	}

	/**
	 * Checks up to 250 times at 20 ms intervals, about 5 s, and returns quietly on timeout so that
	 * the following assertion reports the failure.
	 */
	private static void poll(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 250 && !done.getAsBoolean(); i++) Thread.sleep(20);
	}

	@Test
	public void serverQueriesGiveCodes() throws Exception {
		// The datacenters path answers a JSON array, the urls path a JSON error object and the
		// carrier path plain text.
		answers.put("/config/CLIENT_ID/datacenters", "[{\"name\":\"eu\",\"status\":\"active\"}]");
		answers.put("/config/CLIENT_ID/datacenters/eu/urls", "{\"error\":\"unknown\"}");
		answers.put("/android/3g_carrier.php", "WIFI_3G");
		player.requestDataCenters();
		// Right after the request is sent, before any check has run, the code reads -100.
		assertEquals(-100, XPlayer.getLastErrorCode());
		poll(player::checkDataCenters);
		assertEquals(0, XPlayer.getLastErrorCode());
		assertTrue(bodies.get("/config/CLIENT_ID/datacenters").startsWith("version=2&game="));
		player.requestUrls("eu");
		poll(player::checkStatus);
		// The error object in the urls reply makes the status check end with code 40.
		assertEquals(40, XPlayer.getLastErrorCode());
		player.requestCarrier();
		poll(player::checkNetworkMode);
		assertEquals(0, XPlayer.getLastErrorCode());
	}

	@Test
	public void slowServerTimesOutAndTryAndBuyNeverPassesWithoutEngine() throws Exception {
		// No answer is stored for this path yet, so the handler blocks on the latch and the first
		// check is still false.
		player.requestNotification("&item=1");
		assertFalse(player.checkEncryptedResult());
		// 8.2 s pass for the connection and on XPlayer's clock (Robolectric's); XPlayer's own check alone ends the request
		Thread.sleep(8200);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(8200));
		assertTrue(player.checkEncryptedResult());
		assertEquals(-2, XPlayer.getLastErrorCode());
		slowServer.countDown();
		// With the latch open and an answer stored, the second request gets a reply at once; the
		// test waits for the WHTTP transfer to stop before checking.
		answers.put("/tryandbuy/notifications/", "token|0");
		player.requestNotification("&item=1");
		poll(() -> !XPlayer.getWHTTP().isInProgress());
		// the engine checks the token; its stand-in answers null, so the notification never counts
		assertThrows(NullPointerException.class, player::checkEncryptedResult);
		assertEquals(-100, XPlayer.getLastErrorCode());
	}
}
