/*
 * Exposes methods that page scripts in a WebView call to report login, payment, account-switch,
 * key-reset and close events to the native side. Each call arrives off the main thread and is
 * moved onto it with runOnUiThread before it touches the activity or views. Handlers look up the
 * pending request object on the internal singleton INSTANCE, take its callback, parse the JSON
 * string from the page, and report either success or an ERROR_CODE_EXCEPTION failure. Login,
 * switch-account and key-reset also update the logged-in flag or app key through
 * SharedPreferencesManager. Every handler except resetAppKey finishes the hosting activity once
 * its work succeeds. The request object must be registered before the page calls back, or no
 * callback is notified.
 */
package com.evvinex.playparksdk.internal;

import android.app.Activity;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.evvinex.playparksdk.internal.auth.PPSRequestLoginObject;
import com.evvinex.playparksdk.internal.auth.PPSRequestSwitchAccountObject;
import com.evvinex.playparksdk.internal.payment.PPSRequestPaymentObject;
import com.evvinex.playparksdk.internal.payment.PPSRequestWalletPaymentObject;
import com.evvinex.playparksdk.internal.utils.SharedPreferencesManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

// Class for handling JavaScript calls
public class PPSJavaScriptInterface {
    /**
     * Activity whose UI thread runs every handler, and which is finished once a flow completes.
     */
    Activity _activity;
    /**
     * Target for the script call made by resetAppKey; it may be null, and then that reply is
     * skipped.
     */
    WebView _webView;
    /**
     * Action mode passed to getCallback in closeWebView to choose which pending callback hears the
     * cancellation.
     */
    int _mode;

    public PPSJavaScriptInterface(Activity activity, WebView webView, int mode) {
        _activity = activity;
        _webView = webView;
        _mode = mode;
    }

