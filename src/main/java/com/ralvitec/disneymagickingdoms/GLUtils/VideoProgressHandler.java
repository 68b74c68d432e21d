/*
 * Handler that drives DialogVideo's progress loop. While the dialog is active, each message calls
 * updateProgress; a result of 1 posts the next message 100 ms later. Any other result, or an
 * inactive dialog, ends the loop.
 */
package com.ralvitec.disneymagickingdoms.GLUtils;

import android.os.Handler;
import android.os.Message;

class VideoProgressHandler extends Handler {
	
	final DialogVideo owner;

    VideoProgressHandler(DialogVideo owner) {
        this.owner = owner;
    }
    
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (owner.isActive) {
            if (owner.updateProgress() == 1) {
                owner.progressHandler.sendEmptyMessageDelayed(0, 100);
                return;
            }
        }
    }
}
