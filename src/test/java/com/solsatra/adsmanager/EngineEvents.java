/*
 * Shared harness for the ad network tests, used in a fixed order. start builds a fresh activity
 * and starts the ads manager on its root, and because it clears the log, tests call it first. The
 * nested shadows replace each network's engine callback, so every event is appended to the static
 * log instead. idle drains the main looper where the networks post their work, and onGameThread
 * runs a call off the main thread. Tests then assert the log's exact order.
 */
package com.solsatra.adsmanager;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.RelativeLayout;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * Records every event that the ad networks send to the engine's native callbacks, as "arg,arg,...".
 */
public final class EngineEvents {
    /**
     * Static, so start clears it; entries keep the order in which the callbacks ran.
     */
    static final List<String> log = new ArrayList<String>();

    /**
     * A separator goes in only once the builder holds text, so arguments 0, 5, 0 and an empty
     * location become "0,5,0,", and a null argument would appear as "null".
     */
    static void add(Object... args) {
        StringBuilder sb = new StringBuilder();
        for (Object a : args) {
            sb.append(sb.length() == 0 ? "" : ",").append(a);
        }
        log.add(sb.toString());
    }

    /** Starts the ads manager the way the plugin registry does, on a fresh activity; returns the root view. */
    static RelativeLayout start() {
        log.clear();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RelativeLayout root = new RelativeLayout(activity);
        activity.setContentView(root);
        new AdsManagerPlugin().onPluginStart(activity, root);
        return root;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the call on a thread of its own, as the game does; answers what it threw, if anything. */
    static Throwable onGameThread(Runnable call) throws InterruptedException {
        // One-slot array so the handler lambda can store the throwable; join makes that write
        // visible here, and null means the call returned normally.
        final Throwable[] failure = new Throwable[1];
        Thread game = new Thread(call);
        game.setUncaughtExceptionHandler((t, e) -> failure[0] = e);
        game.start();
        game.join();
        return failure[0];
    }

    /**
     * Each shadow stands in for one network's engine callback and logs its arguments in
     * declaration order.
     */
    @Implements(AdMob.class)
    public static class AdMobEngine {
        @Implementation
        protected static void AdMobNotifyEvent(int type, int event, int error) { add(type, event, error); }
    }

    @Implements(FAN.class)
    public static class FANEngine {
        @Implementation
        protected static void FanNotifyEvent(int type, int event, int error, String location) { add(type, event, error, location); }
    }

    @Implements(AdColony.class)
    public static class AdColonyEngine {
        @Implementation
        protected static void AdColonyNotifyEvent(int type, String sdkLocation, int event, int error, int value, String name, String location) {
            add(type, sdkLocation, event, error, value, name, location);
        }
    }

    @Implements(Vungle.class)
    public static class VungleEngine {
        @Implementation
        protected static void VungleNotifyEvent(int type, int event, int error, int value, String name, String zone) { add(type, event, error, value, name, zone); }
    }

    @Implements(UnityAds.class)
    public static class UnityAdsEngine {
        @Implementation
        protected static void UnityAdsNotifyEvent(int type, int event, int error, int value, String name, String zone) { add(type, event, error, value, name, zone); }
    }

    @Implements(MoPubAdaptor.class)
    public static class MoPubEngine {
        @Implementation
        protected static void MoPubNotifyEvent(int type, int event, int error, String name, String value) { add(type, event, error, name, value); }
    }
}
