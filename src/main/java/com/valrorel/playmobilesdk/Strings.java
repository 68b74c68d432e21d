/*
 * Fixed integer string identifiers for the action-mode labels, dialog titles and messages,
 * progress text and error notices. Because they are static final int constants, they are inlined
 * into the code that uses them at compile time. A changed value therefore takes effect only after
 * those callers are recompiled.
 */
package com.valrorel.playmobilesdk;

public final class Strings {
    public static final int app_name = 2131165365;
    /**
     * The six action-mode ids run consecutively from 2131165556 to 2131165561.
     */
    public static final int pps_action_mode_bind_account = 2131165556;
    public static final int pps_action_mode_login = 2131165557;
    public static final int pps_action_mode_payment = 2131165558;
    public static final int pps_action_mode_switch_account = 2131165559;
    public static final int pps_action_mode_wallet_payment = 2131165560;
    public static final int pps_action_mode_web_top_up = 2131165561;
    public static final int pps_content_desc = 2131165562;
    public static final int pps_content_desc_close_button = 2131165563;
    /**
     * The dialog ids come in message and title pairs, with each message one below its title.
     */
    public static final int pps_dialog_invalid_action_mode_message = 2131165564;
    public static final int pps_dialog_invalid_action_mode_title = 2131165565;
    public static final int pps_dialog_invalid_config_message = 2131165566;
    public static final int pps_dialog_invalid_config_title = 2131165567;
    public static final int pps_dialog_loading_failed_message = 2131165568;
    public static final int pps_dialog_loading_failed_title = 2131165569;
    public static final int pps_no_internet_connection = 2131165570;
    public static final int pps_no_internet_connection_message = 2131165571;
    public static final int pps_no_internet_connection_title = 2131165572;
    public static final int pps_progress_message = 2131165573;
    public static final int pps_progress_title = 2131165574;
    public static final int pps_retry_button = 2131165575;
    public static final int pps_timeout = 2131165576;
    /**
     * Three uninitialized-SDK notices, one each for login, payment and wallet payment.
     */
    public static final int pps_uninitialized_sdk_login = 2131165577;
    public static final int pps_uninitialized_sdk_payment = 2131165578;
    public static final int pps_uninitialized_sdk_wallet_payment = 2131165579;
    public static final int pps_user_cancelled = 2131165580;
}
