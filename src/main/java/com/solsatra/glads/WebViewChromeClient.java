/*
 * Chrome client for one AndroidWebView that handles new-window requests, site permission prompts
 * and file choosers. owner.openWithModalWebview decides whether a window request goes to the modal
 * browser or to a throwaway popup WebView whose first URL is reported to native code. Permission
 * requests appear as an OK/Cancel dialog, and file choosing is delegated to FileChooserHelper.
 */
package com.solsatra.glads;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class WebViewChromeClient extends WebChromeClient {
    
    AndroidWebView owner;
    
    WebViewChromeClient(AndroidWebView webView) {
        owner = webView;
    }
    
    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        if (owner.openWithModalWebview) {
            openModalWindow(resultMsg);
        } else {
            createPopupWindow(view, resultMsg);
        }
        
        // Returning true tells WebView that a window is being created. Both paths pass resultMsg
        // on so the new window can be attached.
        return true;
    }
    
    /**
     * Creates a detached WebView with JavaScript enabled and attaches it to the pending window
     * through the WebViewTransport in resultMsg. Sending the message lets WebView load the target
     * into it, and PopupWebViewClient then reports the URL under startTime.
     */
    private void createPopupWindow(WebView view, Message resultMsg) {
        long startTime = owner.GetTime();
        WebView windowWebView = new WebView(view.getContext());
        WebSettings settings = windowWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        windowWebView.setWebViewClient(new PopupWebViewClient(this, startTime));
        WebView.WebViewTransport transport = (WebView.WebViewTransport)resultMsg.obj;
        transport.setWebView(windowWebView);
        resultMsg.sendToTarget();
    }
    
    private void openModalWindow(Message resultMsg) {
        try {
            AndroidDevice.LaunchModalWebView(owner.modalWebviewParams, resultMsg);
            // Reports the window to native code with a placeholder URL. This is skipped if the
            // launch throws.
            owner.OnCreateWindow(owner.GetTime(), "ignored");
        }catch (Exception e) {
            //ignore, can't do much
        }
    }
    
    @Override
    public void onCloseWindow(WebView window) {
    }
    
    /**
     * Shows the origin and the requested resources in a dialog. OK grants exactly those resources,
     * while Cancel, dismissing the dialog or failing to build it denies the request.
     */
    @Override
    public void onPermissionRequest(final PermissionRequest request) {
        final String[] resources = request.getResources();
        try {
            new AlertDialog.Builder(owner.GetWebView().getContext())
                .setMessage(request.getOrigin() + "\n" + TextUtils.join("\n", resources))
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.grant(resources);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.deny();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        request.deny();
                    }
                })
                .show();
        } catch (Exception e) {
            request.deny();
        }
    }
    
    /**
     * FileChooserHelper also receives activity results through GLAdsV2.onActivityResult.
     */
    @Override
    public boolean onShowFileChooser(
        WebView webView, ValueCallback<Uri[]> filePathCallback,
        WebChromeClient.FileChooserParams fileChooserParams)
    {
        return FileChooserHelper.openFileChooser(filePathCallback, fileChooserParams);
    }
}
