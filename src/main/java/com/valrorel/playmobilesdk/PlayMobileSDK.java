/*
 * Thin static facade that native game code calls for login, logout, account binding, top-up and
 * payments. Each request registers a callback with the RalvitecSDKInternal singleton, then starts
 * PPSWebViewActivity with a "mode" extra, so the activity finds the callback already in place. The
 * callbacks adapt the internal results to the public listener types. getReceiveParameterWithIntent
 * is the one exception: it reads a login result from an incoming intent. It stores that result in
 * SharedPrefs and SharedPreferencesManager before notifying the listener.
 */
package com.valrorel.playmobilesdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.calnodor.playparksdk.PPSWebViewActivity;
import com.evvinex.playparksdk.internal.PPSConstants;
import com.evvinex.playparksdk.internal.RalvitecSDKInternal;
import com.evvinex.playparksdk.internal.utils.SharedPreferencesManager;
import com.valrorel.playmobilesdk.callback.BindAccountResultCallback;
import com.valrorel.playmobilesdk.callback.LoginResultCallback;
import com.valrorel.playmobilesdk.callback.LoginSuccessCallback;
import com.valrorel.playmobilesdk.callback.PaymentResultCallback;
import com.valrorel.playmobilesdk.callback.LogoutResultCallback;
import com.valrorel.playmobilesdk.callback.WalletPaymentResultCallback;
import com.valrorel.playmobilesdk.callback.WebTopUpResultCallback;

/**
 * Public entry points of the SDK. Each request fills its slot in RalvitecSDKInternal, then opens
 * PPSWebViewActivity in the matching action mode.
 */
public final class PlayMobileSDK {

    private PlayMobileSDK() {
    }

    public static void initPartnerCode(Context context, String partnerCode) {
        RalvitecSDKInternal.INSTANCE.initLogin(context, partnerCode);
    }

    public static void userSandbox(boolean enableSandbox) {
        RalvitecSDKInternal.INSTANCE.useSandbox(enableSandbox);
    }

    public static void requestAutoLoginPlaymobileWithPackageName(Context context, String partnerCode, LoginResultCallback listener) {
        RalvitecSDKInternal.INSTANCE.requestAutoLogin(new SaveLoginCallback(context, listener));
        startWebView(context, PPSConstants.ACTION_MODE_AUTO_LOGIN);
    }

    public static void requestLoginPlaymobileWithPackageName(Context context, String partnerCode, PPSConstants.DomainType domainType,
            String packageName, LoginResultCallback listener) {
        RalvitecSDKInternal.INSTANCE.requestLogin(domainType, new ClearSessionLoginCallback(context, listener));
        startWebView(context, PPSConstants.ACTION_MODE_LOGIN);
    }

    /**
     * The ordinal of the internal status enum is returned. The int callers see therefore depends
     * on the order in which that enum declares its constants, and reordering them changes the
     * results.
     */
    public static int getLoginStatus(Context context) {
        return RalvitecSDKInternal.INSTANCE.getLoginStatus().ordinal();
    }

    /**
     * Logout runs as a switch account with DomainType.NONE. LogoutAfterSwitchCallback adapts the
     * outcome to the LogoutResultCallback listener.
     */
    public static void requestLogoutPlaymobile(Context context, LogoutResultCallback listener) {
        RalvitecSDKInternal.INSTANCE.requestSwitchAccount(PPSConstants.DomainType.NONE, new LogoutAfterSwitchCallback(context, listener));
        startWebView(context, PPSConstants.ACTION_MODE_SWITCH_ACCOUNT);
    }

    /**
     * Binding uses the login slot: the activity and the page treat mode 104 as a login.
     */
    public static void requestBinderAccount(Context context, BindAccountResultCallback listener) {
        // Uses the requestLogin form without a domain type, unlike the login entry point.
        RalvitecSDKInternal.INSTANCE.requestLogin(new ForwardingLoginCallback(listener));
        startWebView(context, PPSConstants.ACTION_MODE_BIND_ACCOUNT);
    }

