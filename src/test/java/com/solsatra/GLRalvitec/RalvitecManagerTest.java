/*
 * Tests the PlayPark login and payment flows. ShadowEngine replaces RalvitecManager's native
 * callbacks with methods that append to engine, so each test reads what the game side received as
 * a list of strings. setUp clears that list, makes the SDK singleton initialise again with this
 * test's activity, and points every URL at a closed local port. Tests that need data answers call
 * startServer to point the test URLs at a PlayParkServer and turn on sandbox mode. Each request
 * starts a PPSWebViewActivity: next builds it from the started intent, and page reaches its
 * JavaScript bridge so the test can act as the page.
 */
package com.solsatra.GLRalvitec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.calnodor.playparksdk.PPSWebViewActivity;
import com.evvinex.playparksdk.internal.PPSConstants;
import com.evvinex.playparksdk.internal.PPSJavaScriptInterface;
import com.evvinex.playparksdk.internal.RalvitecSDKInternal;
import com.evvinex.playparksdk.internal.utils.NetworkManager;
import com.evvinex.playparksdk.internal.utils.http.HttpRequest;
import com.google.gson.JsonObject;
import com.playpark.server.PlayParkServer;
import com.valrorel.playmobilesdk.Ids;
import com.valrorel.playmobilesdk.PlayMobileSDK;
import com.valrorel.playmobilesdk.callback.WebTopUpResultCallback;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.apache.http.NameValuePair;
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
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * PlayPark account and web flows, from RalvitecManager's entries through PPSWebViewActivity and
 * the page bridge, with the data requests answered by the local PlayPark stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RalvitecManagerTest.ShadowEngine.class)
public class RalvitecManagerTest
{

	/** What reached the engine's native callbacks. */
	static final List<String> engine = new ArrayList<>();

	/**
	 * Robolectric runs these in place of the RalvitecManager methods with the same signatures;
	 * each records its kind and arguments, as in "login u1 t1".
	 */
	@Implements(RalvitecManager.class)
	public static class ShadowEngine
	{
		@Implementation
		protected static void nativeLoginOnSuccess(String name, String code) { engine.add("login " + name + " " + code); }
		@Implementation
		protected static void nativeLoginOnFailure(String error) { engine.add("loginFailed " + error); }
		@Implementation
		protected static void nativeAutoLoginOnSuccess(String name, String code) { engine.add("auto " + name + " " + code); }
		@Implementation
		protected static void nativeAutoLoginOnFailure(String error) { engine.add("autoFailed " + error); }
		@Implementation
		protected static void nativeLogoutOnSuccess() { engine.add("logout"); }
		@Implementation
		protected static void nativeBindAccountOnSuccess(String name, String code) { engine.add("bind " + name + " " + code); }
		@Implementation
		protected static void nativeBindAccountOnFailure(String error) { engine.add("bindFailed " + error); }
	}

	Activity main;
	PlayParkServer server;

	@Before
	public void setUp() throws Exception
	{
		// engine is static and survives from test to test.
		engine.clear();
		// The SDK is a process-wide singleton: let it take this test's activity as its context.
		Field init = RalvitecSDKInternal.class.getDeclaredField("_isInit");
		init.setAccessible(true);
		// Clearing the flag lets the SDK initialise again with this test's activity.
		init.setBoolean(RalvitecSDKInternal.INSTANCE, false);
		// No test reaches the hosts that the code names.
		PPSConstants.LIVE_LOGIN_URL = PPSConstants.TEST_LOGIN_URL = "http://127.0.0.1:1/play/mobile/";
		PPSConstants.LIVE_PAYMENT_URL = PPSConstants.TEST_PAYMENT_URL = "http://127.0.0.1:1/api/";
		main = Robolectric.buildActivity(Activity.class).setup().get();
		new RalvitecPlugin().onPluginStart(main, null);
	}

	@After
	public void tearDown()
	{
		if (server != null)
			server.stop();
	}

