/*
 * Hosts the game on a SurfaceView. onCreate loads the native library, builds the layout and sets
 * up the popup bridge. Until the game is ready, each onResume launches the installer activity with
 * request code 100. When the installer returns result 1, onActivityResult starts the game: logo,
 * plugins and ads, native init, immersive mode and a ten-second watchdog. It then sets gameReady,
 * which gates every touch, key, surface and lifecycle call into the handlers and native code. A
 * finishing activity goes through restartOrExit, which can schedule a relaunch before it ends the
 * process.
 */
package com.ralvitec.disneymagickingdoms;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import com.solsatra.glads.GLAdsV2;
import com.ralvitec.disneymagickingdoms.GLUtils.LowProfileListener;
import com.ralvitec.disneymagickingdoms.GLUtils.SUtils;
import com.ralvitec.disneymagickingdoms.GLUtils.TopLayer;
import com.ralvitec.disneymagickingdoms.PackageUtils.AndroidUtils;
import com.ralvitec.disneymagickingdoms.PackageUtils.JNIBridge;
import com.ralvitec.disneymagickingdoms.PackageUtils.LogoViewPlugin;
import com.ralvitec.disneymagickingdoms.PackageUtils.bridge.InputEventHandler;
import com.ralvitec.disneymagickingdoms.PackageUtils.bridge.PluginLifecycleBridge;
import com.ralvitec.disneymagickingdoms.PushNotification.SimplifiedAndroidUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends Activity implements SurfaceHolder.Callback {
    /**
     * Set in onCreate after the task-root check. It stays null if a duplicate launch finishes
     * early, and getActivityContext hands it to other code.
     */
    public static MainActivity instance = null;
    private static String LOG_TAG = "ACP_LOGGER";
    private RelativeLayout rootLayout;
    private SurfaceView surfaceView;
    private InputEventHandler touchHandler;
    private PluginLifecycleBridge lifecycleHandler;
    /**
     * Chooses the landscape or portrait family used by applyOrientation; onCreate forces it to
     * true.
     */
    boolean isLandscape;
    /**
     * While this is true, Back sends the user to the home screen instead of going through normal
     * key handling.
     */
    boolean logoShown;
    boolean nativeInitialized;
    LogoViewPlugin logoPlugin;
    private final int logoDelay;
    /**
     * startGame schedules this task to repeat every ten seconds. A TimerTask can be scheduled only
     * once, so startGame must not run twice on the same instance.
     */
    TimerTask watchdogTask;
    /**
     * False until the installer returns result 1. Every use of lifecycleHandler, touchHandler or
     * the native surface is guarded by it, because those handlers are created only in startGame.
     */
    private boolean gameReady;
    /**
     * restartOrExit reads this to decide whether to schedule a relaunch alarm before the process
     * ends.
     */
    private boolean restartOnExit;

    public MainActivity() {
        this.restartOnExit = false;
        this.rootLayout = null;
        this.surfaceView = null;
        this.touchHandler = null;
        this.lifecycleHandler = null;
        this.isLandscape = false;
        this.logoShown = false;
        this.nativeInitialized = false;
        this.logoPlugin = null;
        this.logoDelay = 5000;
        this.watchdogTask = new GameHackerCheckTask(this);
    }

    /**
     * Works out the full screen size for the splash logo. Before KitKat, or on devices with a
     * permanent menu key, the plain display size is used. Otherwise each real-metrics dimension is
     * used where it is larger, falling back to the plain size on any exception. For example, a
     * display of 1280x720 with real metrics of 1280x800 gives 1280x800.
     */
    private void showLogo() {
        int width;
        int height;
        Display display = instance.getWindowManager().getDefaultDisplay();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT || ViewConfiguration.get(instance.getApplicationContext()).hasPermanentMenuKey()) {
            width = display.getWidth();
            height = display.getHeight();
        } else {
            DisplayMetrics metrics = new DisplayMetrics();
            try {
                display.getRealMetrics(metrics);
                width = display.getWidth();
                height = display.getHeight();
                if (metrics.widthPixels > width) {
                    width = metrics.widthPixels;
                }
                if (metrics.heightPixels > height) {
                    height = metrics.heightPixels;
                }
            } catch (Exception e) {
                width = display.getWidth();
                height = display.getHeight();
            }
        }
        this.logoPlugin = new LogoViewPlugin();
        this.logoPlugin.onPluginStart(this, this.rootLayout);
        LogoViewPlugin.ShowLogo(R.drawable.data_downloader_spash_logo, width, height);
        this.logoShown = true;
        // A separate timer thread runs LogoHideTask with this activity after 2.5 seconds.
        new Timer("LogoTimer").schedule(new LogoHideTask(this), 2500);
    }

    /**
     * Creates the input and lifecycle handlers and gives the ads library this activity and the
     * root layout. It has to run before gameReady is set, because those handlers are dereferenced
     * once the flag is true.
     */
    private void initSubsystems() {
        this.touchHandler = new InputEventHandler();
        this.lifecycleHandler = new PluginLifecycleBridge();
        this.lifecycleHandler.attach(this, this.rootLayout);
        GLAdsV2.SetActivity(this);
        GLAdsV2.SetParentView(this.rootLayout);
    }

    private void initNative() {
        JNIBridge.NativeInit();
        this.nativeInitialized = true;
    }

    /**
     * AndroidUtils.logoDisplayed is static, so the logo appears at most once per process even if
     * the activity is recreated. Native init follows the subsystem setup. The watchdog's first run
     * happens immediately and then repeats every ten seconds.
     */
    private void startGame() {
        if (!AndroidUtils.logoDisplayed) {
            showLogo();
            AndroidUtils.logoDisplayed = true;
        }
        initSubsystems();
        initNative();
        LowProfileListener.ActivateImmersiveMode(this);
        new Timer("WatchdogTimer").schedule(this.watchdogTask, 0, 10000);
    }

    /**
     * Builds a block list from the fixed names plus the comma-separated string from
     * AndroidUtils.GetTextHack. It then checks each entry as a substring against the process name
     * of every running app process.
     */
    final void killGameHackers() {
        Log.d("NTD", "gameHackerKiller()");
        List<String> finalList = new ArrayList<>();
        String[] hackerNames = new String[]{"gamehack", "cn.mm.gk", "gameki11er", "xmodgame", "com.dc.batman", "cnplay.tiles2", "janerking.archery", "viber.phone", "skgames.traffikrider", "me.msqrd.editor", "com.hcg.cok.gplay", "com.sidheinteractive.slf.DR", "com.nanoo.darkswords", "com.landlordgames.tycoon", "air.com.hypa.io.slither"};
        for (String hackerName : hackerNames) {
            finalList.add(hackerName);
        }
        if (AndroidUtils.GetTextHack() != null) {
            for (String extraName : AndroidUtils.GetTextHack().split(",")) {
                finalList.add(extraName);
            }
        }
        // Exit as soon as any running process name contains a blocked entry
        for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses()) {
            for (int i = 0; i < finalList.size(); i++) {
                Log.d("NTD", "gameHackerKiller() finalList.get(i)=" + finalList.get(i));
                if (runningAppProcessInfo.processName.contains(finalList.get(i))) {
                    System.exit(0);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-root instance started by a MAIN intent finishes immediately. A second launcher tap
        // then returns to the existing game task instead of stacking another copy.
        if (!isTaskRoot()) {
            String action = getIntent().getAction();
            if (action != null && action.equals("android.intent.action.MAIN")) {
                finish();
                return;
            }
        }
        instance = this;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Locks to the user's landscape orientations before any view is created.
        this.isLandscape = true;
        applyOrientation(true);
        this.gameReady = false;
        // The native library must be loaded before any native method in this package runs, such as
        // those declared by PopUpsBridgeClass.
        System.loadLibrary("disneykingdom");
        this.rootLayout = new RelativeLayout(this);
        this.surfaceView = new SurfaceView(this);
        this.surfaceView.setEnabled(true);
        this.surfaceView.setFocusable(true);
        this.surfaceView.setFocusableInTouchMode(true);
        // This activity receives the surface callbacks, but they reach native code only once
        // gameReady is set.
        this.surfaceView.getHolder().addCallback(this);
        this.rootLayout.addView(this.surfaceView);
        setContentView(this.rootLayout);
        TopLayer.SetContainer(this.rootLayout);
        // Stores this activity and the root layout for the popup bridge. PopUpsBridgeClass needs
        // its activity set before it can post work to the UI thread.
        PopUpsBridgeClass.InitBridgeLibrary(this, this.rootLayout);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Passes the trim level straight to native code so it can release memory.
        JNIBridge.NotifyTrimMemory(level);
    }

    /**
     * When restartOnExit is set, schedules a wall-clock alarm 900 ms ahead that starts a copy of
     * this activity's intent. It then ends the process with killProcess on API levels above 7,
     * otherwise with System.exit.
     */
    private void restartOrExit() {
        if (this.restartOnExit) {
            AlarmManager mgr = (AlarmManager) getSystemService("alarm");
            PendingIntent restartIntent = PendingIntent.getActivity(this, 0, new Intent(getIntent()), 32768);
            mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 900, restartIntent);
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
            android.os.Process.killProcess(android.os.Process.myPid());
        } else {
            System.exit(0);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplies immersive mode each time the window regains focus, for example after a dialog
        // closes.
        if (hasFocus) {
            LowProfileListener.ActivateImmersiveMode(this);
        }
    }

    @Override
    protected void onResume() {
        AudioManager audioManager = (AudioManager) FrameworkApplication.getContext().getSystemService(Context.AUDIO_SERVICE);
        // A nonzero audio mode (ringtone, in call or in communication) counts as music active. In
        // normal mode the real music playback state is read.
        if (audioManager.getMode() > 0) {
            AndroidUtils.isMusicActive = true;
        } else {
            AndroidUtils.isMusicActive = audioManager.isMusicActive();
        }
        super.onResume();
        // onActivityResult runs before the following onResume. After a successful install,
        // gameReady is therefore already true here, and the installer is not launched again.
        if (this.gameReady) {
            this.lifecycleHandler.resume();
        } else {
            try {
                Intent gameInstaller = new Intent();
                gameInstaller.setClassName("com.ralvitec.disneymagickingdoms", "com.ralvitec.disneymagickingdoms.installer.GameInstaller");
                gameInstaller.putExtras(getIntent());
                startActivityForResult(gameInstaller, 100);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        SUtils.inGameVideoOnResume();
        SimplifiedAndroidUtils.DeleteMessageGroup(0);
    }

    @Override
    protected void onPause() {
        AndroidUtils.isMusicActive = true;
        super.onPause();
        if (this.gameReady) {
            this.lifecycleHandler.pause();
        }
        // A finishing activity clears gameReady and ends the process through restartOrExit.
        // Otherwise only the in-game video is paused.
        if (isFinishing()) {
            this.gameReady = false;
            restartOrExit();
        } else {
            SUtils.inGameVideoOnPause();
        }
        try {
            // The UI thread sleeps 600 ms on every pause, and any interruption is ignored.
            Thread.sleep(600);
        } catch (InterruptedException e) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Once the game is running, results are passed to the plugins and the ads library. Before
        // that, only the installer's request 100 matters: result 1 starts the game, and any other
        // code, including cancel, finishes the activity and ends the process.
        if (this.gameReady) {
            this.lifecycleHandler.forwardActivityResult(requestCode, resultCode, data);
            GLAdsV2.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == 100) {
            if (resultCode == 1) {
                startGame();
                // The flag is set only after startGame, so the handlers it creates exist before
                // input or lifecycle calls reach them.
                this.gameReady = true;
                return;
            }
            finish();
            restartOrExit();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The short-circuit keeps touchHandler, which is null before startGame, from being used
        // early.
        if (this.gameReady && this.touchHandler.handleTouchEvent(event)) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        if (this.gameReady && this.touchHandler.handleHidMotionEvent(event)) {
            return true;
        }
        return super.onGenericMotionEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isHandled = true;
        LowProfileListener.onKeyDown(this, keyCode);
        // While the logo flag is set, Back opens the home screen and reports the key as handled.
        if (this.logoShown && keyCode == KeyEvent.KEYCODE_BACK) {
            startActivity(new Intent("android.intent.action.MAIN").addCategory("android.intent.category.HOME"));
        } else if (!this.gameReady || !this.touchHandler.handleKeyPressed(keyCode, event)) {
            isHandled = super.onKeyDown(keyCode, event);
        }
        return isHandled;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (this.gameReady && this.touchHandler.handleKeyReleased(keyCode, event)) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (this.gameReady) {
            // Native code always receives the longer side as width: a 720x1280 surface is passed
            // as 1280x720.
            if (width < height) {
                JNIBridge.NativeSurfaceChanged(holder.getSurface(), height, width);
            } else {
                JNIBridge.NativeSurfaceChanged(holder.getSurface(), width, height);
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (this.gameReady) {
            // A null surface with zero size tells native code the surface is gone.
            JNIBridge.NativeSurfaceChanged(null, 0, 0);
        }
    }

    public static Activity getActivityContext() {
        return instance;
    }

    /**
     * Posted with runOnUiThread so that it can be called from any thread, including native
     * callers.
     */
    public void moveToBack() {
        runOnUiThread(new MoveToBackRunnable(this));
    }

    /**
     * Stores the restart flag first, then posts a FinishActivityRunnable to the UI thread.
     * restartOrExit reads the flag when the activity finishes.
     */
    public void setRestartOnExit(boolean restartOnExit) {
        this.restartOnExit = restartOnExit;
        runOnUiThread(new FinishActivityRunnable(this));
    }

    /**
     * Changes a view, so it must run on the UI thread. setKeepScreenOnAsync posts a
     * KeepScreenOnRunnable for callers on other threads.
     */
    final void setKeepScreenOn(boolean shouldKeepScreenOn) {
        this.surfaceView.setKeepScreenOn(shouldKeepScreenOn);
    }

    /**
     * Maps the current rotation to an ActivityInfo orientation, using the display metrics to tell
     * which way the device is naturally held. For example, a phone at ROTATION_90 showing
     * 1920x1080 takes the first branch and gives LANDSCAPE. A tablet at ROTATION_0 showing
     * 1280x800 takes the second branch and also gives LANDSCAPE.
     */
    private int getScreenOrientation() {
        int screenOrientation;
        int rotation = getWindowManager().getDefaultDisplay().getRotation();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        // Devices whose natural orientation is portrait map rotations differently
        if (((rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) && height > width) || ((rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) && width > height)) {
            switch (rotation) {
                case Surface.ROTATION_90:
                    screenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
                case Surface.ROTATION_180:
                    screenOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    break;
                case Surface.ROTATION_270:
                    screenOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    break;
                default:
                    screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
            }
        } else {
            switch (rotation) {
                case Surface.ROTATION_0:
                    screenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
                case Surface.ROTATION_90:
                    screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
                case Surface.ROTATION_180:
                    screenOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    break;
                case Surface.ROTATION_270:
                    screenOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    break;
                default:
                    screenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
            }
        }
        return screenOrientation;
    }

    /**
     * With the lock flag, requests the sensor landscape or portrait that matches isLandscape,
     * using the USER_ variants from API 18, which respect the user's rotation lock. Without the
     * flag, it pins the orientation read from getScreenOrientation, but only when that orientation
     * belongs to the family isLandscape selects; otherwise it does nothing.
     */
    public void applyOrientation(boolean useLockOrientation) {
        if (useLockOrientation) {
            if (this.isLandscape) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE);
                    return;
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                    return;
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT);
                return;
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                return;
            }
        }
        int forceOrientation = getScreenOrientation();
        if ((this.isLandscape && forceOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT && forceOrientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) || !(this.isLandscape || forceOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || forceOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE)) {
            setRequestedOrientation(forceOrientation);
        }
    }

    public void setKeepScreenOnAsync(boolean shouldKeepScreenOn) {
        runOnUiThread(new KeepScreenOnRunnable(this, shouldKeepScreenOn));
    }
}
