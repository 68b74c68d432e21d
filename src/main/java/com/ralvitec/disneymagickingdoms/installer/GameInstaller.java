/*
 * The activity walks through three steps, each started by the one before. onCreate registers the
 * connectivity and Wi-Fi receivers and opens the requirements activity. Result 1 from that
 * activity starts checkLicense. access$6700 records the state and, for state 2 or for state 6
 * while waiting for network, starts a DownloadThread. The thread works off the UI thread: it
 * checks the data folder, gathers missing components and checks and downloads each in turn. It
 * then joins a DownloadCompletionThread and posts installFinished. Every failure goes back to the
 * UI thread as a dialog or the settings prompt.
 */
package com.ralvitec.disneymagickingdoms.installer;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.google.android.vending.licensing.LicenseChecker;
import com.ralvitec.disneymagickingdoms.CheckMinimumRequirementsActivity;
import com.ralvitec.disneymagickingdoms.PackageUtils.AndroidUtils;
import com.ralvitec.disneymagickingdoms.R;
import com.ralvitec.disneymagickingdoms.installer.utils.DownloadComponent;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs before the game: the minimum requirements check, the licence check (on every start), then
 * the expansion files that the licence policy lists are downloaded and unpacked. Ends with result 1
 * when the game may start, with RESULT_CANCELED otherwise.
 */
public class GameInstaller extends Activity {
    /**
     * Only results with this request code are handled in onActivityResult.
     */
    static final int REQUEST_REQUIREMENTS = 1;
    /**
     * Cleared in onDestroy only while it still points at that instance, so a newer instance keeps
     * its reference.
     */
    static GameInstaller m_sInstance;
    /**
     * Total expected size of the components found missing in the last scan; for example, missing
     * files of 100 and 250 bytes give 350.
     */
    static long m_iRealRequiredSize;
    /**
     * Reset to null before each reachability check; after join, anything but Boolean.TRUE counts
     * as unreachable.
     */
    static Boolean isReached;
    public static String LIBS_PATH;
    /**
     * Static, so entries from addNativeLib stay across installer instances; this class only ever
     * adds to it.
     */
    static final List<String> nativeLibs = new ArrayList<>();

