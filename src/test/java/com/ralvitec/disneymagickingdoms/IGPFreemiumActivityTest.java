/*
 * Tests the promo activity IGPFreemiumActivity as started by InGamePromotionPlugin, its rewards
 * fetch through RewardsFetchTask, and the link rules of GameWebViewClient. A local server answers
 * every path with the same reply and status code, both of which a test may change between
 * requests. ShadowIgp replaces the native reward call so that rewards land in a list. Before each
 * test the server's address is set both in the shadow and as RewardsFetchTask's base URL.
 * Background work is awaited by polling while the main looper is idled.
 */
package com.ralvitec.disneymagickingdoms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.ralvitec.disneymagickingdoms.PackageUtils.InGamePromotionPlugin;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The promo screen: started by InGamePromotionPlugin, its page rules and the rewards fetch. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = IGPFreemiumActivityTest.ShadowIgp.class)
public class IGPFreemiumActivityTest {
	/** Records rewards for the engine. */
	@Implements(IGPFreemiumActivity.class)
	public static class ShadowIgp extends ShadowActivity {
		/**
		 * Base URL of the current test's server, set in setUp and read by the tests and the promo
		 * helper.
		 */
		static String server;
		/**
		 * Synchronized because the reward may arrive off the test thread; cleared in setUp because
		 * a static list outlives each test.
		 */
		static final List<String> rewards = Collections.synchronizedList(new ArrayList<String>());

		@Implementation
		protected static void nativeOnReward(int id, String type, int amount, int isInstall,
				String destGameCode, String creation) {
			// Joins the six arguments with spaces in call order, so id 3, type gems, amount 5,
			// isInstall 1 and destination OTHR give a line starting with "3 gems 5 1 OTHR",
			// followed by the creation value.
			rewards.add(id + " " + type + " " + amount + " " + isInstall + " " + destGameCode + " " + creation);
		}
	}

	/** What RewardsFetchTask reports, in order. */
	static class Events implements RewardsCallback {
		/**
		 * One entry per callback in arrival order; tests compare its toString with the expected
		 * trace.
		 */
		final List<String> list = new ArrayList<String>();

		public void onEvent(int code, String message) {
			list.add("error " + code + " " + message);
		}

		/**
		 * Records only id, type and amount, so the other three fields are not checked through this
		 * callback.
		 */
		public void onEvent(int id, String type, int amount, int isInstall, String dest, String creation) {
			list.add("item " + id + " " + type + " " + amount);
		}

		public void onEvent(String title, String content) {
			list.add("message " + title + " " + content);
		}
	}

	private HttpServer server;
	/**
	 * Path and query of every request in arrival order; synchronized because the handler thread
	 * appends to it.
	 */
	private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
	/**
	 * Volatile because the handler thread reads reply and code while the test sets them; the
	 * default reply has status 1 and a message.
	 */
	private volatile String reply = "{\"status\":1,\"message\":\"none\"}";
	private volatile int code = 200;

