/*
 * Tests AndroidWebView with its page and chrome clients, JavaScript bridge, full-screen
 * presentation, native buttons and the AVID viewability hook. ShadowEngine replaces the native
 * callbacks: it records each call with the view's handle, lets only local URLs open in the view,
 * and returns 42 as the time. setUp registers a fresh activity and root with GLAdsV2 and creates
 * the view with handle 7. Most calls post to the main thread, so setUp and the tests drain the
 * main looper before reading results.
 */
package com.solsatra.glads;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.RelativeLayout;

import com.integralads.avid.library.solsatra.session.AbstractAvidAdSession;
import com.ralvitec.disneymagickingdoms.InGameBrowser;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AndroidWebViewTest.ShadowEngine.class)
public class AndroidWebViewTest {

    /** The engine's side of AndroidWebView: records what reaches it. */
    @Implements(AndroidWebView.class)
    public static class ShadowEngine {
        /**
         * Cleared in setUp; tests compare it as an exact ordered list.
         */
        static final List<String> calls = new ArrayList<>();

        @Implementation protected static void NativeOnFinishLoad(long p) { calls.add("finish " + p); }
        @Implementation protected static void NativeOnFailedLoad(long p, String e) { calls.add("failed " + p + " " + e); }
        @Implementation protected static boolean NativeShouldOpenURL(long p, String url) {
            calls.add("open? " + p + " " + url);
            // Allowing only the local test host lets the tests see both outcomes of
            // shouldOverrideUrlLoading.
            return url.startsWith("http://127.0.0.1");
        }
        @Implementation protected static void NativeOnJavaScriptEvaluated(long p, String m, int uid) { calls.add("eval " + p + " " + m + " " + uid); }
        @Implementation protected static void NativeButtonClicked(long p, int id) { calls.add("button " + p + " " + id); }
        @Implementation protected static void NativeOnCreateWindow(long p, long uid, String url) { calls.add("window " + p + " " + uid + " " + url); }
        /**
         * The fixed time becomes the window id in onCreateWindow reports, as in "window 7 42 ...".
         */
        @Implementation protected static long NativeGetTime() { return 42; }
    }

    Activity activity;
    RelativeLayout root;
    AndroidWebView view;

    @Before
    public void setUp() {
        ShadowEngine.calls.clear();
        // The saved game orientation is static; resetting it to -1 keeps one full-screen test from
        // leaking into the next.
        AndroidWebView.gameOrientation = -1;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        root = new RelativeLayout(activity);
        activity.setContentView(root);
        GLAdsV2.SetActivity(activity);
        GLAdsV2.SetParentView(root);
        // 7 is the handle every engine call must carry.
        view = new AndroidWebView(7);
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loadsPagesAndReportsLoadsToEngine() {
        WebView web = view.GetWebView();
        assertSame(root, web.getParent());
        // The view is attached to the root at creation but stays GONE until SetVisible(true).
        assertEquals(View.GONE, web.getVisibility());
        // Ad pages get no file-URL cross-origin reads and no insecure content on secure pages
        WebSettings settings = web.getSettings();
        assertFalse(settings.getAllowFileAccessFromFileURLs() || settings.getAllowUniversalAccessFromFileURLs());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, settings.getMixedContentMode());

        view.SetVisible(true);
        // A bare path is loaded as a file: URL.
        view.LoadHTMLFile("/data/ad/index.html");
        idle();
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals("file:///data/ad/index.html", shadowOf(web).getLastLoadedUrl());
        view.LoadHTMLString("<p>ad</p>", "http://127.0.0.1/");
        idle();
        assertEquals("<p>ad</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);

        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageFinished(web, "http://127.0.0.1/");
        client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "offline", "http://127.0.0.1/");
        // The client returns the inverse of the engine's answer. The engine refuses market:, so
        // the client handles that URL itself and returns true. The local URL is allowed, so the
        // client returns false and the WebView loads it.
        assertTrue(client.shouldOverrideUrlLoading(web, "market://details"));
        assertFalse(client.shouldOverrideUrlLoading(web, "http://127.0.0.1/next"));
        assertEquals(Arrays.asList("finish 7", "failed 7 offline", "open? 7 market://details",
                "open? 7 http://127.0.0.1/next"), ShadowEngine.calls);
    }

    @Test
    public void releaseRemovesTheViewAndSilencesCallbacks() {
        view.Release();
        assertNull(view.GetWebView());
        assertEquals(0, root.getChildCount());
        view.OnFinishLoad();
        view.OnFailedLoad("x");
        view.OnJavaScriptEvaluated("x", 1);
        // After Release no callback reaches the engine, and ShouldOpenURL answers true without
        // asking it.
        assertTrue(view.ShouldOpenURL("market://details"));
        assertTrue(ShadowEngine.calls.isEmpty());
    }

