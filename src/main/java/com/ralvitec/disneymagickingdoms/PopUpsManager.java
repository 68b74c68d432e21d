/*
 * Lazily created singleton that owns the popup web view controller and the activity and layout it
 * draws into. init stores the host, and createPopup builds a PopUpWebViewController bound to this
 * manager. Most other methods forward display, script, size and controller calls to that
 * controller. The integer values of the two enums are what cross the native bridge as error and
 * view-state codes.
 */
package com.ralvitec.disneymagickingdoms;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.RelativeLayout;

public class PopUpsManager {
    /**
     * Result codes returned to native callers through getCode. For example, E_FILE_NOT_VALID is 1,
     * and -1 marks an unknown outcome.
     */
    public enum PopUpsError {
        E_UNDEFINED(-1),
        E_SUCCESSFUL(0),
        E_FILE_NOT_VALID(1),
        E_FILE_DOWNLONDING(2),
        E_FILE_DOWNLOND_FAILED(3),
        E_BRIDGE_CLASS_NEVER_INIT(4),
        E_UNZIP_FAILED(5),
        E_FAILED_TO_CREATE_WEBVIEW(6);
        
        private final int value;

        private PopUpsError(int value) {
            this.value = value;
        }

        public int getCode() {
            return this.value;
        }
    }

    /**
     * Popup states reported by getViewState. IsPopupShow compares against E_VS_VISIBLE, whose
     * value is 2.
     */
    public enum ViewState {
        E_VS_UNDEFINED(-1),
        E_VS_NOT_DOWNLOAD(0),
        E_VS_INVISIBLE(1),
        E_VS_VISIBLE(2);
        
        private final int value;

        private ViewState(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }

    /**
     * Set by init and cleared by destroy. openUrl, launchXPromo and loadUrl use it directly, so it
     * must be non-null when they run.
     */
    Activity activity;
    ProgressDialog progressDialog;
    private int downloadState;
    private RelativeLayout layout;
    private PopUpWebViewController popupView;
    private int visibilityState;

    private static PopUpsManager instance = null;

    private PopUpsManager() {
        this.popupView = null;
        this.visibilityState = 0;
        this.downloadState = 0;
    }

    public static PopUpsManager GetInstance() {
        if (instance == null) {
            instance = new PopUpsManager();
        }
        return instance;
    }

    /**
     * Builds a new controller on every call. The result is true whenever the constructor returns,
     * since a constructor cannot yield null.
     */
    public boolean createPopup() {
        this.popupView = new PopUpWebViewController(this);
        return this.popupView != null;
    }

    public void setPopupSize(int x, int y, int width, int height) {
        getPopupView().configureLayout(x, y, width, height);
    }

    /**
     * Static so key handling can ask without creating the singleton. It returns false when no
     * instance or controller exists, otherwise the controller's sendExit answer.
     */
    public static boolean handleBackKey() {
        if (instance != null) {
            return instance.canHandleBack();
        }
        return false;
    }

    public void callJavascript(String js) {
        this.popupView.evaluateScript(js);
    }

    public void setDataSurvey(String iapCode) {
        this.popupView.setSurveySuffix(iapCode);
    }

    public void setBackgroundColor(int r, int g, int b, int a) {
        // The controller takes its arguments in a, r, g, b order, so the channels are reordered
        // here.
        this.popupView.setBackgroundColor(a, r, g, b);
    }

    private boolean canHandleBack() {
        return this.popupView != null ? this.popupView.sendExit().booleanValue() : false;
    }

    public static boolean IsPopupShow() {
        return instance != null && instance.getViewState() == ViewState.E_VS_VISIBLE.getValue();
    }

    /**
     * Without a controller, reports E_FAILED_TO_CREATE_WEBVIEW to native code and returns it.
     * Otherwise it returns the controller's own result without reporting it here.
     */
    public PopUpsError openPopup(boolean show, String filePath, String screenName) {
        PopUpsError popupError;
        if (getPopupView() != null) {
            popupError = getPopupView().showPopUp(show, filePath, screenName);
        } else {
            popupError = PopUpsError.E_FAILED_TO_CREATE_WEBVIEW;
            reportError(popupError.getCode());
        }
        return popupError;
    }

    public void hidePopUp() {
        getPopupView().hidePopUp();
    }

    public int getViewState() {
        // Returns -1, the E_VS_UNDEFINED value, until createPopup has run.
        return getPopupView() != null ? getPopupView().getViewState() : ViewState.E_VS_UNDEFINED.getValue();
    }

    /**
     * Acts only when both the controller and the activity are set. It releases the web view, then
     * posts an empty-URL load while activity is still set, and only after that drops the
     * controller, layout and activity.
     */
    public void destroy() {
        if (!(this.popupView == null || this.activity == null)) {
            this.popupView.releaseWebView();
            loadUrl("", false);
            this.popupView = null;
            this.layout = null;
            this.activity = null;
        }
    }

    public void openUrl(String url) {
        // Null or empty URLs are ignored. A failure to start the viewer, such as no app handling
        // the scheme, is swallowed.
        if (url != null && !url.isEmpty()) {
            try {
                Intent i = new Intent("android.intent.action.VIEW", Uri.parse(url));
                this.activity.startActivity(i);
            } catch (Exception e) {
            }
        }
    }

    public void launchXPromo(String target) {
        Intent launch = this.activity.getPackageManager().getLaunchIntentForPackage(target);
        if (launch != null) {
            this.activity.startActivity(launch);
        } else {
            openUrl("market://details?id=" + target);
        }
    }

    public void loadUrl(String url, boolean showLoading) {
        this.activity.runOnUiThread(new PopUpsProgressRunnable(this, showLoading, url));
    }

    public void onControllerEvent(int eventType, double value) {
        this.popupView.sendControllerEvent(eventType, value);
    }

    public PopUpWebViewController getPopupView() {
        return this.popupView;
    }

    public void reportError(int error) {
        PopUpsBridgeClass.OnErrorMessage(error);
    }

    public void init(Activity activityC, RelativeLayout layoutC) {
        // A null argument reports E_UNDEFINED (-1) to native code and keeps any previously stored
        // activity and layout.
        if (activityC == null || layoutC == null) {
            reportError(PopUpsError.E_UNDEFINED.getCode());
            return;
        }
        this.activity = activityC;
        this.layout = layoutC;
    }

    public RelativeLayout getLayout() {
        return this.layout;
    }

    public Activity getActivity() {
        return this.activity;
    }
}
