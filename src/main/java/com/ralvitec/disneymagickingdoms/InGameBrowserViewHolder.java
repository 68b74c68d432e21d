package com.ralvitec.disneymagickingdoms;

import android.view.InputDevice;

class InGameBrowserViewHolder extends Thread {
    final InGameBrowser browser;

    InGameBrowserViewHolder(InGameBrowser browser) {
        this.browser = browser;
    }

    @Override
    public void run() {
        while (InGameBrowser.pollingActive) {
            this.browser.overlayContent = this.browser.queryState(InputDevice.SOURCE_JOYSTICK);
            this.browser.runOnUiThread(new OverlayVisibilityUpdater(this));
            try {
                Thread.sleep(10000);
            } catch (Exception e) {
            }
        }
    }
}
