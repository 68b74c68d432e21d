/*
 * Static entry point the host app calls to wire the package up. SetParentView shares one container
 * with AndroidDevice and AndroidWebView and provides the view other classes post to, so it must
 * run first. SetActivity routes the hardware volume keys to the music stream, and onActivityResult
 * forwards results to FileChooserHelper.
 */
package com.solsatra.glads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.ViewGroup;

public class GLAdsV2 {
    
    static ViewGroup parentView = null;
    static Activity activity = null;
    
    public static void SetParentView(ViewGroup container) {
        parentView = container;
        AndroidDevice.SetContainer(container);
        AndroidWebView.SetContainer(container);
    }
    
    public static void SetActivity(Activity a) {
        activity = a;
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }
    
    public static boolean onActivityResult(int requestCode, int resultCode, Intent data)
    {
        return FileChooserHelper.onActivityResult(requestCode, resultCode, data);
    }
    
    public static Context GetContext() {
        return parentView.getContext();
    }
}
