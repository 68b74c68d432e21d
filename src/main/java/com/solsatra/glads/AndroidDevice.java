/*
 * Static helpers that answer native queries about the device, network, display, audio and storage,
 * and carry out small actions such as opening a browser, saving a screenshot or launching the
 * modal web view. Every method that needs a Context goes through GetContext, which reads the
 * static container, so SetContainer must run first; GLAdsV2.SetParentView calls it. Identifier,
 * SIM and connection-type checks are delegated to Device, SUtils and AndroidUtils. File helpers
 * take plain path strings and report no errors to the caller: listings come back as empty arrays
 * and removals swallow exceptions.
 */
package com.solsatra.glads;

import android.app.ActivityManager;
import android.app.ActivityManager.MemoryInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Message;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Surface;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.ralvitec.disneymagickingdoms.GLUtils.Device;
import com.ralvitec.disneymagickingdoms.GLUtils.SUtils;
import com.ralvitec.disneymagickingdoms.InGameBrowser;
import com.ralvitec.disneymagickingdoms.PackageUtils.AndroidUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AndroidDevice {
    private static String TAG = "GLADS";
    /**
     * Every method reaches this through GetContext. It is null until SetContainer runs, so earlier
     * calls throw a NullPointerException unless the method catches it.
     */
    static ViewGroup container;
    static String userAgent;
    static boolean userAgentAvailable;
    
    public static void SetContainer(ViewGroup container) {
        AndroidDevice.container = container;
    }
    
    /**
     * Implemented in native code. ModalResponseListener calls it with each action/info pair that
     * the modal browser reports.
     */
    public static native void nativeModalWebViewResponse(String action, String info);
    
    public static Context GetContext() {
        return container.getContext();
    }
    
    public static String GetLanguage() {
        return Locale.getDefault().getLanguage();
    }
    
    public static String GetSystemVersion() {
        return Build.VERSION.RELEASE;
    }
    
    public static String GetModel() {
        // Joins manufacturer and model with an underscore and strips every space, so "Maker" and
        // "Tab 10" give "Maker_Tab10".
        return (Build.MANUFACTURER + "_" + Build.MODEL).replaceAll(" ", "");
    }
    
    public static String GetHDIDFV() {
        return Device.getHDIDFV();
    }
    
    public static String GetAndroidID() {
        return Device.getAndroidId();
    }
    
    public static String GetUniqueDeviceID() {
        return Device.getDeviceId();
    }
    
    public static String GetGoogleAdID() {
        return Device.getGoogleAdId();
    }
    
    public static String GetGoogleOptOut() {
        // String concatenation turns the status value into its text form.
        return Device.getGoogleAdIdStatus() + "";
    }
    
    public static String GetNetworkCountryIso() {
        return Device.getNetworkCountryIso();
    }
    
    public static String GetNetworkOperator() {
        // Returns an empty string, without asking Device, when AndroidUtils reports that the SIM
        // is not ready.
        return AndroidUtils.IsSimReady() ? Device.getNetworkOperator() : "";
    }
    
    /**
     * Reachability is checked first, so a disconnected device always reports "none". Any connected
     * type other than ConnectivityManager.TYPE_WIFI counts as "cellular", including types that are
     * not mobile.
     */
    public static String GetConnectionType() {
        if(!HasInternetConnection()) {
            return "none";
        }else if(SUtils.CheckConnectionType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }else {
            return "cellular";
        }
    }
    
    public static String GetCachePath() {
        // Points at Context.getFilesDir(), the app-private files directory, rather than
        // getCacheDir().
        return GetContext().getFilesDir().getAbsolutePath();
    }
    
    /**
     * Returns false when there is no active network and also on any failure, such as a null
     * container.
     */
    public static boolean HasInternetConnection() {
        try {
            ConnectivityManager manager = (ConnectivityManager)GetContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            if (info != null) {
                return info.isConnected();
            }
        } catch(Exception ex) {
            // ignore
        }
        return false;
    }
    
    /**
     * Returns true when the build tags contain "test-keys". Only when they do not is
     * /system/app/Superuser.apk checked, and a failed file check counts as not found.
     */
    public static boolean IsDeviceRooted() {
        boolean superuserApkExist = false;
        String buildTags = Build.TAGS;
        if (buildTags != null && buildTags.contains("test-keys")) {
            superuserApkExist = true;
        } else {
            try {
                File file = new File("/system/app/Superuser.apk");         
                if (file.exists()) {
                    superuserApkExist = true;
                } 
            } catch (Exception e) {
                // ignore
            }
        }
        return superuserApkExist;
    }
    
    /**
     * Opens the URL with an ACTION_VIEW intent. Any failure, such as no activity being able to
     * handle it, is dropped silently.
     */
    public static void LaunchBrowser(String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            GetContext().startActivity(intent);
        }catch(Exception ex) {
            // ignore
        }
    }
    
    public static float GetScreenXDPI() {
        return GetDisplayMetrics().xdpi;
    }
    
    public static float GetScreenYDPI() {
        return GetDisplayMetrics().ydpi;
    }
    
    /**
     * DENSITY_DEFAULT is 160, so a 480 dpi density bucket gives 160 / 480 = 0.333. This is the
     * inverse of the usual density scale.
     */
    public static float GetDIPScaleFactor() {
        return DisplayMetrics.DENSITY_DEFAULT / (float)GetDisplayMetrics().densityDpi;
    }
    
    public static float GetLogicalDensity() {
        DisplayMetrics displayMetrics = GetDisplayMetrics();
        // On API 24 (N) and above the value comes from the physical horizontal dpi, so xdpi 420
        // gives 420 / 160 = 2.625. Earlier versions use the system's logical density.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT;
        } else {
            return displayMetrics.density;
        }
    }
    
    /**
     * Returns 1 for portrait or reverse portrait and 2 for landscape or reverse landscape. The
     * result comes from the display rotation and pixel size, not from the activity's requested
     * orientation.
     */
    public static int GetOrientation() {
        WindowManager wm = (WindowManager)GetContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        int rotation = display.getRotation();
        DisplayMetrics dm = new DisplayMetrics();;
        display.getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        int orientation = 0;
     
        // This branch covers devices whose natural orientation is portrait: taller than wide at 0
        // or 180 degrees, or wider than tall at 90 or 270. A 1920x1080 phone at ROTATION_90 lands
        // here as LANDSCAPE, so the method returns 2.
        if ((rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) && height > width ||
            (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) && width > height) {
            switch(rotation) {
                case Surface.ROTATION_0:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
                case Surface.ROTATION_90:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;                
                    break;
                case Surface.ROTATION_180:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;                 
                    break;
                case Surface.ROTATION_270:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;               
                    break;
               default:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;             
            }
        } else {
            // This branch covers natural-landscape devices, and also square screens, which pass
            // neither test. Each rotation maps a quarter turn over: a 1280x800 tablet at
            // ROTATION_0 maps to LANDSCAPE and returns 2, while at ROTATION_90 and 800x1280 it
            // maps to PORTRAIT.
            switch(rotation) {
                case Surface.ROTATION_0:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;                
                    break;
                case Surface.ROTATION_90:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
                case Surface.ROTATION_180:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;               
                    break;
                case Surface.ROTATION_270:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;                 
                    break;
                default:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;             
            }
        }
        
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT || orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT)
            return 1;
        else
            return 2;
        
    }
        
    /**
     * Gives the music stream volume as a percentage using integer division, so level 7 of a
     * maximum of 15 gives 700 / 15 = 46. A zero maximum returns 0 instead of dividing by zero.
     */
    public static int GetSoundVolume() {
        AudioManager audMan = (AudioManager) GetContext().getSystemService(Context.AUDIO_SERVICE);
        int maxVolume = audMan.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        
        if (maxVolume == 0)
            return 0;
        else
            return (audMan.getStreamVolume(AudioManager.STREAM_MUSIC) * 100) / maxVolume;
    }
    
    public static void PauseUserMusic() {
        // Sends the pause command as a broadcast to music service receivers. Nothing here records
        // that music was paused.
        Intent i = new Intent("com.android.music.musicservicecommand");
        i.putExtra("command", "pause");
        GetContext().sendBroadcast(i);
    }
    
    public static void ResumeUserMusic() {
        // Only clears the shared AndroidUtils.isUserMusicPaused flag; no resume command is
        // broadcast here.
        AndroidUtils.isUserMusicPaused = false;
    }
    
    /**
     * Lists the names, not full paths, of the immediate subdirectories of path. A missing or
     * unlistable path gives an empty array because File.list() returns null.
     */
    public static String[] GetChildDirectories(String path) {
        String[] files = new File(path).list();
        if (files == null)
            files = new String[0];
        
        List<String> directoryNames = new ArrayList<String>();
        
        for (int i = 0; i < files.length; i++) {
            if (new File(path + "/" + files[i]).isDirectory()) {
                directoryNames.add(files[i]);
            }
        }
        
        String[] folderNames = new String[directoryNames.size()];
        folderNames = directoryNames.toArray(folderNames);
        return folderNames;
    }
    
    /**
     * Also creates any missing parents. Does nothing if the path already exists, even when it is a
     * plain file.
     */
    public static void CreateDirectory(String path) {
        File dirPath = new File(path);
        if(!dirPath.exists()) {
            dirPath.mkdirs();
        }
    }
    
    /**
     * Also removes a plain file at path, because RemoveDirectoryRecursive renames and deletes
     * whatever it is given.
     */
    public static void DeleteDirectory(String path) {
        File dir = new File(path);
        RemoveDirectoryRecursive(dir);
    }
    
    /**
     * Children are removed depth first, so each directory is empty by the time it is deleted;
     * File.delete() removes only empty directories. Every exception is swallowed, so a partial
     * removal is not reported.
     */
    private static void RemoveDirectoryRecursive(File directory) {
        try{
            if (directory.isDirectory()) {
                String[] children = directory.list();
                
                if(children != null) {
                    for (int i = 0; i < children.length; i++) {
                        RemoveDirectoryRecursive(new File(directory, children[i]));
                    }
                }
            }
            // fast removal using rename
            File tmpFile = new File(directory.getAbsolutePath() + System.currentTimeMillis());
            // The new name is the original absolute path with the millisecond clock value
            // appended, so /a/b becomes /a/b followed by those digits.
            directory.renameTo(tmpFile);
            tmpFile.delete();
        }catch(Exception e){
            // ignore
        }
    }
    
    /**
     * Same listing as GetChildDirectories, but it keeps the entries that are not directories. It
     * returns names only, and an empty array for a missing path.
     */
    public static String[] GetFiles(String path) {
        String[] files = new File(path).list();
        if (files == null)
            files = new String[0];
        
        List<String> fileNames = new ArrayList<String>();
        
        for (int i = 0; i < files.length; i++) {
            if (!new File(path + "/" + files[i]).isDirectory()) {
                fileNames.add(files[i]);
            }
        }
        
        String[] fileList = new String[fileNames.size()];
        fileList = fileNames.toArray(fileList);
        return fileList;
    }
    
    /**
     * Leaves directories alone. A plain file is renamed with the millisecond clock appended and
     * then deleted, and any error is swallowed.
     */
    public static void RemoveFile(String path) {
        try{
            File tmpFile = new File(path);
            if(!tmpFile.isDirectory()){
                tmpFile = new File(tmpFile.getAbsolutePath() + System.currentTimeMillis());
                new File(path).renameTo(tmpFile);
                tmpFile.delete();
            }
        }catch(Exception e){
            // ignore
        }
    }
    
    /**
     * Expects Base64 PNG data and writes it to the public DCIM directory as GLCode_<millis>.png.
     * It then asks the media scanner to index the file so gallery apps can see it. The stream is
     * closed in finally even if the write fails, and any error, including invalid Base64 or a
     * missing storage permission, is dropped.
     */
    public static void SaveScreenshot(String imageData) {
        try{
            byte[] pictureData = Base64.decode(imageData, Base64.DEFAULT);
            long now = System.currentTimeMillis();
            File pictureFile =  new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "GLCode_" + now + ".png");
            FileOutputStream fos = new FileOutputStream(pictureFile);
            try {
                fos.write(pictureData);
            } finally {
                fos.close();
            }
            
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            mediaScanIntent.setData(Uri.fromFile(pictureFile));
            GetContext().sendBroadcast(mediaScanIntent);
            
        }catch (Exception e) {
            // ignore
        }
    }
    
    /**
     * Passes no pending window Message. WebViewChromeClient uses the two-argument form to forward
     * the Message it receives in onCreateWindow.
     */
    public static void LaunchModalWebView(String params) {
        LaunchModalWebView(params, null);
    }

    public static void LaunchModalWebView(String params, Message resultMsg) {
        // Responses come back through a new ModalResponseListener, which forwards them to
        // nativeModalWebViewResponse.
        InGameBrowser.ShowInModalMode(params, new ModalResponseListener(), resultMsg);
    }
    
    /**
     * Reads the default display's metrics fresh on each call. The DPI and density getters all
     * share it.
     */
    private static DisplayMetrics GetDisplayMetrics() {
        WindowManager wm = (WindowManager)GetContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        return outMetrics;
    }
    
    /**
     * Returns total minus available system RAM, in bytes, as a float. MemoryInfo.totalMem exists
     * only from API 16 (JELLY_BEAN), so older versions get 0.
     */
    public static float GetUsedMemory() {
        MemoryInfo mi = new MemoryInfo();
        ActivityManager activityManager = (ActivityManager) GetContext().getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(mi);
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN) {
            long availableBytes = mi.availMem;
            long totalBytes = mi.totalMem;
            return totalBytes-availableBytes;
        }
        return 0;
    }
    
    /**
     * Total system RAM in bytes, or 0 below API 16.
     */
    public static float GetTotalMemory() {
        MemoryInfo mi = new MemoryInfo();
        ActivityManager activityManager = (ActivityManager) GetContext().getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(mi);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            return mi.totalMem;
        }
        return 0;
    }
}
