/*
 * Tests the modal browser started by AndroidDevice.LaunchModalWebView: page load, background fetch
 * and refresh, the link rules of InGameWebViewClient, the load error dialog and the joystick
 * pointer. ShadowAnswers replaces the engine callback nativeModalWebViewResponse and records each
 * answer as "action|info". A local server holds every request on a latch until the test opens it,
 * so the page can be checked before data comes back. Each reply carries last_id 40 plus the number
 * of requests served so far. The launch intent is taken from the application and turned into an
 * activity through a controller, which teardown destroys.
 */
package com.ralvitec.disneymagickingdoms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.input.InputManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.solsatra.glads.AndroidDevice;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.InputDeviceBuilder;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** The engine's modal browser: glads AndroidDevice.LaunchModalWebView, InGameBrowser and its web view client. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = InGameBrowserTest.ShadowAnswers.class)
public class InGameBrowserTest {
	/** Records what the browser answers to the engine. */
	@Implements(AndroidDevice.class)
	public static class ShadowAnswers {
		/**
		 * Static, so setUp clears it; synchronized because answers may come from a background
		 * thread.
		 */
		static final List<String> answers = Collections.synchronizedList(new ArrayList<String>());

		@Implementation
		public static void nativeModalWebViewResponse(String action, String info) {
			answers.add(action + "|" + info);
		}
	}

	private HttpServer server;
	private String base;
	private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
	/**
	 * Set by open so that teardown or a test can destroy the browser.
	 */
	private ActivityController<InGameBrowser> controller;
	/** The server answers once the test has looked at the page. */
	private final CountDownLatch answer = new CountDownLatch(1);

