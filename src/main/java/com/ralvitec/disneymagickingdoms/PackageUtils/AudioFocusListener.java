/*
 * Relays Android audio focus changes to native code: a focus gain reports true, and either kind of
 * focus loss reports false.
 */
package com.ralvitec.disneymagickingdoms.PackageUtils;

import android.media.AudioManager;

class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener 
{
	public boolean pausedByFocusLoss;
	
    public AudioFocusListener()
    {
        pausedByFocusLoss = false;
    }

    @Override
	public void onAudioFocusChange(int focusChange) 
	{
        switch (focusChange)
        {
	        case AudioManager.AUDIOFOCUS_GAIN:
	            pausedByFocusLoss = false;
	            JNIBridge.NativeAudioFocusChanged(true);
	            break;
	        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
        		// Only a transient loss marks the pause as focus-driven. It then falls through, so
        		// native code is also told false.
        		pausedByFocusLoss = true;
        		//fall through
	        case AudioManager.AUDIOFOCUS_LOSS:
	            JNIBridge.NativeAudioFocusChanged(false);
	            break;
        }
    }
}
