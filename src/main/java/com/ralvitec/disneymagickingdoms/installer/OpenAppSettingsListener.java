/*
 * Handles a dialog button for SettingsPrompt. It sets the installer's settingsState to 2, then
 * opens the system app-details page for this package. If that launch throws, it opens the general
 * application settings list instead.
 */
package com.ralvitec.disneymagickingdoms.installer;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.net.Uri;

class OpenAppSettingsListener implements OnClickListener {
    final SettingsPrompt host;

    OpenAppSettingsListener(SettingsPrompt prompt) {
        this.host = prompt;
    }

    public void onClick(DialogInterface dialog, int which) {
        // Set before any launch, so the state stays 2 even if both launches fail.
        this.host.installer.settingsState = 2;
        try {
            // This is the platform's app-details settings action; the package: URI selects which
            // app's page opens.
            Intent intent = new Intent("android.settings." + "APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.parse("package:com.ralvitec.disneymagickingdoms"));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            GameInstaller.m_sInstance.startActivity(intent);
        } catch (Exception e) {
            // Fall back to the general application settings screen.
            Intent intent = new Intent("android.settings." + "APPLICATION_SETTINGS");
            // A throw from this fallback is not caught and propagates to the dialog caller.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            GameInstaller.m_sInstance.startActivity(intent);
        }
    }
}
