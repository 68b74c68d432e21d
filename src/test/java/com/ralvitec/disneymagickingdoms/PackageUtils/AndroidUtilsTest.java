/*
 * Runs AndroidUtils' dialog, HTTP and proxy helpers under Robolectric and checks the engine calls
 * that ShadowEngine records. The dialog tests start the game first. They press buttons with
 * ShadowEngine.click, which also drains the main looper. Then they read AndroidUtils' static flags
 * dialogPending, dialogShowing, confirmAnswered and confirmResult. The HTTP test runs a JDK
 * HttpServer on a free local port and polls for requests that arrive asynchronously. The proxy
 * test replaces the process-wide default ProxySelector, so it restores the saved selector in
 * finally.
 */
package com.ralvitec.disneymagickingdoms.PackageUtils;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_NEUTRAL;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static com.ralvitec.disneymagickingdoms.PackageUtils.ShadowEngine.click;
import static com.ralvitec.disneymagickingdoms.PackageUtils.ShadowEngine.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.ralvitec.disneymagickingdoms.MainActivity;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.URI;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowEngine.class, ShadowEngine.Utils.class})
public class AndroidUtilsTest {

	// Shows a type-7 box with three button labels and a link, then returns the newest dialog
	// Robolectric recorded. The two flags choose whether the positive and negative buttons are
	// offered. The first test expects the title "Up|date" to be shown as "Update".
	private static AlertDialog showMessageBox(boolean positive, boolean negative) {
		AndroidUtils.ShowMessageBox(7, "Up|date", "New version", "Get", "No", "Later", positive, negative, true, "http://127.0.0.1/app");
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void messageBoxButtonsReachEngine() {
		// The activity is kept so that the intent the positive button starts can be read from its
		// shadow.
		MainActivity activity = ShadowEngine.startGame().get();
		AlertDialog dialog = showMessageBox(true, true);
		assertTrue(AndroidUtils.dialogPending && AndroidUtils.dialogShowing);
		assertEquals("Update", shadowOf(dialog).getTitle());
		// Positive opens the link as an ACTION_VIEW intent and clears dialogPending, but the box
		// stays up. Neutral then dismisses it and clears dialogShowing.
		click(BUTTON_POSITIVE);
		Intent link = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW + " http://127.0.0.1/app", link.getAction() + " " + link.getDataString());
		assertTrue(dialog.isShowing() && !AndroidUtils.dialogPending);
		click(BUTTON_NEUTRAL);
		assertFalse(dialog.isShowing() || AndroidUtils.dialogShowing);
		// A second box is needed to press negative. The last two recorded calls must be the
		// neutral and negative callbacks, each carrying type 7.
		showMessageBox(true, true);
		click(BUTTON_NEGATIVE);
		int n = ShadowEngine.calls.size();
		assertEquals(List.of("onNeutralChosen 7", "onNegativeChosen 7"), ShadowEngine.calls.subList(n - 2, n));
	}

	@Test
	public void messageBoxIsNotStackedAndBackClosesOnlyWithNegative() {
		ShadowEngine.startGame();
		AlertDialog dialog = showMessageBox(false, true);
		// A second request while a box is showing returns the same dialog instead of stacking a
		// new one.
		assertSame(dialog, showMessageBox(false, true));
		// With negative offered, BACK closes the box. Idling runs the dismissal posted to the main
		// looper before the check.
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle();
		assertFalse(dialog.isShowing());
		// With only positive offered, BACK leaves the box showing, and dialogPending must read
		// false.
		dialog = showMessageBox(true, false);
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle();
		assertTrue(dialog.isShowing() && !AndroidUtils.dialogPending);
		// Null title, text, link and labels other than "No" still give a dialog, and repeating the
		// call does not replace it.
		AndroidUtils.ShowMessageBox(7, null, null, null, "No", null, false, true, false, null);
		dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		AndroidUtils.ShowMessageBox(7, null, null, null, "No", null, false, true, false, null);
		assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void confirmDialogAnswersArePolled() {
		ShadowEngine.startGame();
		// The answer is kept for polling: confirmAnswered stays false until a button is pressed,
		// then confirmResult tells whether it was positive.
		AndroidUtils.ShowConfirmDialog("Quit?", "Sure?", true);
		assertFalse(AndroidUtils.confirmAnswered);
		click(BUTTON_POSITIVE);
		assertTrue(AndroidUtils.confirmAnswered && AndroidUtils.confirmResult);
		AndroidUtils.ShowConfirmDialog("Quit?", "Sure?", true);
		click(BUTTON_NEGATIVE);
		assertTrue(AndroidUtils.confirmAnswered && !AndroidUtils.confirmResult);
		// With the last argument false, the negative button is laid out as GONE.
		AndroidUtils.ShowConfirmDialog("Note", "No way back", false);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(View.GONE, dialog.getButton(BUTTON_NEGATIVE).getVisibility());
	}

	@Test
	public void httpGetsAreSent() throws Exception {
		ShadowEngine.startGame();
		List<String> paths = new CopyOnWriteArrayList<>();
		// Port 0 lets the OS choose a free port. The handler records method and URI, then answers
		// 204 with length -1, which means no body.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			paths.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
			exchange.sendResponseHeaders(204, -1);
			exchange.close();
		});
		server.start();
		try {
			String base = "http://127.0.0.1:" + server.getAddress().getPort();
			AndroidUtils.SendHttpGetRequests(new String[] {base + "/track?a=1", base + "/track?b=2"});
			// Waits up to 100 × 50 ms = 5 s for both requests. Sorting is needed because the two
			// can arrive in either order.
			for (int i = 0; i < 100 && paths.size() < 2; i++) Thread.sleep(50);
			Collections.sort(paths);
			assertEquals(List.of("GET /track?a=1", "GET /track?b=2"), paths);
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void proxyBypassSendsHttpDirect() {
		// EnableProxyBypass changes the JVM-wide default, so the previous selector is kept for the
		// finally block.
		ProxySelector previous = ProxySelector.getDefault();
		URI https = URI.create("https://example.test/");
		try {
			AndroidUtils.EnableProxyBypass();
			// After the bypass, http URIs get NO_PROXY, while https URIs get whatever the previous
			// selector answered.
			assertEquals(List.of(Proxy.NO_PROXY), ProxySelector.getDefault().select(URI.create("http://example.test/")));
			assertEquals(previous.select(https), ProxySelector.getDefault().select(https));
		} finally {
			ProxySelector.setDefault(previous);
		}
	}
}