	@Before
	public void setUp() throws Exception {
		ShadowAnswers.answers.clear();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			// The body is read before the wait, so the form parameters are kept however long the
			// latch holds.
			String body = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
			try {
				// Waits up to 60 s; teardown opens the latch so that no handler stays blocked.
				answer.await(60, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
			}
			// Recorded only after the wait, so the list order and the reply's id follow the order
			// in which requests get past the latch.
			requests.add(exchange.getRequestURI() + " " + body);
			// The first request served makes the list size 1 and the reply last_id 41, the second
			// gives 42.
			byte[] reply = ("{\"last_id\":\"" + (40 + requests.size()) + "\"}").getBytes("UTF-8");
			exchange.sendResponseHeaders(200, reply.length);
			OutputStream out = exchange.getResponseBody();
			out.write(reply);
			out.close();
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void tearDown() {
		answer.countDown();
		if (controller != null) {
			controller.destroy();
		}
		server.stop(0);
	}

	private InGameBrowser open(String params, Message window) {
		// LaunchModalWebView starts the browser from the application, so the intent is read there;
		// setup then runs create, start and resume.
		AndroidDevice.LaunchModalWebView(params, window);
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		controller = Robolectric.buildActivity(InGameBrowser.class, intent).setup();
		return controller.get();
	}

	private static String lastUrl(InGameBrowser browser) {
		return shadowOf(browser.webView).getLastLoadedUrl();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the UI thread until the browser's polling threads have brought the condition about. */
	private static void waitUntil(BooleanSupplier done) throws InterruptedException {
		// Up to 250 rounds of 20 ms, about 5 s, idling the main looper each round; a timeout
		// returns quietly.
		for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			idle();
		}
	}

	@Test
	public void modalBrowserFetchesRefreshesAndAnswersOnBack() throws Exception {
		String page = base + "/page.html";
		// LAST_ID in both URLs is filled in by the browser, and post_params become the form body.
		InGameBrowser browser = open("{\"url\":\"" + page + "\",\"fetch_url\":\"" + base
				+ "/feed?after=LAST_ID\",\"refresh_url\":\"" + base + "/news?after=LAST_ID\","
				+ "\"post_params\":{\"user\":\"a b\"}}", null);
		assertEquals(page, lastUrl(browser));
		// Opening the latch lets the fetch request get its reply; joining fetchThread for up to 5
		// s and then idling lets the result reach the page.
		answer.countDown();
		Thread fetch = InGameBrowser.fetchThread;
		if (fetch != null) {
			fetch.join(5000);
		}
		idle();
		// Before any fetch, LAST_ID becomes 0, and the space in the form value is encoded as a
		// plus sign.
		assertEquals("/feed?after=0 user=a+b", requests.get(0));
		assertEquals("javascript:onDataFetched({\"last_id\":\"41\"})", lastUrl(browser));
		// back in front: the refresh asks for what came after the fetched id
		controller.pause().resume();
		Thread refresh = InGameBrowser.refreshThread;
		if (refresh != null) {
			refresh.join(5000);
		}
		idle();
		// The id 41 from the fetch reply replaces LAST_ID in the refresh URL.
		assertEquals("/news?after=41 user=a+b", requests.get(1));
		assertEquals("javascript:onDataRefreshed({\"last_id\":\"42\"})", lastUrl(browser));

		// Back answers Closed with empty info and finishes the browser.
		browser.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(Collections.singletonList("Closed|"), ShadowAnswers.answers);
		assertTrue(browser.isFinishing());
	}

	@Test
	public void redirectResultEndsTheWindowOpenedBrowser() {
		WebView opener = new WebView(RuntimeEnvironment.getApplication());
		// The transport sits inside a Message the way a page's window-open request carries it; the
		// browser puts its own WebView into it.
		WebView.WebViewTransport transport = opener.new WebViewTransport();
		Message window = Message.obtain(new Handler(Looper.getMainLooper()), 0, transport);
		InGameBrowser browser = open("{\"redirect_url\":\"" + base + "/done?\"}", window);
		assertSame(browser.webView, transport.getWebView());
		InGameWebViewClient client = new InGameWebViewClient(browser);
		// in redirect mode only the redirect prefix is caught
		assertFalse(client.shouldOverrideUrlLoading(browser.webView, "exit:"));
		assertFalse(client.shouldOverrideUrlLoading(browser.webView, "checkreward:x"));
		assertTrue(ShadowAnswers.answers.isEmpty());
		// The text after the redirect prefix becomes the info, here token=7, and the browser
		// finishes.
		assertTrue(client.shouldOverrideUrlLoading(browser.webView, base + "/done?token=7"));
		assertEquals(Collections.singletonList("Redirect|token=7"), ShadowAnswers.answers);
		assertTrue(browser.isFinishing());
	}

	@Test
	public void rewardDataGoesOutWhenThePageExits() {
		InGameBrowser browser = open("{}", null);
		InGameWebViewClient client = new InGameWebViewClient(browser);
		// checkreward: stores its data without closing; the next exit: sends it as the info of
		// Closed.
		assertTrue(client.shouldOverrideUrlLoading(browser.webView, "checkreward:gems=5"));
		assertFalse(browser.isFinishing());
		assertTrue(client.shouldOverrideUrlLoading(browser.webView, "exit:"));
		assertEquals(Collections.singletonList("Closed|gems=5"), ShadowAnswers.answers);
		controller.destroy();

		browser = open("{}", null);
		client = new InGameWebViewClient(browser);
		// exit: followed by checkreward: in one URL both stores the data and closes, giving
		// gold=1.
		assertTrue(client.shouldOverrideUrlLoading(browser.webView, "exit:checkreward:gold=1"));
		assertEquals("Closed|gold=1", ShadowAnswers.answers.get(1));
		assertTrue(browser.isFinishing());
	}

	@Test
	public void urlRulesOfTheBrowser() {
		InGameBrowser browser = open("{\"block_external_links\":true,\"script\":\"init()\"}", null);
		InGameWebViewClient client = new InGameWebViewClient(browser);
		WebView view = browser.webView;
		// With external links blocked, the social page, the mail link, goto:, link: and a play:
		// link for an absent package are all consumed, and none starts an activity.
		assertTrue(client.shouldOverrideUrlLoading(view, "https://m.facebook.com/page"));
		assertTrue(client.shouldOverrideUrlLoading(view, "mailto:a@b.c"));
		assertTrue(client.shouldOverrideUrlLoading(view, "goto:shop"));
		assertTrue(client.shouldOverrideUrlLoading(view, "link:http://x.y/"));
		assertTrue(client.shouldOverrideUrlLoading(view, "play:com.absent.game?ref=1"));
		assertNull(shadowOf(browser).getNextStartedActivity());
		String[][] stores = { { "market://details?id=a.b", "market://details?id=a.b" },
				{ "https://www.amazon.com/dp/1", "amzn://www.amazon.com/dp/1" },
				{ "skt:http://store/1", "http://store/1" } };
		for (String[] store : stores) {
			assertTrue(client.shouldOverrideUrlLoading(view, store[0]));
			Intent intent = shadowOf(browser).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, intent.getAction());
			assertEquals(store[1], intent.getDataString());
		}
		// A SKTMARKET redirect is reloaded without its pp parameter, while other redirect types
		// and plain pages are left to the WebView.
		assertTrue(client.shouldOverrideUrlLoading(view, base + "/redir/?type=SKTMARKET&pp=1"));
		assertEquals(base + "/redir/?type=SKTMARKET", lastUrl(browser));
		assertFalse(client.shouldOverrideUrlLoading(view, base + "/redir/?type=GAME"));
		assertFalse(client.shouldOverrideUrlLoading(view, base + "/next.html"));
		// The static flag is set directly; once false, the same external page is no longer caught.
		InGameBrowser.blockExternalLinks = false;
		assertFalse(client.shouldOverrideUrlLoading(view, "https://m.facebook.com/page"));
		// the page's script runs after each finished page
		client.onPageFinished(view, base + "/next.html");
		assertEquals("javascript:init()", lastUrl(browser));
		assertTrue(ShadowAnswers.answers.isEmpty());
		// the engine closes the browser
		InGameBrowser.CloseModalWebView();
		idle();
		assertEquals(Collections.singletonList("Closed|"), ShadowAnswers.answers);
	}

	@Test
	public void loadErrorShowsTheLanguagesTextAndClosesWithLoadPageFailed() {
		// Language 1 selects the French error text.
		InGameBrowser browser = open("{\"language\":1}", null);
		new InGameWebViewClient(browser).onReceivedError(browser.webView, -2, "offline", base);
		idle();
		// The WebView is hidden while the dialog shows.
		assertEquals(View.INVISIBLE, browser.webView.getVisibility());
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(browser.getString(R.string.igp_error_fr),
				((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
		// The positive button answers LoadPageFailed and finishes the browser.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(Collections.singletonList("LoadPageFailed|"), ShadowAnswers.answers);
		assertTrue(browser.isFinishing());
	}

	@Test
	public void attachedJoystickShowsThePointerThatTheStickMoves() throws Exception {
		// A joystick device with id 7 is registered before the browser opens, so it is present
		// when the browser starts.
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(InputManager.class)).addInputDevice(
				InputDeviceBuilder.newBuilder().setId(7).setSources(InputDevice.SOURCE_JOYSTICK).build());
		InGameBrowser browser = open("{}", null);
		waitUntil(() -> browser.overlayView.getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, browser.overlayView.getVisibility());
		View pointer = browser.pointerView;
		float startX = pointer.getX();
		MotionEvent.PointerProperties[] props = { new MotionEvent.PointerProperties() };
		MotionEvent.PointerCoords coords = new MotionEvent.PointerCoords();
		// Full deflection to the right on the X axis, sent as a move from a joystick source.
		coords.setAxisValue(MotionEvent.AXIS_X, 1f);
		long now = SystemClock.uptimeMillis();
		MotionEvent stick = MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 1, props,
				new MotionEvent.PointerCoords[] { coords }, 0, 0, 1f, 1f, 0, 0,
				InputDevice.SOURCE_JOYSTICK, 0);
		assertTrue(browser.onGenericMotionEvent(stick));
		waitUntil(() -> pointer.getX() > startX);
		assertTrue(pointer.getX() > startX);
		// far past the right edge: held at the edge
		float edge = browser.screenWidth - pointer.getWidth() / 2;
		pointer.setX(browser.screenWidth * 2);
		waitUntil(() -> pointer.getX() == edge);
		assertEquals(edge, pointer.getX(), 0.01f);
	}
}
