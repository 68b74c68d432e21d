/*
 * Java side of a web view that native code owns. Each instance holds the native handle parent, and
 * nearly every call from native code is posted to the shared container's UI thread as a small task
 * object that does the actual WebView work. Events flow back through the Native* methods; once
 * isReleased is set these callbacks are dropped, and ShouldOpenURL answers true by itself. The
 * static container must be set through GLAdsV2.SetParentView before any instance is created,
 * because the constructor posts the creation task at once. Full-screen presentation changes the
 * activity's requested orientation, keeps the game's own orientation in a static field, and
 * CloseFullScreen restores it.
 */
package com.solsatra.glads;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.ralvitec.disneymagickingdoms.GLUtils.TopLayer;

import java.util.HashMap;

public class AndroidWebView implements View.OnTouchListener
{
    private static String TAG = "GLADS";
    
    long parent;
    /**
     * Static and shared by every instance. It is used to post tasks, to reach the Activity, to
     * pick the layout params type and as the parent of the black view.
     */
    static ViewGroup container = null;
    /**
     * Null until CreateWebViewTask runs on the UI thread, so code that reads it right after
     * construction can see null.
     */
    WebView webView = null;
    HashMap buttons;
    View solidBlackView = null;
    int orientation = 0;
    /**
     * -1 means not yet captured. The first SetOrientation call across all instances stores the
     * activity's requested orientation, and CloseFullScreen restores it. If SetOrientation never
     * ran, -1 is passed on, which Android treats as SCREEN_ORIENTATION_UNSPECIFIED.
     */
    static int gameOrientation = -1;
    boolean isPresentingFullScreen = false;
    /**
     * Once true, the callbacks below stop calling into native code.
     */
    boolean isReleased = false;
    /**
     * Set by EnableModalWebView. When set, WebViewChromeClient opens new windows in the modal
     * browser with modalWebviewParams instead of as a popup WebView.
     */
    boolean openWithModalWebview = false;
    String modalWebviewParams = "{}";
    
    public AndroidWebView(long parent) {
        this.parent = parent;
        buttons = new HashMap();
        // Posts the creation task, so the constructor dereferences container and needs
        // SetContainer to have run first.
        StartWebView();
    }
    
    public static void SetContainer(ViewGroup container) {
        AndroidWebView.container = container;
    }
    
    public void SetInitialScale(int scale) {
        container.post(new SetInitialScaleTask(this, scale));
    }
    
    public void SetUseWideViewPort(boolean wideViewPort) {
        container.post(new SetWideViewPortTask(this, wideViewPort));
    }
    
    /**
     * The argument is compared with AndroidDevice.GetOrientation's codes, 1 for portrait and 2 for
     * landscape; when they differ, the black view is requested before the orientation task. Unlike
     * most methods here, this one uses WebViewUtils.RunOnMainThread instead of container.post.
     */
    public void SetOrientation(int orientation) {
        if (gameOrientation == -1)
            gameOrientation = ((Activity)container.getContext()).getRequestedOrientation();

        if (AndroidDevice.GetOrientation() != orientation) {
            AddSolidBlackViewToParent();
        }
        this.orientation = orientation;
        WebViewUtils.RunOnMainThread(new SetOrientationTask(this, orientation));
    }

    public WebView GetWebView()
    {
        return webView;
    }

    public void StartWebView() {
        container.post(new CreateWebViewTask(this, this));
    }
    
    public void AddSolidBlackViewToParent() {
        WebViewUtils.RunOnMainThread(new ShowBlackBackgroundTask(this));
    }
    
    void RemoveSolidBlackViewFromParent() {
        if (solidBlackView != null) {
            container.removeView(solidBlackView);
            solidBlackView = null;
        }
    }
    
    /**
     * Reports every touch to native code until release. It returns false so the event is not
     * consumed and the WebView still handles it.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!isReleased)
            NativeOnTouch(parent);
        return false;
    }

    public void PresentFullScreen(int orientation) {
        container.post(new PresentFullScreenTask(this, orientation));
    }
    
    /**
     * Synchronized and guarded by isPresentingFullScreen, so a second call does nothing. The view
     * is hidden while the game orientation is restored and TopLayer dismisses it, then shown again
     * before the black view is removed.
     */
    synchronized void CloseFullScreen() {
        if (isPresentingFullScreen) {
            isPresentingFullScreen = false;
            webView.setVisibility(View.GONE);
            ((Activity)container.getContext()).setRequestedOrientation(gameOrientation);
            TopLayer.Dismiss(webView);
            webView.setVisibility(View.VISIBLE);
            RemoveSolidBlackViewFromParent();
        }
    }
    
    public void Release() {
        WebViewUtils.RunOnMainThread(new ReleaseWebViewTask(this));
    }
    
