package com.ralvitec.disneymagickingdoms;

class InGameBrowserViewHolder extends Thread {
    final InGameBrowser browser;

    InGameBrowserViewHolder(InGameBrowser browser) {
        this.browser = browser;
    }

    @Override
    public void run() {
        while (InGameBrowser.pollingActive) {
            this.browser.overlayContent = this.browser.queryState(16777232);
            this.browser.runOnUiThread(new OverlayVisibilityUpdater(this));
            try {
                Thread.sleep(10000);
            } catch (Exception e) {
            }
        }
    }
}
