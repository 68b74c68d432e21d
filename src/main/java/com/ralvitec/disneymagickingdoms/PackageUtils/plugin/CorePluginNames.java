/*
 * Lists the fully qualified class names that PluginRegistry loads by reflection before the
 * third-party list. Order matters: plugins are registered and started in this order, and
 * dispatchActivityResult stops at the first one that claims a result. A name whose class cannot be
 * found or created is skipped without error.
 */
package com.ralvitec.disneymagickingdoms.PackageUtils.plugin;

public class CorePluginNames {
    public static String[] classNames = {
            "com.ralvitec.disneymagickingdoms.PushNotification.PushNotificationPlugin",
            "com.ralvitec.disneymagickingdoms.PackageUtils.VirtualKeyboardPlugin",
            "com.ralvitec.disneymagickingdoms.PackageUtils.InGamePromotionPlugin",
            "com.ralvitec.disneymagickingdoms.GLUtils.controller.HidControllerPlugin",
            "com.ralvitec.disneymagickingdoms.PackageUtils.GoogleAnalyticsTrackerPlugin",
            "com.ralvitec.disneymagickingdoms.PackageUtils.LocationPlugin",
            "com.ralvitec.disneymagickingdoms.GLUtils.TrackingPlugin",
            "com.ralvitec.disneymagickingdoms.PackageUtils.AppDetectionPlugin",
            "com.ralvitec.disneymagickingdoms.PackageUtils.PermissionPlugin",
            "com.ralvitec.disneymagickingdoms.PackageUtils.ClipboardPlugin",
            "com.ralvitec.disneymagickingdoms.PackageUtils.AudioListenerPlugin",
            "com.ralvitec.disneymagickingdoms.PackageUtils.QALogsPlugin",
            "com.ralvitec.disneymagickingdoms.PackageUtils.GoogleAdIdPlugin",
            "com.ralvitec.disneymagickingdoms.PackageUtils.WifiInfoPlugin",
            "com.ralvitec.disneymagickingdoms.PackageUtils.AdBlockerPlugin"
    };
}
