package com.ralvitec.disneymagickingdoms;

/**
 * Runnable that closes the shared InGameBrowser instance and ignores any exception thrown by the
 * close.
 */
final class BrowserCloseTask implements Runnable {
    BrowserCloseTask() {
    }

    @Override
    public void run() {
        try {
            InGameBrowser.instance.closeBrowser();
        } catch (Exception e) {
        }
    }
}
