package com.ralvitec.disneymagickingdoms;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.RelativeLayout;

public class PopUpsManager {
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

    public boolean createPopup() {
        this.popupView = new PopUpWebViewController(this);
        return this.popupView != null;
    }

    public void setPopupSize(int x, int y, int width, int height) {
        getPopupView().configureLayout(x, y, width, height);
    }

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
        this.popupView.setBackgroundColor(r, g, b, a);
    }

    private boolean canHandleBack() {
        return this.popupView != null ? this.popupView.sendExit().booleanValue() : false;
    }

    public static boolean IsPopupShow() {
        return instance != null && instance.getViewState() == PopUpsManager$ViewState.E_VS_VISIBLE.getValue();
    }

    public PopUpsManager$PopUpsError openPopup(boolean showLoading, String url, String screenName) {
        PopUpsManager$PopUpsError popupError;
        if (getPopupView() != null) {
            popupError = getPopupView().showPopUp(showLoading, url, screenName);
        } else {
            popupError = PopUpsManager$PopUpsError.E_FAILED_TO_CREATE_WEBVIEW;
            reportError(popupError.getCode());
        }
        return popupError;
    }

    public void destroyView() {
        getPopupView().hidePopUp();
    }

    public int getViewState() {
        return getPopupView() != null ? getPopupView().getViewState() : PopUpsManager$ViewState.E_VS_UNDEFINED.getValue();
    }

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
        if (url != null && !url.isEmpty()) {
            try {
                Intent i = new Intent("android.intent.action.VIEW", Uri.parse(url));
                this.activity.startActivity(i);
            } catch (Exception e) {
            }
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
        if (activityC == null || layoutC == null) {
            reportError(PopUpsManager$PopUpsError.E_UNDEFINED.getCode());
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