    boolean connectionChecked;
    boolean ignoreWifiBroadcast;
    /**
     * 1 while the licence is checked, 2 once downloading may run; retry uses it to pick the step
     * to repeat.
     */
    int currentState;
    int settingsState;
    /**
     * Set by DownloadThread when files are missing and the device is offline; cleared by
     * access$6700 when a download starts.
     */
    boolean waitingForNetwork;
    /**
     * Null until onConnectionChanged first runs, so the first hasConnectionChanged call always
     * reports a change.
     */
    private Boolean lastConnected;
    final List<DownloadComponent> downloadComponents = new ArrayList<>();
    private ConnectionChangeReceiver connectionReceiver;
    private WifiStateReceiver wifiReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        m_sInstance = this;
        // Set before anything else, so LIBS_PATH is null until an installer has been created.
        LIBS_PATH = getFilesDir().getAbsolutePath() + "/libs/";
        this.connectionReceiver = new ConnectionChangeReceiver(this);
        // Both receivers are registered here and unregistered in onDestroy; the two calls must
        // stay paired.
        registerReceiver(this.connectionReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        this.ignoreWifiBroadcast = true;
        this.wifiReceiver = new WifiStateReceiver(this);
        registerReceiver(this.wifiReceiver, new IntentFilter("android.net.wifi.STATE_CHANGE"));
        startActivityForResult(new Intent(this, CheckMinimumRequirementsActivity.class), REQUEST_REQUIREMENTS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_REQUIREMENTS) {
            return;
        }
        // Only result code 1 passes; any other value, RESULT_CANCELED included, ends the installer
        // as canceled.
        if (resultCode == 1) {
            checkLicense();
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from the settings screen that SettingsPrompt opened: check the storage again.
        if (this.settingsState == 2) {
            // Reset first, so a later resume does not repeat the storage check.
            this.settingsState = 0;
            access$6700(this, 2);
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(this.connectionReceiver);
        unregisterReceiver(this.wifiReceiver);
        if (m_sInstance == this) {
            m_sInstance = null;
        }
        super.onDestroy();
    }

    private void checkLicense() {
        // Marks the licence step, so a retry from dialog 5 repeats the licence check.
        this.currentState = 1;
        new LicenseChecker().checkAccess(new LicenseCallbackHandler(this, new com.google.android.vending.licensing.b()));
    }

    /** The state setter. 2: licence granted, fetch the expansion files; 6: Wi-Fi came on. */
    static void access$6700(GameInstaller installer, int state) {
        boolean waiting = installer.waitingForNetwork;
        installer.currentState = state;
        // State 2 starts a thread on every call, while state 6 starts one only if a download was
        // waiting for the network; other states just record the value.
        if (state == 2 || (state == 6 && waiting)) {
            // Cleared before the thread starts, so the thread can set it again if the device is
            // still offline.
            installer.waitingForNetwork = false;
            new DownloadThread(installer).start();
        }
    }

    boolean hasConnectionChanged(Context context) {
        // Compares the stored Boolean with the current state; for example, stored TRUE with the
        // network now down gives true.
        return this.lastConnected == null || this.lastConnected != isConnected(context);
    }

    void onConnectionChanged() {
        this.lastConnected = isConnected(this);
        // Restarts the download only while one is waiting and the device is online.
        if (this.waitingForNetwork && this.lastConnected) {
            access$6700(this, 2);
        }
    }

    private static boolean isConnected(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // No active network counts as offline.
        return info != null && info.isConnected();
    }

    public static void addNativeLib(String entryName) {
        nativeLibs.add(entryName);
    }

    public static void makeLibExecutable(String path) {
        // The false argument grants execute permission to all users, not only the owner.
        new File(path).setExecutable(true, false);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Every dialog is non-cancelable and has an exit button that ends the installer as
        // canceled.
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setCancelable(false)
                .setNegativeButton(R.string.installer_exit, (dialog, which) -> {
                    setResult(RESULT_CANCELED);
                    finish();
                });
        switch (id) {
            case 3:
                return builder.setTitle(R.string.installer_not_licensed_title).setMessage(R.string.installer_not_licensed_message).create();
            case 4:
                return builder.setTitle(R.string.installer_error_title).setMessage(R.string.installer_error_message).create();
            case 5:
                // Only dialog 5 offers a retry button.
                return builder.setTitle(R.string.installer_retry_title).setMessage(R.string.installer_retry_message)
                        .setPositiveButton(R.string.UTILS_SKB_RETRY, (dialog, which) -> retry()).create();
            default:
                return super.onCreateDialog(id);
        }
    }

    private void retry() {
        // With the licence already granted only the download repeats; in any other state the
        // licence check runs again.
        if (this.currentState == 2) {
            access$6700(this, 2);
        } else {
            checkLicense();
        }
    }

    void installFinished() {
        setResult(1);
        finish();
    }

    /** Fetches the missing files, then unpacks them and ends the installer. */
    static class DownloadThread extends Thread {
        final GameInstaller installer;

        DownloadThread(GameInstaller gameInstaller) {
            this.installer = gameInstaller;
        }

        @Override
        public void run() {
            // A null data path, or a folder that is not a directory and cannot be created, shows
            // the settings prompt on the UI thread and ends this run.
            String path = AndroidUtils.RetrieveDataPath();
            File folder = path == null ? null : new File(path);
            if (folder == null || !(folder.isDirectory() || folder.mkdirs())) {
                this.installer.runOnUiThread(() -> new SettingsPrompt(this.installer).show());
                return;
            }
            List<DownloadComponent> missing = new ArrayList<>();
            long requiredSize = 0;
            for (DownloadComponent component : this.installer.downloadComponents) {
                // Components without a URL are skipped; one marked downloaded, or one whose file
                // exists with exactly the expected size, is present.
                if (component.getUrl() != null && !component.isPresent(path)) {
                    missing.add(component);
                    requiredSize += component.getSize();
                }
            }
            m_iRealRequiredSize = requiredSize;
            // With nothing missing the network is not checked and the thread goes straight to the
            // completion step.
            if (!missing.isEmpty() && !isConnected(this.installer)) {
                // No network: the connection and Wi-Fi receivers resume the download.
                this.installer.waitingForNetwork = true;
                return;
            }
            try {
                for (DownloadComponent component : missing) {
                    // Cleared so a TRUE left over from the previous component cannot count for
                    // this one.
                    isReached = null;
                    ReachabilityChecker checker = new ReachabilityChecker(this.installer, component.getUrl());
                    checker.start();
                    // Waits on this worker thread, so the UI thread never blocks on the check.
                    checker.join();
                    // The download runs only when the URL was reachable. Either failure stops the
                    // loop at that component and shows the retry dialog. Components that already
                    // succeeded stay marked as downloaded, so a retry skips them.
                    if (!Boolean.TRUE.equals(isReached) || !download(component, path)) {
                        this.installer.runOnUiThread(() -> this.installer.showDialog(5));
                        return;
                    }
                }
                // Runs only after every download succeeded and is joined, so installFinished comes
                // after it.
                Thread completion = new DownloadCompletionThread(this.installer);
                completion.start();
                completion.join();
            } catch (InterruptedException e) {
                // An interruption ends the thread with no dialog and no result.
                return;
            }
            this.installer.runOnUiThread(this.installer::installFinished);
        }

        private boolean download(DownloadComponent component, String path) {
            HttpURLConnection connection = null;
            DataInputStream stream = null;
            try {
                connection = (HttpURLConnection) new URL(component.getUrl()).openConnection();
                stream = new DataInputStream(connection.getInputStream());
                File target = new File(path, component.getFileName());
                FileOutputStream out = new FileOutputStream(target);
                // Copies in 16 KiB chunks.
                byte[] buffer = new byte[16384];
                int count;
                while ((count = stream.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
                // Closed before the size check, so target.length sees every byte written.
                out.close();
                // The size is checked only when the expected size is above 0; for example, 998
                // bytes against 1000 returns false and the file stays unmarked.
                if (component.getSize() > 0 && target.length() != component.getSize()) {
                    return false;
                }
                // Marks the component, so isPresent is true even without the size test.
                component.setDownloaded();
                return true;
            } catch (Exception e) {
                return false;
            } finally {
                // Runs on this thread on every path and is given the stream and connection, either
                // of which may still be null.
                new StreamCloser(this.installer, stream, connection).run();
            }
        }
    }
}
