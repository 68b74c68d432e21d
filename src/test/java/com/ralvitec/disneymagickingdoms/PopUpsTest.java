/*
 * Drives PopUpsBridgeClass, the static entry points the engine calls, against the WebView pop-up
 * that PopUpsManager builds on MainActivity. A shadow records the three native callbacks as text:
 * errors, view states and tracked links. Each test starts a visible activity, writes a small
 * offer.html into its files directory, initialises the pop-ups and sets their size. Robolectric's
 * WebView loads nothing, so finishLoading replays the client's page-start and page-finish
 * callbacks by hand. The views observed here are -1 after destroy, 1 while hidden and 2 while
 * visible.
 */
package com.ralvitec.disneymagickingdoms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralvitec.disneymagickingdoms.PackageUtils.bridge.InputEventHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * The engine's pop-up calls through PopUpsBridgeClass, on the layout MainActivity hands it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PopUpsTest.ShadowPopUpsNatives.class)
public class PopUpsTest {
	/** Records what reaches the engine. */
	@Implements(PopUpsBridgeClass.class)
	public static class ShadowPopUpsNatives {
		/**
		 * Static, so setUp clears it to keep one test's callbacks out of the next.
		 */
		static final List<String> calls = new ArrayList<String>();

		@Implementation
		public static void nativeOnErrorMessage(int error) {
			calls.add("error " + error);
		}

		@Implementation
		public static void nativeOnViewState(int state) {
			calls.add("state " + state);
		}

		@Implementation
		public static void nativeOnAssetTracking(String log) {
			calls.add("track " + log);
		}
	}

	private MainActivity activity;
	private File page;

	@Before
	public void setUp() throws Exception {
		ShadowPopUpsNatives.calls.clear();
		// visible, so that posts to the pop-up's view run
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Consumes the activity MainActivity starts during setup, so later reads see only what
		// pop-up links start.
		shadowOf(activity).getNextStartedActivity();
		page = new File(activity.getFilesDir(), "offer.html");
		FileWriter out = new FileWriter(page);
		out.write("<html><body>offer</body></html>");
		out.close();
		// InitPopUps must succeed before sizing and showing. The last two size arguments reappear
		// as width and height in the page URL.
		assertTrue(PopUpsBridgeClass.InitPopUps());
		PopUpsBridgeClass.SetPopUpsViewSize(10, 20, 800, 600);
	}

	private int show(String params) {
		return PopUpsBridgeClass.ShowPopUpsView(page.getPath(), params);
	}

	/**
	 * Reaches through the manager's singleton to the WebView being inspected.
	 */
	private WebView view() {
		return PopUpsManager.GetInstance().getPopupView().webView;
	}

	private WebViewClient client(WebView view) {
		return shadowOf(view).getWebViewClient();
	}

	/**
	 * Replays start and finish for the last loaded URL. The view turns VISIBLE and state 2 is
	 * reported only after the finish.
	 */
	private void finishLoading() {
		WebView view = view();
		client(view).onPageStarted(view, shadowOf(view).getLastLoadedUrl(), null);
		client(view).onPageFinished(view, shadowOf(view).getLastLoadedUrl());
	}

	@Test
	public void showsLocalPageWithParamsAndReportsViewState() {
		assertEquals(0, show("lang=en"));
		WebView view = view();
		assertEquals("file:///" + page.getPath() + "?OS=android&width=800&height=600&lang=en", shadowOf(view).getLastLoadedUrl());
		assertEquals(View.GONE, view.getVisibility());
		finishLoading();
		assertEquals(View.VISIBLE, view.getVisibility());
		assertEquals(2, PopUpsBridgeClass.PopUpsViewState());
		assertEquals("[state 2]", ShadowPopUpsNatives.calls.toString());

		// The arguments are red, green, blue, alpha, so (255, 0, 0, 128) becomes argb(128, 255, 0,
		// 0).
		PopUpsBridgeClass.SetBackgroundColor(255, 0, 0, 128);
		assertEquals(Color.argb(128, 255, 0, 0), shadowOf(view).getBackgroundColor());
		// The script is posted, so the looper must idle before the javascript: URL shows as
		// loaded.
		PopUpsBridgeClass.CallJavascript("refresh()");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("javascript:refresh()", shadowOf(view).getLastLoadedUrl());
	}

	@Test
	public void hideThenShowAgain() {
		assertEquals(0, show(""));
		finishLoading();
		// Hiding is posted too. After idling, the state is 1 and the view is GONE. Showing again
		// ends at state 2, so the recorded sequence is 2, 1, 2.
		PopUpsBridgeClass.HidePopUpsView();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, PopUpsBridgeClass.PopUpsViewState());
		assertEquals(View.GONE, view().getVisibility());

