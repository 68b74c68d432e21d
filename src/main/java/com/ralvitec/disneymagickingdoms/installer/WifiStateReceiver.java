/*
 * Reacts to Wi-Fi broadcasts by calling GameInstaller.access$6700 with 6 when a network state
 * change arrives while Wi-Fi is enabled and the installer's currentState is not 6.
 */
package com.ralvitec.disneymagickingdoms.installer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

class WifiStateReceiver extends BroadcastReceiver {
    final GameInstaller installer;

    WifiStateReceiver(GameInstaller gameInstaller) {
        this.installer = gameInstaller;
    }

    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The flag swallows exactly one broadcast and then clears itself, so the next one is
        // handled normally.
        if (this.installer.ignoreWifiBroadcast) {
            this.installer.ignoreWifiBroadcast = false;
            return;
        }
        // The "wifi" service name returns the platform WifiManager.
        WifiManager wifiManager = (WifiManager) context.getSystemService("wifi");
        // The state 6 check stops repeated broadcasts from re-entering state 6.
        if ("android.net.wifi.STATE_CHANGE".equals(action) && wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED && this.installer.currentState != 6) {
            GameInstaller.access$6700(this.installer, 6);
        }
    }
}
