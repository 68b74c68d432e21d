/*
 * Names of plugin classes tried after the core list; those that cannot be found or created are
 * skipped, and any that load are added after all core plugins.
 */
package com.ralvitec.disneymagickingdoms.PackageUtils.plugin;

public class ThirdPartyPluginNames {
    public static String[] classNames = {
            "com.solsatra.GLSocialLib.SocialPlugin",
            "com.ralvitec.disneymagickingdoms.SendInfoPlugin",
            "com.solsatra.GLRalvitec.RalvitecPlugin",
            "com.ralvitec.disneymagickingdoms.iab.InAppBilling",
            "com.ralvitec.disneymagickingdoms.iab.InAppBillingPlugin",
            "com.ralvitec.disneymagickingdoms.PopupslibPlugin",
            "com.solsatra.adsmanager.AdsManagerPlugin"
    };
}