		assertEquals(0, show("again=1"));
		finishLoading();
		assertEquals(2, PopUpsBridgeClass.PopUpsViewState());
		assertEquals(View.VISIBLE, view().getVisibility());
		assertEquals("[state 2, state 1, state 2]", ShadowPopUpsNatives.calls.toString());
	}

	@Test
	public void reportsErrorCodes() {
		// A missing page returns and reports 1. A load error from the client is then reported as
		// -1, not as the client's own error code.
		assertEquals(1, PopUpsBridgeClass.ShowPopUpsView(new File(activity.getFilesDir(), "missing.html").getPath(), ""));

		assertEquals(0, show(""));
		WebView view = view();
		client(view).onReceivedError(view, WebViewClient.ERROR_FILE_NOT_FOUND, "gone", shadowOf(view).getLastLoadedUrl());

		// After destroy and an idle, the state reads -1, and showing returns and reports 6.
		PopUpsBridgeClass.DestroyPopUps();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(-1, PopUpsBridgeClass.PopUpsViewState());
		assertEquals(6, show(""));
		assertEquals("[error 1, error -1, error 6]", ShadowPopUpsNatives.calls.toString());
	}

	/** Follows a link on a shown pop-up; answers the activity it started, if any. */
	private Intent follow(String link) {
		assertEquals(0, show(""));
		WebView view = view();
		assertTrue(client(view).shouldOverrideUrlLoading(view, link));
		assertEquals(1, PopUpsBridgeClass.PopUpsViewState());
		assertTrue(ShadowPopUpsNatives.calls.contains("track " + link));
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void linkSchemes() {
		// These schemes start no activity.
		assertNull(follow("goto:shop"));
		assertNull(follow("exit:"));
		assertNull(follow("autoexit:"));
		assertNull(follow("http://example.com/page"));
		assertNull(follow("unknown:thing"));

		// browser: opens the rest as a URL. survey: opens it with the SetDataSurvey string
		// appended.
		assertEquals("https://example.com/offer", follow("browser:https://example.com/offer").getDataString());
		PopUpsBridgeClass.SetDataSurvey("&iap=42");
		assertEquals("https://example.com/survey?u=1&iap=42", follow("survey:https://example.com/survey?u=1").getDataString());

		// xpromo: opens market details when no launcher is known for the package. Once one
		// resolves, it starts that launcher activity instead.
		assertEquals("market://details?id=com.example.other", follow("xpromo:com.example.other").getDataString());
		ResolveInfo launcher = new ResolveInfo();
		launcher.activityInfo = new ActivityInfo();
		launcher.activityInfo.packageName = "com.example.sibling";
		launcher.activityInfo.name = "com.example.sibling.Start";
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.example.sibling"), launcher);
		assertEquals("com.example.sibling.Start", follow("xpromo:com.example.sibling").getComponent().getClassName());
	}

	@Test
	@Config(qualifiers = "de-rDE")
	public void backKeyExitsVisiblePopUpOnly() {
		InputEventHandler input = new InputEventHandler();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// a missing page leaves the pop-up hidden, so BACK goes on to the engine
		assertEquals(1, PopUpsBridgeClass.ShowPopUpsView(new File(activity.getFilesDir(), "missing.html").getPath(), ""));
		assertEquals(1, PopUpsBridgeClass.PopUpsViewState());
		// BACK is consumed here even though the pop-up is hidden.
		assertTrue(input.handleKeyPressed(KeyEvent.KEYCODE_BACK, back));
		assertEquals(0, show(""));
		finishLoading();
		WebView shown = view();
		// Controller events become a JavaScript call with six decimals after the posted work runs.
		PopUpsBridgeClass.OnControllerEvent(3, 0.5);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("javascript:onControllerEvent(3, 0.500000)", shadowOf(shown).getLastLoadedUrl());
		// BACK on the visible pop-up sends controller event 16 with 0, tracks "exit:" and hides
		// the pop-up.
		assertTrue(input.handleKeyPressed(KeyEvent.KEYCODE_BACK, back));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("javascript:onControllerEvent(16, 0.000000)", shadowOf(shown).getLastLoadedUrl());
		assertEquals(1, PopUpsBridgeClass.PopUpsViewState());

		// A further BACK with the pop-up hidden adds nothing to the recorded callbacks.
		input.handleKeyPressed(KeyEvent.KEYCODE_BACK, back);
		assertEquals("[error 1, state 2, track exit:, state 1]", ShadowPopUpsNatives.calls.toString());
	}
}
