/*
 * Gathers the shared constants: negative error codes such as those handed to getFailureMessage,
 * positive action-mode codes grouped by hundreds, a request timeout, server base strings that can
 * be reassigned at run time, and three enums whose fromInt maps a stored integer back to a
 * constant.
 */
package com.evvinex.playparksdk.internal;

public class PPSConstants {
    public static final String LOG_TAG = "RalvitecSDK";

    /**
     * All error codes here are negative and grouped by hundreds, while every action mode below is
     * positive, with 1xx for account flows and 2xx for top-up and payment.
     */
    public static final int ERROR_CODE_NO_INTERNET_CONNECTION = -500;
    public static final int ERROR_CODE_HTTP_TIME_OUT = -501;
    public static final int ERROR_CODE_HTTP_ABORT = -502;
    public static final int ERROR_CODE_EXCEPTION = -300;
    public static final int ERROR_CODE_UNINITIALIZED_SDK_LOGIN = -101;
    public static final int ERROR_CODE_UNINITIALIZED_SDK_WALLET_PAYMENT = -102;
    public static final int ERROR_CODE_UNINITIALIZED_SDK_PAYMENT = -103;
    public static final int ERROR_CODE_USER_CANCELLED = -301;

    public static final int ACTION_MODE_LOGIN = 101;
    public static final int ACTION_MODE_AUTO_LOGIN = 102;
    public static final int ACTION_MODE_SWITCH_ACCOUNT = 103;
    public static final int ACTION_MODE_BIND_ACCOUNT = 104;
    public static final int ACTION_MODE_GAME_REQUEST_TOKEN = 105;

    public static final int ACTION_MODE_WEB_TOP_UP = 201;
    public static final int ACTION_MODE_WALLET_PAYMENT = 202;
    public static final int ACTION_MODE_PAYMENT = 203;

    public static final int REQUEST_TIME_OUT = 30000;

    /**
     * Server bases. Not final, so a run or a test can point them at another host, such as the local
     * PlayPark stand-in server; every request reads them from here.
     */
    public static String TEST_LOGIN_URL = "http://203.0.113.10/play/mobile/";
    /**
     * Unlike the bases around it, this one is final, so it cannot be repointed at run time.
     */
    public static final String TEST_LOGIN_NEW_RSA_KEY_URL = "http://203.0.113.10/play/mobiletest";
    public static String LIVE_LOGIN_URL = "https://sdk.gameportal.example/play/mobile/";

    public static String LIVE_PAYMENT_URL = "https://sdk.gameportal.example/Refill/Agent/api/";
    public static String TEST_PAYMENT_URL = "http://203.0.113.10/ewallet_agent_mobile/api/";

    public static final String JS_INTERFACE_NAME = "externalcall";

    public enum LoginStatus {
        UNINITIALIZED,
        LOGGED_IN,
        LOGGED_OUT;

        /**
         * Cache of values(), which builds a new array on every call; it is filled on the first
         * fromInt call.
         */
        private static LoginStatus[] values = null;

        /**
         * Maps an ordinal back to its constant: fromInt(1) gives LOGGED_IN, while 3 or more falls
         * back to UNINITIALIZED. Only the upper bound is checked, so callers must pass zero or
         * more.
         */
        public static LoginStatus fromInt(int i) {
            if (values == null) {
                values = LoginStatus.values();
            }
            if (i < values.length) {
                return values[i];
            } else {
                return LoginStatus.UNINITIALIZED;
            }
        }
    }

    public enum DomainType {
        NONE,
        PLAY_ID,
        FACEBOOK,
        LINE,
        GOOGLE_PLUS,
        GUEST;

        private static DomainType[] values = null;

        /**
         * Same lookup as LoginStatus.fromInt: 2 gives FACEBOOK, and 6 or more falls back to NONE.
         */
        public static DomainType fromInt(int i) {
            if (values == null) {
                values = DomainType.values();
            }
            if (i < values.length) {
                return values[i];
            } else {
                return DomainType.NONE;
            }
        }
    }

    public enum WebTopUpMode {
        // Open web browser to WebTopUp
        WEB_BROWSER,
        // Open web view using WebView to WebTopUp
        WEB_VIEW;

        private static WebTopUpMode[] values = null;

        /**
         * 1 gives WEB_VIEW; any index of 2 or more falls back to WEB_BROWSER, the first constant.
         */
        public static WebTopUpMode fromInt(int i) {
            if (values == null) {
                values = WebTopUpMode.values();
            }
            if (i < values.length) {
                return values[i];
            } else {
                return WebTopUpMode.WEB_BROWSER;
            }
        }
    }
}
