/*
 * Static entry points between native code and PopUpsManager. Incoming calls are forwarded to the
 * manager singleton, calls that touch views are posted to the stored activity's UI thread, and
 * outgoing callbacks go to the native methods. InitBridgeLibrary must run before DestroyPopUps or
 * ShowPopUpsView, since both use activity directly.
 */
package com.ralvitec.disneymagickingdoms;

import android.app.Activity;
import android.widget.RelativeLayout;

import java.util.concurrent.FutureTask;

public class PopUpsBridgeClass {
    static Activity activity;

    static {
        activity = null;
    }

    /**
     * Called from MainActivity.onCreate and from PopupslibPlugin.onPluginStart. The manager keeps
     * the activity and layout only when neither is null, but activity here is stored either way.
     */
    public static void InitBridgeLibrary(Activity activityC, RelativeLayout layout) {
        PopUpsManager.GetInstance().init(activityC, layout);
        activity = activityC;
    }

    public static void DestroyPopUps() {
        activity.runOnUiThread(new PopUpsDestroyRunnable());
    }

    public static boolean InitPopUps() {
        return PopUpsManager.GetInstance().createPopup();
    }

    public static void CallJavascript(String js) {
        PopUpsManager.GetInstance().callJavascript(js);
    }

    public static void SetBackgroundColor(int r, int g, int b, int a) {
        PopUpsManager.GetInstance().setBackgroundColor(r, g, b, a);
    }

    public static void SetDataSurvey(String iapCode) {
        PopUpsManager.GetInstance().setDataSurvey(iapCode);
    }

    /**
     * Blocks the calling thread until the UI thread runs PopUpsLoadCallable, then returns that
     * result's code. Any exception, including interruption, leaves E_UNDEFINED, so -1 is returned.
     * If called on the UI thread itself, runOnUiThread runs the task inline, so get does not wait.
     */
    public static int ShowPopUpsView(String filePath, String screenName) {
        PopUpsManager.PopUpsError error = PopUpsManager.PopUpsError.E_UNDEFINED;
        try {
            FutureTask<PopUpsManager.PopUpsError> task = new FutureTask(new PopUpsLoadCallable(filePath, screenName));
            activity.runOnUiThread(task);
            error = task.get();
        } catch (Exception e) {
        }
        return error.getCode();
    }

    public static void HidePopUpsView() {
        // Unlike the other posts to the UI thread, this one is skipped silently when no activity
        // has been stored yet.
        if (activity != null) {
            activity.runOnUiThread(new PopUpsDismissRunnable());
        }
    }

    public static int PopUpsViewState() {
        return PopUpsManager.GetInstance().getViewState();
    }

    public static void SetPopUpsViewSize(int x, int y, int width, int height) {
        PopUpsManager.GetInstance().setPopupSize(x, y, width, height);
    }

    public static void OnControllerEvent(int eventType, double value) {
        PopUpsManager.GetInstance().onControllerEvent(eventType, value);
    }

    /**
     * These outgoing notifications, including the ones from PopUpsManager.reportError, go straight
     * to native code.
     */
    public static void OnErrorMessage(int error) {
        nativeOnErrorMessage(error);
    }

    public static void OnViewState(int state) {
        nativeOnViewState(state);
    }

    public static void OnDownloadState(int state) {
        nativeOnDownloadState(state);
    }

    public static void OnAssetTracking(String log) {
        nativeOnAssetTracking(log);
    }

    public static void Log(int priority, String originType, String content, int flush) {
        nativeLog(priority, originType, content, flush);
    }

    public static native void nativeLog(int priority, String originType, String content, int flush);

    public static native void nativeOnAssetTracking(String log);

    public static native void nativeOnDownloadState(int state);

    public static native void nativeOnErrorMessage(int error);

    public static native void nativeOnViewState(int state);
}