    public void SetBounds(int x, int y, int width, int height) {
        container.post(new SetLayoutParamsTask(this, x, y, width, height));
    }
    
    public void SetVisible(boolean isVisible) {
        container.post(new SetVisibilityTask(this, isVisible));
    }
    
    public void LoadHTMLFile(String fileUrl) {
        container.post(new LoadFileUrlTask(this, fileUrl));
    }
    
    public void LoadHTMLString(String htmlString, String baseUrl) {
        container.post(new LoadDataTask(this, baseUrl, htmlString));
    }
    
    public void LoadURL(String url) {
        container.post(new LoadUrlTask(this, url));
    }
    
    public void RunJavaScript(String script) {
        container.post(new EvaluateScriptTask(this, script));
    }
    
    /**
     * Posts NotifyEvaluatedTask along with the caller's UID; RunJavaScript carries no such
     * identifier.
     */
    public void EvaluateJavaScript(String script, int UID) {
        container.post(new NotifyEvaluatedTask(this, script, UID));
    }
        
    @JavascriptInterface
    public void OnJavaScriptEvaluated(String message, int UID) {
        if(!isReleased)
        NativeOnJavaScriptEvaluated(parent, message, UID);
    }

    /**
     * After release it answers true without consulting native code; before that, native code
     * decides for each URL.
     */
    public boolean ShouldOpenURL(String url)
    {
        if (isReleased) return true;

        return NativeShouldOpenURL(parent, url);
    }

    
    public void DismissFullScreen() {
        container.post(new CloseFullScreenTask(this));
    }
    
    public void Pause() {
        container.post(new PauseWebViewTask(this));
    }
    
    public void Resume() {
        container.post(new ResumeWebViewTask(this));
    }
    
    /**
     * Builds layout params that match the container's type and places the view at x, y through
     * left and top margins, or through an absolute position for AbsoluteLayout. A FrameLayout with
     * 10, 20, 300, 250 gets a 300x250 box with a left margin of 10 and a top margin of 20. Any
     * other container type gets null.
     */
    public ViewGroup.LayoutParams GetLayoutParams(int x, int y, int width, int height) {
        ViewGroup.LayoutParams retParams = null;
        if (container instanceof RelativeLayout) {
            retParams = new RelativeLayout.LayoutParams(width, height);
            ((RelativeLayout.LayoutParams)retParams).addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            ((RelativeLayout.LayoutParams)retParams).addRule(RelativeLayout.ALIGN_PARENT_TOP);
            ((RelativeLayout.LayoutParams)retParams).setMargins(x, y, 0, 0);
        } else if (container instanceof FrameLayout) {
            retParams = new FrameLayout.LayoutParams(width, height);
            ((FrameLayout.LayoutParams)retParams).setMargins(x, y, 0, 0);
        } else if (container instanceof AbsoluteLayout) {
            retParams = new AbsoluteLayout.LayoutParams(width, height, x, y);
        }
        return retParams;
    }
    
    void AddButton(byte[] image, int width, int height, int x, int y, int id) {
        container.post(new AddNativeButtonTask(this, id, image, width, height, x, y));
    }
    
    void RemoveButton(int id) {
        container.post(new RemoveNativeButtonTask(this, id));
    }
    
    void SetButtonBounds(int id, int x, int y, int width, int height) {
        container.post(new SetButtonLayoutTask(this, id, width, height, x, y));
    }
    
    void SetUserAgent(String userAgent) {
        container.post(new SetUserAgentTask(this, userAgent));
    }
    
    /**
     * Only sets the flag, so it affects windows opened after this call.
     */
    void EnableModalWebView() {
        this.openWithModalWebview = true;
    }
    
    void ClearCacheAndCookies() {
        container.post(new ClearCacheTask(this));
    }

    public void OnFinishLoad()
    {
        if (!isReleased)
        NativeOnFinishLoad(parent);
    }

    public void OnFailedLoad(String error)
    {
        if(!isReleased)
        NativeOnFailedLoad(parent, error);
    }
    
    public static native void NativeButtonClicked(long parent, int id);
    
    public static native boolean NativeShouldOpenURL(long parent, String url);

    public static native void NativeOnFinishLoad(long parent);

    public static native void NativeOnCreateWindow(long parent, long UID, String url);

    public static native void NativeOnFailedLoad(long parent, String error);
    
    public static native void NativeOnJavaScriptEvaluated(long parent, String message, int UID);
    
    public static native void NativeOnTouch(long parent);
    
    public static native long NativeGetTime();
    
    /**
     * Native clock value. WebViewChromeClient uses it as the identifier of each new window
     * reported through OnCreateWindow.
     */
    public long GetTime() {
        return NativeGetTime();
    }
    
    public void OnCreateWindow(long UID, String url) {
        if (!isReleased)
            NativeOnCreateWindow(parent, UID, url);
    }
}