    /**
     * Reads a login result handed back through the activity's intent, as query parameters of its
     * data URI or as extras.
     */
    public static void getReceiveParameterWithIntent(Activity activity, LoginSuccessCallback listener) {
        Intent intent = activity.getIntent();
        String userId = null;
        String token = null;
        Uri data = intent.getData();
        // Uri.getQueryParameter throws UnsupportedOperationException on an opaque URI, so only
        // hierarchical data URIs are read.
        if (data != null && data.isHierarchical()) {
            userId = data.getQueryParameter("userid");
            token = data.getQueryParameter("token");
        }
        Bundle extras = intent.getExtras();
        if (extras != null) {
            // Values from the URI win; the extras only fill what the URI lacked. For example, a
            // URI with userid=7 and extras with userid=9 and token=t give userId 7 and token t.
            if (userId == null) {
                userId = extras.getString("userid");
            }
            if (token == null) {
                token = extras.getString("token");
            }
        }
        // Both values must be present. If either is missing, nothing is stored and only
        // reportFailure is called.
        if (userId != null && token != null) {
            // The token and user id go to the SDK's own file, and the login flag to
            // SharedPreferencesManager. All of this is written before onSuccess, so the listener
            // already sees the logged-in state.
            SharedPrefs.getInstance(activity).setToken(token);
            SharedPrefs.getInstance(activity).setUserId(userId);
            new SharedPreferencesManager(activity).setIsLoggedIn(true);
            listener.onSuccess(userId, token);
        } else {
            listener.reportFailure("No userid and token in the intent");
        }
    }

    public static void showWebTopUp(Context context, WebTopUpResultCallback listener) {
        RalvitecSDKInternal.INSTANCE.requestWebTopUp(PPSConstants.WebTopUpMode.WEB_VIEW, new ForwardingWebTopUpCallback(listener));
        startWebView(context, PPSConstants.ACTION_MODE_WEB_TOP_UP);
    }

    /**
     * The listener's onSuccess gets the transaction token, and reportFailure the failure.
     */
    public static void requestWalletPayment(Context context, String orderId, String productId, String productName, String price,
            String currency, final WalletPaymentResultCallback listener) {
        RalvitecSDKInternal.INSTANCE.requestWalletPayment(orderId, productId, productName, price, currency,
                new RalvitecSDKInternal.RequestWalletPaymentCallback() {
                    @Override
                    public void onSuccess(String transactionId) {
                        listener.onSuccess(transactionId);
                    }

                    @Override
                    public void onFailure(String message) {
                        // The base class's failure handling runs before the listener hears of the
                        // failure.
                        super.onFailure(message);
                        listener.reportFailure(message);
                    }
                });
        startWebView(context, PPSConstants.ACTION_MODE_WALLET_PAYMENT);
    }

    public static void requestPayment(Context context, String orderId, String productName, final PaymentResultCallback listener) {
        RalvitecSDKInternal.INSTANCE.requestPayment(orderId, productName, new RalvitecSDKInternal.RequestPaymentCallback() {
            @Override
            public void onSuccess(String transactionId) {
                listener.onSuccess(transactionId);
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                listener.reportFailure(message);
            }
        });
        startWebView(context, PPSConstants.ACTION_MODE_PAYMENT);
    }

    /**
     * The context should be an Activity. On Android, starting an activity from a non-activity
     * context without FLAG_ACTIVITY_NEW_TASK fails, and this intent does not set that flag.
     */
    private static void startWebView(Context context, int mode) {
        Intent intent = new Intent(context, PPSWebViewActivity.class);
        // PPSWebViewActivity learns which request to serve from the "mode" extra. For example,
        // requestBinderAccount sends ACTION_MODE_BIND_ACCOUNT.
        intent.putExtra("mode", mode);
        context.startActivity(intent);
    }
}