    /**
     * Expects a JSON object with string fields userid and token. A missing field or malformed text
     * throws JSONException, which reports failure and leaves the activity open. On success the
     * logged-in flag is stored before the callback runs, and the activity is finished even when no
     * callback was registered.
     */
    @JavascriptInterface
    public void loginCallback(final String result) {
        Log.i(PPSConstants.LOG_TAG, "JavascriptInterface-loginCallback ==> result received");
        Log.i(PPSConstants.LOG_TAG, "Edition : 16");
        _activity.runOnUiThread(new Runnable(){
            @Override
            public void run() {
                Log.i(PPSConstants.LOG_TAG, "PPSJavaScriptInterface.loginCallback ==> result received");
                RalvitecSDKInternal.RequestLoginCallback requestLoginCallback = null;
                // The pending login request may be absent; the callback then stays null, and only
                // the flag and the finish take effect.
                PPSRequestLoginObject requestLoginObject = RalvitecSDKInternal.INSTANCE.getRequestLoginObject();

                if (requestLoginObject != null) {
                    requestLoginCallback = requestLoginObject.getRequestLoginCallback();
                }

                String userId = "";
                String token = "";

                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(result);
                    if (jsonObject != null) {
                        Log.i(PPSConstants.LOG_TAG, "jsonObject not null");
                        userId = jsonObject.getString("userid");
                        token = jsonObject.getString("token");
                        Log.i(PPSConstants.LOG_TAG, "userId : " + userId);
                        SharedPreferencesManager sharedPreferencesManager = new SharedPreferencesManager(_activity);
                        sharedPreferencesManager.setIsLoggedIn(true);
                    }
                    if (requestLoginCallback != null) {
                        Log.i(PPSConstants.LOG_TAG, "PPSJavaScriptInterface.loginCallback ==> Callback not null Before trigger to callback with userID: " + userId);
                        requestLoginCallback.onSuccess(userId, token);
                        Log.i(PPSConstants.LOG_TAG, "PPSJavaScriptInterface.loginCallback ==> Callback not null After trigger to callback with userID: " + userId);
                    } else {
                        Log.i(PPSConstants.LOG_TAG, "PPSJavaScriptInterface.loginCallback ==> Callback is null");
                    }
                    _activity.finish();
                } catch (JSONException jsonEx) {
                    jsonEx.printStackTrace();
                    if (requestLoginCallback != null) {
                        requestLoginCallback.onFailure(RalvitecSDKInternal.INSTANCE.getFailureMessage(PPSConstants.ERROR_CODE_EXCEPTION, jsonEx.getMessage()));
                    }
                } catch (Exception ex) {
                    Log.i(PPSConstants.LOG_TAG, "Exception error: ", ex);
                    if (requestLoginCallback != null) {
                        requestLoginCallback.onFailure(RalvitecSDKInternal.INSTANCE.getFailureMessage(PPSConstants.ERROR_CODE_EXCEPTION, ex.getMessage()));
                    }
                }
            }
        });
    }

    /**
     * Reads only the token string from a Gson-parsed object. Text that is not an object makes
     * getAsJsonObject throw. An object without a token field makes get return null, so getAsString
     * throws. Both cases land in the generic catch and report ERROR_CODE_EXCEPTION. For example,
     * {"token":"t1"} passes t1 to onSuccess and then finishes the activity.
     */
    @JavascriptInterface
    public void paymentCallback(final String result) {
        _activity.runOnUiThread(new Runnable(){
            @Override
            public void run() {
                RalvitecSDKInternal.RequestWalletPaymentCallback requestWalletPaymentCallback = null;
                PPSRequestWalletPaymentObject requestWalletPaymentObject = RalvitecSDKInternal.INSTANCE.getRequestWalletPaymentObject();

                if (requestWalletPaymentObject != null) {
                    requestWalletPaymentCallback = requestWalletPaymentObject.getRequestWalletPaymentCallback();
                }

                String token = "";

                try {
                    JsonElement mElement = new JsonParser().parse(result);
                    if(mElement != null) {
                        JsonObject jsonObject = mElement.getAsJsonObject();
                        if(jsonObject != null) {
                            token = jsonObject.get("token").getAsString();
                        }
                    }
                    if (requestWalletPaymentCallback != null) {
                        requestWalletPaymentCallback.onSuccess(token);
                    }
                    _activity.finish();
                } catch (JsonParseException jsonEx) {
                    Log.e(PPSConstants.LOG_TAG, "Json parsing error: ", jsonEx);
                    if (requestWalletPaymentCallback != null) {
                        requestWalletPaymentCallback.onFailure(RalvitecSDKInternal.INSTANCE.getFailureMessage(PPSConstants.ERROR_CODE_EXCEPTION, jsonEx.getMessage()));
                    }
                } catch (Exception ex) {
                    Log.e(PPSConstants.LOG_TAG, "Exception error: ", ex);
                    if (requestWalletPaymentCallback != null) {
                        requestWalletPaymentCallback.onFailure(RalvitecSDKInternal.INSTANCE.getFailureMessage(PPSConstants.ERROR_CODE_EXCEPTION, ex.getMessage()));
                    }
                }
            }
        });
    }

    /**
     * Same parsing and outcomes as paymentCallback, but the token goes to the callback of the
     * pending request-payment object instead of the wallet one.
     */
    @JavascriptInterface
    public void requestPaymentCallback(final String result) {
        _activity.runOnUiThread(new Runnable(){
            @Override
            public void run() {
                RalvitecSDKInternal.RequestPaymentCallback requestPaymentCallback = null;
                PPSRequestPaymentObject requestPaymentObject = RalvitecSDKInternal.INSTANCE.getRequestPaymentObject();

                if (requestPaymentObject != null) {
                    requestPaymentCallback = requestPaymentObject.getRequestPaymentCallback();
                }

                String token = "";

                try {
                    JsonElement mElement = new JsonParser().parse(result);
                    if(mElement != null) {
                        JsonObject jsonObject = mElement.getAsJsonObject();
                        if(jsonObject != null) {
                            token = jsonObject.get("token").getAsString();
                        }
                    }
                    if (requestPaymentCallback != null) {
                        requestPaymentCallback.onSuccess(token);
                    }
                    _activity.finish();
                } catch (JsonParseException jsonEx) {
                    Log.e(PPSConstants.LOG_TAG, "Json parsing error: ", jsonEx);
                    if (requestPaymentCallback != null) {
                        requestPaymentCallback.onFailure(RalvitecSDKInternal.INSTANCE.getFailureMessage(PPSConstants.ERROR_CODE_EXCEPTION, jsonEx.getMessage()));
                    }
                } catch (Exception ex) {
                    Log.e(PPSConstants.LOG_TAG, "Exception error: ", ex);
                    if (requestPaymentCallback != null) {
                        requestPaymentCallback.onFailure(RalvitecSDKInternal.INSTANCE.getFailureMessage(PPSConstants.ERROR_CODE_EXCEPTION, ex.getMessage()));
                    }
                }
            }
        });
    }

    /**
     * Regenerates the stored app key and clears the logged-in flag even when the JSON is
     * malformed, then hands the new key to the page function named in the callback field. Parse
     * errors are only logged; they leave callbackName null, so the reply step is skipped and the
     * activity stays open.
     */
    @JavascriptInterface
    public void resetAppKey(final String jsonStr) {
        _activity.runOnUiThread(new Runnable(){
            @Override
            public void run() {
                String callbackName = null;
                try {
                    JsonElement mElement = new JsonParser().parse(jsonStr);
                    if(mElement != null) {
                        JsonObject jsonObject = mElement.getAsJsonObject();
                        if(jsonObject != null) {
                            callbackName = jsonObject.get("callback").getAsString();
                        }
                    }
                } catch (JsonParseException jsonEx) {
                    Log.e(PPSConstants.LOG_TAG, "Json parsing error: ", jsonEx);
                } catch (Exception ex) {
                    Log.e(PPSConstants.LOG_TAG, "Exception error: ", ex);
                }
                SharedPreferencesManager sharedPreferencesManager = new SharedPreferencesManager(_activity);
                String key = sharedPreferencesManager.resetAppKey();
                sharedPreferencesManager.clearIsLoggedIn();
                // Below API 19 the key is URL-encoded before it is embedded in the javascript:
                // URL; on newer levels it is passed as is. If encoding fails, the raw key is kept.
                if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT) {
                    try {
                        key = URLEncoder.encode(key, "UTF-8");
                    } catch (UnsupportedEncodingException unsupportedEncodingException) {
                        Log.e(PPSConstants.LOG_TAG, "Url encode error: ", unsupportedEncodingException);
                    }
                }
                // The name is spliced straight into script text, so it must pass isCallbackName
                // first. The key is wrapped in single quotes as a string argument: callback
                // app.onKey with key k gives javascript:app.onKey('k').
                if (_webView != null && isCallbackName(callbackName)) {
                    _webView.loadUrl("javascript:" + callbackName + "('" + key + "')");
                }
            }
        });
    }

    /**
     * Accepts only a dot-separated path of identifiers. Splitting with limit -1 keeps trailing
     * empty parts, so "a." yields a and an empty part and is rejected, as are "a..b" and "f()";
     * "window.onKey" and "_cb$1" pass. Null or empty input returns false.
     */
    private static boolean isCallbackName(String name) {
        if (name == null || name.length() == 0) {
            return false;
        }
        for (String part : name.split("\\.", -1)) {
            if (part.length() == 0 || !Character.isJavaIdentifierStart(part.charAt(0))) {
                return false;
            }
            for (int i = 1; i < part.length(); i++) {
                char c = part.charAt(i);
                // isJavaIdentifierPart also admits ignorable control characters, which this second
                // test shuts out.
                if (!Character.isJavaIdentifierPart(c) || Character.isIdentifierIgnorable(c)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Clears the stored app key and the logged-in flag before notifying, so the state already
     * reads signed out when onSuccess runs. The activity is finished whether or not a callback was
     * registered.
     */
    @JavascriptInterface
    public void switchAccountCallback() {
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SharedPreferencesManager sharedPreferencesManager = new SharedPreferencesManager(_activity);
                sharedPreferencesManager.clearAppKey();
                sharedPreferencesManager.clearIsLoggedIn();

                RalvitecSDKInternal.RequestSwitchAccountCallback requestSwitchAccountCallback = null;
                PPSRequestSwitchAccountObject requestSwitchAccountObject = RalvitecSDKInternal.INSTANCE.getRequestSwitchAccountObject();

                if (requestSwitchAccountObject != null) {
                    requestSwitchAccountCallback = requestSwitchAccountObject.getRequestSwitchAccountCallback();
                }

                if (requestSwitchAccountCallback != null) {
                    requestSwitchAccountCallback.onSuccess();
                }
                _activity.finish();
            }
        });
    }

    /**
     * Treats closing the page as a cancellation: the callback registered for _mode, if any, gets
     * ERROR_CODE_USER_CANCELLED, and then the activity is finished.
     */
    @JavascriptInterface
    public void closeWebView() {
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PPSCallback callback = RalvitecSDKInternal.INSTANCE.getCallback(_mode);
                if (callback != null) {
                    callback.onFailure(RalvitecSDKInternal.INSTANCE.getFailureMessage(PPSConstants.ERROR_CODE_USER_CANCELLED, "User cancelled"));
                }
                _activity.finish();
            }
        });
    }
}