	/** Builds the activity that the last request started. */
	PPSWebViewActivity next(int mode)
	{
		// Takes the next started intent, so each call handles the next start in order. The tests
		// pair 101 with login, 102 with auto login, 103 with logout, 104 with binding, 201 with
		// web top-up, 202 with wallet payment and 203 with direct payment.
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(mode, intent.getIntExtra("mode", 0));
		return Robolectric.buildActivity(PPSWebViewActivity.class, intent).setup().get();
	}

	static WebView web(Activity a)
	{
		return (WebView) a.findViewById(Ids.web_view);
	}

	static PPSJavaScriptInterface page(Activity a)
	{
		// Fetches the bridge object registered on the WebView under the name externalcall.
		return (PPSJavaScriptInterface) shadowOf(web(a)).getJavascriptInterface("externalcall");
	}

	static String loaded(Activity a)
	{
		// Null until the page has loaded a URL, which awaitAnswer relies on.
		return shadowOf(web(a)).getLastLoadedUrl();
	}

	static void await(BooleanSupplier done) throws InterruptedException
	{
		// Allows 10 seconds of real time; each pass drains the main looper and sleeps 10 ms so the
		// request thread can progress, and fail throws to end the loop.
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean())
		{
			if (System.currentTimeMillis() > end)
				fail("timed out");
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	void startServer() throws Exception
	{
		server = new PlayParkServer();
		// Only the test URLs move to the server, and sandbox mode makes the SDK use them, as the
		// loaded URLs asserted below confirm.
		PPSConstants.TEST_LOGIN_URL = server.loginUrl();
		PPSConstants.TEST_PAYMENT_URL = server.paymentUrl();
		PlayMobileSDK.userSandbox(true);
	}

	/** Waits for the data request's answer: the page load or a dialog. */
	static void awaitAnswer(PPSWebViewActivity a) throws InterruptedException
	{
		// Done once a page has loaded, the activity is finishing, or an alert other than the
		// progress dialog is showing; ProgressDialog is itself an AlertDialog, hence the
		// exclusion.
		await(() -> loaded(a) != null || a.isFinishing()
				|| ShadowDialog.getLatestDialog() instanceof AlertDialog && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
	}

	@Test
	public void loginThroughThePage()
	{
		// The status is 3 before login and 2 after it.
		assertEquals(3, RalvitecManager.getLoginStatus());
		RalvitecManager.requestLogin();
		PPSWebViewActivity a = next(101);
		// No sandbox is set here, so the live login URL is used.
		assertTrue(loaded(a), loaded(a).startsWith(PPSConstants.LIVE_LOGIN_URL + "?partner_code=YOUR_PARTNER_CODE&device_platform=Android"));
		assertTrue(loaded(a).contains("&app_key=") && loaded(a).endsWith("&domain="));
		assertEquals("Login", ((TextView) a.findViewById(Ids.action_bar_title_text_view)).getText().toString());

		page(a).loginCallback("{\"userid\":\"u1\",\"token\":\"t1\"}");
		assertEquals("[login u1 t1]", engine.toString());
		assertTrue(a.isFinishing());
		assertTrue(RalvitecManager.isLogin());
		assertEquals(2, RalvitecManager.getLoginStatus());
	}

	@Test
	public void autoLoginThroughThePage()
	{
		RalvitecManager.requestAutoLogin();
		PPSWebViewActivity a = next(102);
		assertTrue(loaded(a).endsWith("&command=AUTOLOGIN"));
		page(a).loginCallback("{\"userid\":\"u2\",\"token\":\"t2\"}");
		assertEquals("[auto u2 t2]", engine.toString());
	}

	@Test
	public void logoutSwitchesTheAccount()
	{
		RalvitecManager.requestLogin();
		// Logs in first so that logout has a session; engine then lists both calls in order.
		page(next(101)).loginCallback("{\"userid\":\"u1\",\"token\":\"t1\"}");
		RalvitecManager.requestLogout();
		PPSWebViewActivity a = next(103);
		assertTrue(loaded(a).endsWith("&command=SWITCHACCOUNT&domain="));
		page(a).switchAccountCallback();
		assertEquals("[login u1 t1, logout]", engine.toString());
		assertFalse(RalvitecManager.isLogin());
		assertTrue(a.isFinishing());
	}

	@Test
	public void bindAccount()
	{
		RalvitecManager.requestBindAccount();
		PPSWebViewActivity a = next(104);
		assertTrue(loaded(a).endsWith("&command=BINDACCOUNT"));
		page(a).loginCallback("{\"userid\":\"u3\",\"token\":\"t3\"}");
		assertEquals("[bind u3 t3]", engine.toString());
	}

	@Test
	public void loginResultByIntent()
	{
		Intent ok = new Intent(Intent.ACTION_VIEW, Uri.parse("ralvitecplaypark://login?userid=u4&token=t4"));
		// A link carrying userid and token logs in and closes the activity; an empty intent
		// reports the failure and also closes.
		assertTrue(Robolectric.buildActivity(RalvitecActivity.class, ok).setup().get().isFinishing());
		assertEquals("[login u4 t4]", engine.toString());
		assertTrue(RalvitecManager.isLogin());

		assertTrue(Robolectric.buildActivity(RalvitecActivity.class, new Intent()).setup().get().isFinishing());
		assertEquals("loginFailed No userid and token in the intent", engine.get(1));
	}

	@Test
	public void webTopUpAgainstTheServer() throws Exception
	{
		startServer();
		RalvitecManager.showWebTopUp();
		PPSWebViewActivity a = next(201);
		awaitAnswer(a);
		// The top-up page is the server host's /topup with the partner code; the request carries
		// web_topup_mode NO and an app_key containing the "|:|:|" separator.
		assertEquals(server.loginUrl().replace("/play/mobile/", "/topup?partner_code=YOUR_PARTNER_CODE"), loaded(a));
		assertEquals("NO", server.lastRequest.get("web_topup_mode"));
		assertTrue(server.lastRequest.get("app_key").contains("|:|:|"));
		assertFalse(a.isFinishing());
	}

	@Test
	public void walletPaymentAgainstTheServer() throws Exception
	{
		startServer();
		RalvitecManager.requestWalletPayment("o1", "35", "THB", "gem1", "user9");
		PPSWebViewActivity a = next(202);
		awaitAnswer(a);
		// A wallet request is sent as CMD-2001 with the customer and item fields; the page's
		// payment callback closes the activity and clears the stored request.
		assertEquals("CMD-2001", server.lastRequest.get("command"));
		assertEquals("user9", server.lastRequest.get("merchant_customer_id"));
		assertEquals("gem1|35|THB", server.lastRequest.get("merchant_item_name") + "|"
				+ server.lastRequest.get("merchant_item_amount") + "|" + server.lastRequest.get("merchant_item_currency"));
		assertEquals(server.paymentUrl().replace("/ewallet_agent_mobile/api/", "/pay?command=CMD-2001&merchant_transaction_id=o1"), loaded(a));
		page(a).paymentCallback("{\"token\":\"o1\"}");
		assertTrue(a.isFinishing());
		assertNull(RalvitecSDKInternal.INSTANCE.getRequestWalletPaymentObject());
	}

	@Test
	public void paymentAgainstTheServer() throws Exception
	{
		startServer();
		RalvitecManager.requestDirectPayment("o2", "gem2");
		PPSWebViewActivity a = next(203);
		awaitAnswer(a);
		// A direct payment is sent as CMD-3001, and the item id arrives as merchant_customer_id.
		assertEquals("CMD-3001", server.lastRequest.get("command"));
		assertEquals("gem2", server.lastRequest.get("merchant_customer_id"));
		assertTrue(loaded(a), loaded(a).endsWith("/pay?command=CMD-3001&merchant_transaction_id=o2"));
		page(a).requestPaymentCallback("{\"token\":\"o2\"}");
		assertTrue(a.isFinishing());
	}

	@Test
	public void walletPaymentKeepsThaiItemName() throws Exception
	{
		startServer();
		RalvitecManager.requestWalletPayment("o3", "35", "THB", "\u0e40\u0e1e\u0e0a\u0e23 100", "user9");
		awaitAnswer(next(202));
		// The non-ASCII item name reaches the server unchanged.
		assertEquals("\u0e40\u0e1e\u0e0a\u0e23 100", server.lastRequest.get("merchant_item_name"));
	}

	@Test
	public void wifiWithoutMobileRadioIsWifi()
	{
		ShadowConnectivityManager connectivity = shadowOf(main.getSystemService(ConnectivityManager.class));
		connectivity.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		connectivity.setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		// With no mobile network info and a connected Wi-Fi network, the type is Wi-Fi.
		assertEquals(NetworkManager.TYPE_WIFI, new NetworkManager(main).getNetworkType());
	}

	/** Starts a web top-up whose failures the test sees. */
	PPSWebViewActivity topUp(List<String> failures)
	{
		PlayMobileSDK.showWebTopUp(main, new WebTopUpResultCallback()
		{
			@Override
			public void onSuccess()
			{
				// Recorded as "success" so that it stands apart from failure messages.
				failures.add("success");
			}

			@Override
			public void reportFailure(String message)
			{
				failures.add(message);
			}
		});
		return next(201);
	}

	/** Presses a button of the shown dialog; forgotten first, so an answer that comes at once is not missed. */
	static void press(int button)
	{
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		ShadowDialog.reset();
		// The click handler runs, and idle runs what it posts.
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void transportErrorsOfferRetryThenCancel() throws Exception
	{
		startServer();
		List<String> failures = new ArrayList<>();
		// Status 500 first shows a dialog; Retry then gets a 200 with a body that is not JSON, and
		// Cancel reports a single -300 failure and closes.
		server.httpStatus = 500;
		PPSWebViewActivity a = topUp(failures);
		awaitAnswer(a);
		server.httpStatus = 200;
		server.rawReply = "not json";
		press(DialogInterface.BUTTON_POSITIVE); // Retry sends again, now answered with no JSON
		awaitAnswer(a);
		press(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(1, failures.size());
		assertTrue(failures.get(0), failures.get(0).startsWith("{code:-300,"));
		assertTrue(a.isFinishing());

		// Not 200: -501; a refused connection: -300.
		server.rawReply = null;
		server.httpStatus = 404;
		awaitAnswer(a = topUp(failures));
		press(DialogInterface.BUTTON_NEGATIVE);
		assertEquals("{code:-501,description:'Server unreachable, please checking network connection'}", failures.get(1));
		server.stop();
		// Clearing the field keeps tearDown from stopping the server again; its port is now
		// closed, so the next top-up fails with -300.
		server = null;
		awaitAnswer(a = topUp(failures));
		press(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(failures.get(2), failures.get(2).startsWith("{code:-300,"));
	}

	@Test
	public void serverErrorCodeFailsAndCloses() throws Exception
	{
		startServer();
		// A server error code with a description is reported as is, and the page closes without
		// asking.
		server.errorCode = 7;
		server.errorDescription = "Out of stock";
		List<String> failures = new ArrayList<>();
		PPSWebViewActivity a = topUp(failures);
		awaitAnswer(a);
		assertEquals("[{code:7,description:'Out of stock'}]", failures.toString());
		assertTrue(a.isFinishing());
	}

	@Test
	public void timeoutAbortsWith502() throws Exception
	{
		startServer();
		// The 3000 ms reply delay exceeds the 200 ms timeout, so the request is aborted with -502.
		server.delayMillis = 3000;
		AtomicReference<String> result = new AtomicReference<>();
		HttpRequest request = new HttpRequest(false);
		request.setTimeout(200);
		request.sendRequest(server.paymentUrl(), new ArrayList<NameValuePair>(), new HttpRequest.HttpRequestCallback()
		{
			@Override
			public void onSuccess(JsonObject json)
			{
				result.set("success");
			}

			@Override
			public void onFailure(String error)
			{
				result.set(error);
			}
		});
		await(() -> result.get() != null);
		assertEquals("{code:-502,description:'Http request is abort'}", result.get());
	}

	@Test
	public void userCancelAndBadPageAnswers()
	{
		RalvitecManager.requestLogin();
		PPSWebViewActivity a = next(101);
		page(a).loginCallback("{\"userid\":\"u1\"}"); // no token: -300, the page stays
		assertFalse(a.isFinishing());
		// The close button reports -301 User cancelled; login and auto-login failures carry the
		// RequestLogin.onFailure prefix, while binding failures do not.
		a.findViewById(Ids.close_button).performClick();
		assertTrue(a.isFinishing());
		assertTrue(engine.get(0), engine.get(0).startsWith("loginFailed RequestLogin.onFailure ==> message: {code:-300,"));
		assertEquals("loginFailed RequestLogin.onFailure ==> message: {code:-301,description:'User cancelled'}", engine.get(1));

		RalvitecManager.requestBindAccount();
		// Closing from the page and pressing back also count as a user cancel.
		page(next(104)).closeWebView();
		RalvitecManager.requestAutoLogin();
		next(102).onBackPressed();
		assertEquals("bindFailed {code:-301,description:'User cancelled'}", engine.get(2));
		assertEquals("autoFailed RequestLogin.onFailure ==> message: {code:-301,description:'User cancelled'}", engine.get(3));
		assertFalse(RalvitecManager.isLogin());
	}

	@Test
	public void modeSurvivesRecreation()
	{
		RalvitecManager.requestLogout();
		Intent intent = shadowOf(main).getNextStartedActivity();
		ActivityController<PPSWebViewActivity> c = Robolectric.buildActivity(PPSWebViewActivity.class, intent).setup();
		// Recreation rebuilds from the same intent, and the switch-account title and command
		// remain.
		c.recreate();
		assertEquals("Switch Account", ((TextView) c.get().findViewById(Ids.action_bar_title_text_view)).getText().toString());
		assertTrue(loaded(c.get()).endsWith("&command=SWITCHACCOUNT&domain="));

		// A game token request keeps its target partner code too.
		intent = new Intent(main, PPSWebViewActivity.class).putExtra("mode", 105).putExtra("gamePartnerCode", "GAME2");
		c = Robolectric.buildActivity(PPSWebViewActivity.class, intent).setup();
		c.recreate();
		assertTrue(loaded(c.get()), loaded(c.get()).endsWith("&command=REQUESTTOKEN&target_partner_code=GAME2"));
	}

	@Test
	public void resetAppKeyAnswersOnlyDottedNames()
	{
		RalvitecManager.requestLogin();
		PPSWebViewActivity a = next(101);
		String before = RalvitecSDKInternal.INSTANCE.getAppkey();
		// A callback made of dotted names gets a new key and a javascript: call that passes the
		// key in quotes.
		page(a).resetAppKey("{\"callback\":\"pps.onKey\"}");
		String key = RalvitecSDKInternal.INSTANCE.getAppkey();
		assertFalse(key.equals(before));
		assertEquals("javascript:pps.onKey('" + key + "')", loaded(a));
		// For any other callback text the key still changes, but no new URL is loaded, so the last
		// one stays the earlier call.
		page(a).resetAppKey("{\"callback\":\"alert(1);x\"}");
		assertFalse(key.equals(RalvitecSDKInternal.INSTANCE.getAppkey()));
		assertEquals("javascript:pps.onKey('" + key + "')", loaded(a));
	}
}
