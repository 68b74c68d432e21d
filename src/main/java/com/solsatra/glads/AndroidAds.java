/*
 * Passes music-volume changes to the native object named by the parent handle. On API 19 (KitKat)
 * and above it creates a VolumeObserver, which reports changes through OnVolumeChanged, and
 * Release unregisters that observer.
 */
package com.solsatra.glads;

import android.os.Build;

public class AndroidAds
{
    VolumeObserver volumeObserver = null;
    long parent;
    
    public AndroidAds(long parent) {
        this.parent = parent;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            volumeObserver = new VolumeObserver(this);
        }
    }
    
    public void OnVolumeChanged() {
        NativeOnVolumeChanged(parent);
    }
    
    public void Release() {
        if(volumeObserver != null){
            volumeObserver.unregister();
        }
    }
    
    public static native void NativeOnVolumeChanged(long parent);
}
