/*
 * Forwards connectivity broadcasts to the shared GameInstaller, calling its onConnectionChanged on
 * the first broadcast and afterwards only when hasConnectionChanged reports a change; the
 * connectionChecked flag on the installer holds that first-time state.
 */
package com.ralvitec.disneymagickingdoms.installer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ConnectionChangeReceiver extends BroadcastReceiver {
    final GameInstaller installer;

    ConnectionChangeReceiver(GameInstaller gameInstaller) {
        this.installer = gameInstaller;
    }

    public void onReceive(Context context, Intent intent) {
        // The first broadcast is always handled; later ones only when the connection really changed.
        if (!this.installer.connectionChecked || this.installer.hasConnectionChanged(context)) {
            if (!this.installer.connectionChecked) {
                // Once set, the flag stays true, so every later broadcast has to pass
                // hasConnectionChanged.
                this.installer.connectionChecked = true;
            }
            this.installer.onConnectionChanged();
        }
    }
}