    @Test
    public void evaluatedJavaScriptComesBackThroughTheBridge() {
        view.EvaluateJavaScript("1+1", 5);
        idle();
        WebView web = view.GetWebView();
        // The script is wrapped so that its result comes back through the GLAdsV2 JavaScript
        // interface with the caller's id 5, reaching the engine as "eval 7 2 5".
        assertEquals("javascript:GLAdsV2.OnJavaScriptEvaluated(eval(\"1+1\"), 5);", shadowOf(web).getLastLoadedUrl());
        ((WebViewJavaScriptInterface) shadowOf(web).getJavascriptInterface("GLAdsV2")).OnJavaScriptEvaluated("2", 5);
        assertEquals(Arrays.asList("eval 7 2 5"), ShadowEngine.calls);

        view.RunJavaScript("start()");
        idle();
        // RunJavaScript only adds the javascript: prefix and returns no result.
        assertEquals("javascript:start()", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void fullScreenCoversEachOrientationChangeAndRestoresTheGame() {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Two rounds show that present and dismiss repeat without leaving a cover behind or losing
        // the game's orientation.
        for (int round = 0; round < 2; round++) {
            // With the game in portrait, presenting requests sensor landscape and adds a cover
            // view as a second child of the root.
            view.PresentFullScreen(2);
            idle();
            assertEquals("black cover, round " + round, 2, root.getChildCount());
            assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
            assertEquals(View.VISIBLE, view.GetWebView().getVisibility());

            // Dismissing removes the cover and restores the portrait request while the web view
            // stays visible.
            view.DismissFullScreen();
            idle();
            assertEquals(1, root.getChildCount());
            assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
            assertEquals(View.VISIBLE, view.GetWebView().getVisibility());
        }
    }

    @Test
    @Config(qualifiers = "land")
    public void fullScreenInTheCurrentOrientationNeedsNoCover() {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        view.PresentFullScreen(2);
        idle();
        // Already in landscape, presenting adds no cover, so the web view is the root's only
        // child.
        assertEquals(1, root.getChildCount());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
    }

    @Test
    public void backgroundCallerWaitsForTheMainThread() throws Exception {
        // Release called off the main thread blocks until the main looper runs its task, so the
        // test alternates idling the looper with short joins until the thread ends.
        Thread engine = new Thread(() -> view.Release());
        engine.start();
        while (engine.isAlive()) {
            idle();
            engine.join(10);
        }
        assertNull(view.GetWebView());
    }

    @Test
    public void backgroundCallerReturnsWhenTheMainThreadTaskFails() throws Exception {
        view.Release();
        // The second Release throws on the main thread because the web view is gone, and the
        // caller thread must still return. The thread is a daemon and the loop stops at 100
        // rounds, so a hang fails the assertion instead of blocking the run.
        Thread engine = new Thread(() -> view.Release());
        engine.setDaemon(true);
        engine.start();
        for (int i = 0; i < 100 && engine.isAlive(); i++) {
            try {
                idle();
            } catch (NullPointerException released) {
                // the second release finds no web view
            }
            engine.join(10);
        }
        assertFalse(engine.isAlive());
    }

    @Test
    public void nativeButtonsArePlacedClickedMovedAndRemoved() {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 0, png);
        // The arguments are image bytes, width 40, height 30, x 5, y 6 and view id 9; the button
        // goes inside the web view with absolute layout parameters.
        view.AddButton(png.toByteArray(), 40, 30, 5, 6, 9);
        idle();
        WebView web = view.GetWebView();
        View button = web.findViewById(9);
        assertEquals("40x30@5,6", bounds(button));
        button.performClick();
        assertEquals(Arrays.asList("button 7 9"), ShadowEngine.calls);

        // Here the order is id, x, y, width, height, giving 3x4 at 1,2.
        view.SetButtonBounds(9, 1, 2, 3, 4);
        idle();
        assertEquals("3x4@1,2", bounds(button));
        view.RemoveButton(9);
        idle();
        assertNull(web.findViewById(9));
    }

    /**
     * Formats absolute layout params as WIDTHxHEIGHT@X,Y for compact comparison.
     */
    static String bounds(View v) {
        AbsoluteLayout.LayoutParams p = (AbsoluteLayout.LayoutParams) v.getLayoutParams();
        return p.width + "x" + p.height + "@" + p.x + "," + p.y;
    }

    @Test
    public void chosenFileReachesThePage() {
        final Uri[][] result = new Uri[1][];
        WebView web = view.GetWebView();
        // The chooser first shows a dialog; item 1 starts a chooser wrapping a GET_CONTENT intent
        // for images, with request code 143592.
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, v -> result[0] = v, null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(1);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(143592, started.requestCode);
        Intent pick = started.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());

        // GLAdsV2 matches the result to the pending callback by that request code and reports it
        // as handled; the page receives the picked URI.
        assertTrue(GLAdsV2.onActivityResult(143592, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1"))));
        assertArrayEquals(new Uri[] {Uri.parse("content://media/1")}, result[0]);
    }

    @Test
    public void fileChooserAnswersNullWhenReplacedCancelledOrRefused() {
        final List<String> results = new ArrayList<>();
        WebView web = view.GetWebView();
        WebChromeClient chrome = shadowOf(web).getWebChromeClient();
        chrome.onShowFileChooser(web, v -> results.add("first " + Arrays.toString(v)), null);
        // A second chooser replaces the first, which is answered null, and cancelling the dialog
        // answers the second null.
        chrome.onShowFileChooser(web, v -> results.add("second " + Arrays.toString(v)), null);
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        // A result with an unrelated request code is not handled.
        assertFalse(GLAdsV2.onActivityResult(1, Activity.RESULT_OK, null));
        chrome.onShowFileChooser(web, v -> results.add("third " + Arrays.toString(v)), null);
        // Item 0 starts an activity with request code 143591, and a cancelled result answers the
        // third callback null.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals(143591, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        GLAdsV2.onActivityResult(143591, Activity.RESULT_CANCELED, null);
        assertEquals(Arrays.asList("first null", "second null", "third null"), results);
    }

    @Test
    public void newWindowReportsItsFirstUrlAndIsDropped() {
        WebView web = view.GetWebView();
        WebView.WebViewTransport transport = web.new WebViewTransport();
        Message msg = Message.obtain(new Handler(Looper.getMainLooper()), 1, transport);
        // The client supplies a popup through the transport; its first page start is reported with
        // the fixed time as id, and the popup is then destroyed.
        assertTrue(shadowOf(web).getWebChromeClient().onCreateWindow(web, false, true, msg));
        WebView popup = transport.getWebView();
        shadowOf(popup).getWebViewClient().onPageStarted(popup, "http://127.0.0.1/landing", null);
        assertEquals(Arrays.asList("window 7 42 http://127.0.0.1/landing"), ShadowEngine.calls);
        assertTrue(shadowOf(popup).wasDestroyCalled());
    }

    @Test
    public void modalWindowOpensTheInGameBrowser() {
        // In modal mode a new window opens the in-game browser activity instead, and the engine
        // gets the URL string "ignored".
        view.EnableModalWebView();
        WebView web = view.GetWebView();
        Message msg = Message.obtain(new Handler(Looper.getMainLooper()), 1, web.new WebViewTransport());
        assertTrue(shadowOf(web).getWebChromeClient().onCreateWindow(web, false, true, msg));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(InGameBrowser.class.getName(), started.getComponent().getClassName());
        assertEquals(Arrays.asList("window 7 42 ignored"), ShadowEngine.calls);
    }

    @Test
    public void permissionRequestIsGrantedOrDeniedByTheUser() {
        final List<String> answers = new ArrayList<>();
        PermissionRequest request = new PermissionRequest() {
            @Override public Uri getOrigin() { return Uri.parse("http://127.0.0.1"); }
            @Override public String[] getResources() { return new String[] {PermissionRequest.RESOURCE_VIDEO_CAPTURE}; }
            @Override public void grant(String[] resources) { answers.add("grant " + resources.length); }
            @Override public void deny() { answers.add("deny"); }
        };
        WebChromeClient chrome = shadowOf(view.GetWebView()).getWebChromeClient();
        chrome.onPermissionRequest(request);
        // The positive button grants every requested resource, here one, while cancelling the
        // dialog denies.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        chrome.onPermissionRequest(request);
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        idle();
        assertEquals(Arrays.asList("grant 1", "deny"), answers);
    }

    @Test
    public void viewabilitySessionsFollowTheAdWebView() {
        AvidSDK avid = new AvidSDK(3);
        // The session is created on the main thread, so it exists only after idling.
        avid.OnCreateWebView(view);
        avid.StartSession("key", true);
        idle();
        AbstractAvidAdSession session = avid.avidSession;
        assertNotNull(session);
        // The same view is registered again and the Moat hook runs while the session is live;
        // EndSession must then clear the session.
        avid.OnCreateWebView(view);
        MoatSDK.OnCreateWebView(view);
        avid.EndSession();
        idle();
        assertNull(avid.avidSession);
    }
}
