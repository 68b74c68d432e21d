package com.ralvitec.disneymagickingdoms;

import android.view.InputDevice;

/**
 * A background loop that runs while InGameBrowser.pollingActive is true. Each pass stores the
 * current joystick device on the browser, posts an OverlayVisibilityUpdater to the UI thread, then
 * sleeps ten seconds. The flag is checked only between sleeps, so clearing it can take up to ten
 * seconds to stop the thread.
 */
class ControllerWatchThread extends Thread {
    final InGameBrowser browser;

    ControllerWatchThread(InGameBrowser browser) {
        this.browser = browser;
    }

    @Override
    public void run() {
        while (InGameBrowser.pollingActive) {
            this.browser.joystick = this.browser.findInputDevice(InputDevice.SOURCE_JOYSTICK);
            this.browser.runOnUiThread(new OverlayVisibilityUpdater(this));
            try {
                Thread.sleep(10000);
            } catch (Exception e) {
            }
        }
    }
}
