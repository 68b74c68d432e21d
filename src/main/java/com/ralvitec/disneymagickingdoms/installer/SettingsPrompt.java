package com.ralvitec.disneymagickingdoms.installer;

import android.app.AlertDialog;

import com.ralvitec.disneymagickingdoms.R;

/**
 * Shown when the data folder can't be written: offers the app's settings screen, where the user
 * can grant storage access; GameInstaller checks again when it resumes.
 */
class SettingsPrompt {
    final GameInstaller installer;

    SettingsPrompt(GameInstaller gameInstaller) {
        this.installer = gameInstaller;
    }

    void show() {
        // Not cancelable, so the user either opens the settings or stays on this prompt.
        new AlertDialog.Builder(this.installer).setCancelable(false)
                .setMessage(R.string.installer_settings_message)
                .setPositiveButton(R.string.UTILS_SKB_OPEN_SETTINGS, new OpenAppSettingsListener(this))
                .show();
    }
}
