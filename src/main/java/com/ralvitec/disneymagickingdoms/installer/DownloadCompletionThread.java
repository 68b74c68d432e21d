/*
 * Runs on its own thread when downloads end: it calls finish on each DownloadComponent in the
 * installer's shared list, then stops the total download timer with the current time as its end
 * mark.
 */
package com.ralvitec.disneymagickingdoms.installer;

import com.ralvitec.disneymagickingdoms.installer.utils.DownloadComponent;
import com.ralvitec.disneymagickingdoms.utils.GoogleAnalyticsTracker;
import com.ralvitec.disneymagickingdoms.utils.StringConstants;

import java.util.Iterator;

class DownloadCompletionThread extends Thread {
    final GameInstaller installer;

    DownloadCompletionThread(GameInstaller gameInstaller) {
        this.installer = gameInstaller;
    }

    public void run() {
        Iterator<DownloadComponent> it = this.installer.downloadComponents.iterator();
        while (it.hasNext()) {
            DownloadComponent downloadComponent = it.next();
            downloadComponent.finish();
        }
        // The timer is stopped only when m_iRealRequiredSize is positive; with zero or a negative
        // size the tracker is never called.
        if (GameInstaller.m_iRealRequiredSize > 0) {
            GoogleAnalyticsTracker.stopTimingTracking("Installer", System.currentTimeMillis(), "Total Download Time",
                    StringConstants.primaryKey);
        }
    }
}