	@Before
	public void setUp() throws Exception {
		ShadowIgp.rewards.clear();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			requests.add(exchange.getRequestURI().toString());
			// Encoded as UTF-8 before the headers go out, so the declared length matches the bytes
			// written.
			byte[] body = reply.getBytes("UTF-8");
			exchange.sendResponseHeaders(code, body.length);
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
		});
		server.start();
		ShadowIgp.server = "http://127.0.0.1:" + server.getAddress().getPort();
		RewardsFetchTask.rewardsBaseURL = ShadowIgp.server;
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	/**
	 * Up to 250 rounds of 20 ms, about 5 s; each round idles the main looper so that work posted
	 * to it runs, and a timeout returns quietly.
	 */
	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/**
	 * One item with amount 5, isInstall 1 and destination OTHR; a null creation leaves that key
	 * out, which the parsing test uses to make an item fail.
	 */
	private static String item(int id, String type, String creation) {
		return "{\"id\":" + id + ",\"type\":\"" + type + "\",\"amount\":5,\"isInstall\":1,"
				+ "\"destGameCode\":\"OTHR\"" + (creation == null ? "" : ",\"creation\":\"" + creation + "\"") + "}";
	}

	/**
	 * Wraps items in a status 0 reply whose message object is titled Gift with content For you.
	 */
	private static String rewards(String items) {
		return "{\"status\":0,\"items\":[" + items + "],\"message\":{\"title\":\"Gift\",\"content\":\"For you\"}}";
	}

	@Test
	public void promoScreenFromItsStarterHandsRewardsToTheEngine() throws Exception {
		reply = rewards(item(3, "gems", "2026-01-02"));
		// A plain Activity serves as the game that hands the plugin its context.
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		// The plugin is started with the game activity, so the promo launched by LaunchIGP shows
		// up as that activity's next started intent.
		new InGamePromotionPlugin().onPluginStart(game, null);
		String page = ShadowIgp.server + "/promo.html";
		InGamePromotionPlugin.LaunchIGP(page, 1, "GAME");
		ActivityController<IGPFreemiumActivity> controller = Robolectric.buildActivity(
				IGPFreemiumActivity.class, shadowOf(game).getNextStartedActivity()).create();
		IGPFreemiumActivity promo = controller.get();
		assertEquals(page, shadowOf(promo.webView).getLastLoadedUrl());
		assertTrue(shadowOf(promo.webView).getJavascriptInterface("Android") instanceof VideoJsBridge);
		// Moving the promo through start, resume and visible lets its rewards fetch run; the reply
		// then produces both the dialog and the engine reward.
		controller.start().resume().visible();
		waitFor(() -> ShadowDialog.getLatestDialog() != null);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Gift", shadowOf(dialog).getTitle().toString());
		assertEquals("For you", shadowOf(dialog).getMessage().toString());
		assertEquals(Collections.singletonList("3 gems 5 1 OTHR 2026-01-02"), ShadowIgp.rewards);
		// The first request carries the game code given to LaunchIGP along with version, language
		// and user parameters.
		assertTrue(requests.get(0), requests.get(0).startsWith(
				"/redir/rewards.php?action=retrieveItems&game_code=GAME&game_ver=1.8.0h&lang=FR&user="));
		// KeyguardWaitThread resumes the page once the device is unlocked
		waitFor(() -> "javascript:onResume()".equals(shadowOf(promo.webView).getLastLoadedUrl()));
		assertEquals("javascript:onResume()", shadowOf(promo.webView).getLastLoadedUrl());
	}

	@Test
	public void rewardsParsing() {
		// Each case pairs a reply with the expected trace: two full items give two item events
		// then the message; a missing creation reports the first item, then an error and no
		// message; an empty list gives error 0; a nonzero status gives that status with its
		// message.
		String[][] cases = {
				{ rewards(item(1, "gems", "d1") + "," + item(2, "coins", "d2")),
						"[item 1 gems 5, item 2 coins 5, message Gift For you]" },
				{ rewards(item(1, "gems", "d1") + "," + item(2, "coins", null)),
						"[item 1 gems 5, error -1 Exception occured: No value for creation]" },
				{ rewards(""), "[error 0 No items retrieved.]" },
				{ "{\"status\":4,\"message\":\"Campaign over\"}", "[error 4 Campaign over]" } };
		for (String[] c : cases) {
			reply = c[0];
			Events events = new Events();
			// run() is called directly, so the fetch completes on the test thread and the list is
			// full when it returns.
			new RewardsFetchTask("G", 0, events).run();
			assertEquals(c[1], events.list.toString());
		}
		// A 500 status makes the task report a null response.
		code = 500;
		Events events = new Events();
		new RewardsFetchTask("G", 0, events).run();
		assertEquals("[error -1 Response is null. Check your network connection.]", events.list.toString());
		events = new Events();
		// A language index equal to languageCodes.length is one past the last entry, and the task
		// reports an exception.
		new RewardsFetchTask("G", IGPFreemiumActivity.languageCodes.length, events).run();
		assertTrue(events.list.get(0), events.list.get(0).startsWith("error -1 Exception occured"));
	}

	private IGPFreemiumActivity promo() throws InterruptedException {
		// The intent carries only the page URL.
		Intent intent = new Intent().putExtra(IGPFreemiumActivity.EXTRA_URL, ShadowIgp.server + "/promo.html");
		IGPFreemiumActivity promo = Robolectric.buildActivity(IGPFreemiumActivity.class, intent).setup().get();
		// its rewards fetch is done before the test goes on, so it can't reach a later test's server
		waitFor(() -> !requests.isEmpty());
		return promo;
	}

	@Test
	public void promoPageUrlRules() throws Exception {
		IGPFreemiumActivity promo = promo();
		GameWebViewClient client = new GameWebViewClient(promo);
		WebView view = promo.webView;
		String other = ShadowIgp.server + "/other.html";
		String[][] leave = { { "market://details?id=x", "market://details?id=x" },
				{ "amzn://apps/android?p=x", "amzn://apps/android?p=x" },
				{ "https://www.amazon.com/gp/1", "amzn://www.amazon.com/gp/1" },
				{ "skt:http://tstore/2", "http://tstore/2" },
				{ "link:" + other, other }, { other, other } };
		for (String[] link : leave) {
			assertTrue(client.shouldOverrideUrlLoading(view, link[0]));
			Intent intent = shadowOf(promo).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, intent.getAction());
			assertEquals(link[1], intent.getDataString());
		}
		// redirect links stay in the page; a PLAY one keeps where to go if the game can't start
		String redir = ShadowIgp.server + "/igp.example/redir/?t=bundle&ctg=PLAY";
		// The pp parameter is removed before the page loads, and urlOnResume becomes a game URL
		// with ctg FRINSTALL and old_ctg PLAY.
		assertTrue(client.shouldOverrideUrlLoading(view, redir + "&type=SKTMARKET&pp=1"));
		assertEquals(redir + "&type=SKTMARKET", shadowOf(view).getLastLoadedUrl());
		String resume = ShadowIgp.server + "/igp.example/redir/?t=game&ctg=FRINSTALL&old_ctg=PLAY&type=SKTMARKET";
		assertEquals(resume, promo.urlOnResume);
		// A redirect link whose category is not PLAY is left to the WebView.
		assertFalse(client.shouldOverrideUrlLoading(view, ShadowIgp.server + "/igp.example/redir/?ctg=GIFT"));
		// A play: link for a package that is not installed loads the saved URL, clears it and
		// starts no activity.
		assertTrue(client.shouldOverrideUrlLoading(view, "play:com.absent.game?from=promo"));
		assertEquals(resume, shadowOf(view).getLastLoadedUrl());
		assertNull(promo.urlOnResume);
		assertNull(shadowOf(promo).getNextStartedActivity());
		// back walks the page's history only when the page asked for it
		shadowOf(view).setCanGoBack(true);
		new VideoJsBridge(promo, promo, promo.mainLayout).checkBackPressed("true");
		promo.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(promo.isFinishing());
		// exit: finishes the activity.
		assertTrue(client.shouldOverrideUrlLoading(view, "exit:"));
		assertTrue(promo.isFinishing());
	}

	@Test
	public void loadErrorDialogLeavesThePromo() throws Exception {
		IGPFreemiumActivity promo = promo();
		// Error code -2 with description "offline", as a failed load reports it.
		new GameWebViewClient(promo).onReceivedError(promo.webView, -2, "offline", ShadowIgp.server);
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(promo.getString(R.string.igp_error_en), shadowOf(dialog).getMessage().toString());
		// Cancelling the dialog finishes the promo and drops its WebView.
		dialog.cancel();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(promo.isFinishing());
		assertNull(promo.webView);
	}
}
