/*
 * Watches every Settings.System change and turns only those where the music stream volume really
 * differs into AndroidAds.OnVolumeChanged calls. It registers itself in the constructor and stays
 * registered until unregister runs, which AndroidAds.Release does.
 */
package com.solsatra.glads;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;
import android.provider.Settings;

public class VolumeObserver extends ContentObserver
{
    AndroidAds owner;
    /**
     * -1 never matches a real volume, so the first change observed always notifies.
     */
    int lastVolume = -1;
    
    public VolumeObserver(AndroidAds owner) {
        // A handler on the main looper makes onChange run on the main thread.
        super(new Handler(GLAdsV2.GetContext().getMainLooper()));
        this.owner = owner;
        ContentResolver cr = GLAdsV2.GetContext().getContentResolver();
        //Register this as an observer for the Settings System
        cr.registerContentObserver(Settings.System.CONTENT_URI, true, this);
    }
    
    int getVolume() {
        AudioManager audio = (AudioManager)GLAdsV2.GetContext().getSystemService(Context.AUDIO_SERVICE);
        return audio.getStreamVolume(AudioManager.STREAM_MUSIC);   
    }
    
    @Override
    public boolean deliverSelfNotifications() {
        return super.deliverSelfNotifications();
    }
    
    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        int currentVolume = getVolume();
        // Settings.System also fires for unrelated settings, so only a changed volume level is
        // passed on.
        if (currentVolume != lastVolume) {
            owner.OnVolumeChanged();
            lastVolume = currentVolume;
        }   
    }
    
    public void unregister() {
        ContentResolver cr = GLAdsV2.GetContext().getContentResolver();
        cr.unregisterContentObserver(this);
    }
    
}
