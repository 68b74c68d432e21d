/*
 * Runs the installer flow under Robolectric against a local HTTP server that serves one zip
 * archive. setUp starts the server on a free loopback port and turns off the requirements warning
 * in preferences; tearDown stops the server. startInstaller builds MainActivity, follows its
 * result request to GameInstaller, and answers the requirements check. Tests then feed licence
 * answers straight to LicenseCallbackHandler. They poll in real time, draining the main looper,
 * until the installer finishes or shows the expected dialog.
 */
package com.ralvitec.disneymagickingdoms.installer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.google.android.vending.licensing.b;
import com.ralvitec.disneymagickingdoms.CheckMinimumRequirementsActivity;
import com.ralvitec.disneymagickingdoms.MainActivity;
import com.ralvitec.disneymagickingdoms.PackageUtils.AndroidUtils;
import com.ralvitec.disneymagickingdoms.PackageUtils.ClipboardPlugin;
import com.ralvitec.disneymagickingdoms.R;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class GameInstallerTest {
    private HttpServer server;
    private MainActivity main;
    private Intent installerIntent;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port, read back later through
        // getAddress().getPort(); a backlog of 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every request to this path gets a freshly built archive with status 200 and its exact
        // length.
        server.createContext("/main.1.zip", exchange -> {
            byte[] body = zip("level1.dat", "castle");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // The requirements warning depends on the machine's CPU files: the user turned it off.
        RuntimeEnvironment.getApplication().getSharedPreferences("MainActivityPrefs", Context.MODE_PRIVATE)
                .edit().putBoolean("CanShowWarningDialogAgain", false).commit();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Builds an archive holding a top-level file, a maps/ directory entry and the same file inside
     * it, so extraction can be checked at both depths.
     */
    private static byte[] zip(String name, String content) throws java.io.IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            out.putNextEntry(new ZipEntry(name));
            out.write(content.getBytes("UTF-8"));
            // putNextEntry closes the previous entry, and the directory entry carries no data.
            out.putNextEntry(new ZipEntry("maps/"));
            out.putNextEntry(new ZipEntry("maps/" + name));
            out.write(content.getBytes("UTF-8"));
        }
        return bytes.toByteArray();
    }

    /** MainActivity starts the installer, which runs the requirements check and then the licence check. */
    private GameInstaller startInstaller(int requirementsResult) {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity asks for the installer during setup; its intent is kept so the installer's
        // result can be handed back later.
        installerIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(GameInstaller.class.getName(), installerIntent.getComponent().getClassName());
        GameInstaller installer = Robolectric.buildActivity(GameInstaller.class, installerIntent).setup().get();
        ShadowActivity.IntentForResult requirements = shadowOf(installer).getNextStartedActivityForResult();
        assertEquals(CheckMinimumRequirementsActivity.class.getName(), requirements.intent.getComponent().getClassName());
        // Tests pass 1 to continue to the licence check and 2 for requirements not met, which
        // finishes the installer with RESULT_CANCELED.
        shadowOf(installer).receiveResult(requirements.intent, requirementsResult, null);
        shadowOf(Looper.getMainLooper()).idle();
        return installer;
    }

    private void waitForFinish(Activity activity) throws InterruptedException {
        // Polls at most 200 times at 25 ms, about 5 seconds, then returns without failing, leaving
        // the asserts that follow to report it.
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String dialogTitle() {
        // Returns null when no alert has been shown.
        return ShadowAlertDialog.getLatestAlertDialog() == null ? null
                : String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    private String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private b policy(String url, long size) {
        b policy = new b();
        // Gives the policy the server URL, the archive name main.1.zip and the size.
        policy.a(url, "main.1.zip", size);
        return policy;
    }

    @Test
    public void startShowsNotLicensedDialog() {
        GameInstaller installer = startInstaller(1);
        assertEquals(text(R.string.installer_not_licensed_title), dialogTitle());
        assertFalse(installer.isFinishing());
    }

    @Test
    public void grantedLicenceDownloadsUnpacksAndStartsGame() throws Exception {
        GameInstaller installer = startInstaller(1);
        // Answering a(256) makes the installer download from the local server; a size of 0 is
        // given.
        new LicenseCallbackHandler(installer, policy("http://127.0.0.1:" + server.getAddress().getPort() + "/main.1.zip", 0)).a(256);
        waitForFinish(installer);
        assertEquals(1, shadowOf(installer).getResultCode());
        File data = new File(AndroidUtils.RetrieveDataPath());
        // Both the top-level and nested entries are extracted under the data path, and the
        // downloaded archive is removed.
        assertTrue(new File(data, "level1.dat").exists() && new File(data, "maps/level1.dat").exists());
        assertFalse(new File(data, "main.1.zip").exists());

        // Result 1 handed back to MainActivity shows the logo and starts the core plugins.
        shadowOf(main).receiveResult(installerIntent, 1, null);
        assertTrue(AndroidUtils.logoDisplayed);
        // The core plugins were loaded and started: the clipboard plugin works.
        ClipboardPlugin.CopyToClipboard("castle");
        // Runs anything the copy posted to the main thread before the paste.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("castle", ClipboardPlugin.PasteFromClipboard());
    }

    @Test
    public void requirementsNotMetEndsInstallerAndGame() {
        GameInstaller installer = startInstaller(2);
        assertTrue(installer.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(installer).getResultCode());
        // The cancelled result passed back to MainActivity finishes it too.
        shadowOf(main).receiveResult(installerIntent, Activity.RESULT_CANCELED, null);
        assertTrue(main.isFinishing());
    }

    @Test
    public void licenceAnswersPickTheirDialogs() {
        GameInstaller installer = startInstaller(1);
        // c(3) shows the error dialog and b(291) the retry dialog; b(100) opens no new dialog, so
        // the latest is still the retry one.
        LicenseCallbackHandler handler = new LicenseCallbackHandler(installer, new b());
        handler.c(3);
        assertEquals(text(R.string.installer_error_title), dialogTitle());
        handler.b(291);
        assertEquals(text(R.string.installer_retry_title), dialogTitle());
        AlertDialog retry = ShadowAlertDialog.getLatestAlertDialog();
        handler.b(100);
        assertEquals(retry, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void unreachableServerAsksForRetry() throws Exception {
        GameInstaller installer = startInstaller(1);
        int port = server.getAddress().getPort();
        // The port is kept after the server stops, so the connection is refused and the installer
        // offers a retry without finishing.
        server.stop(0);
        new LicenseCallbackHandler(installer, policy("http://127.0.0.1:" + port + "/main.1.zip", 0)).a(256);
        for (int i = 0; i < 200 && !text(R.string.installer_retry_title).equals(dialogTitle()); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(text(R.string.installer_retry_title), dialogTitle());
        assertEquals(Boolean.FALSE, GameInstaller.isReached);
        assertFalse(installer.isFinishing());
    }

    @Test
    public void storeReferrerIsKept() {
        Context app = RuntimeEnvironment.getApplication();
        // Gives an empty string before any referrer broadcast; after it, the referrer extra is
        // kept, and idle delivers the broadcast.
        assertEquals("", IReferrerReceiver.getReferrer(app));
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source=store"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("utm_source=store", IReferrerReceiver.getReferrer(app));
    }

    /** Licence granted with no network: the download waits for the receivers. */
    private GameInstaller installerWaitingForNetwork(ConnectivityManager connectivity) throws InterruptedException {
        // No active network is set before the licence answer, so the download waits; the loop
        // waits up to about 5 seconds for that flag.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        GameInstaller installer = startInstaller(1);
        new LicenseCallbackHandler(installer, policy("http://127.0.0.1:" + server.getAddress().getPort() + "/main.1.zip", 0)).a(256);
        for (int i = 0; i < 200 && !installer.waitingForNetwork; i++) {
            Thread.sleep(25);
        }
        return installer;
    }

    private static ConnectivityManager connectivity() {
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Test
    public void downloadWaitsForNetworkThenResumes() throws Exception {
        ConnectivityManager connectivity = connectivity();
        GameInstaller installer = installerWaitingForNetwork(connectivity);
        assertTrue(installer.waitingForNetwork);
        Intent wifiChange = new Intent("android.net.wifi.STATE_CHANGE");
        // The first Wi-Fi broadcast (the sticky one at registration) is swallowed.
        installer.sendBroadcast(wifiChange);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(installer.waitingForNetwork);

        // A connected Wi-Fi network plus Wi-Fi enabled lets the next Wi-Fi broadcast move the
        // state to 6 and finish with result 1.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ((WifiManager) installer.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
        installer.sendBroadcast(wifiChange);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(6, installer.currentState);
        waitForFinish(installer);
        assertEquals(1, shadowOf(installer).getResultCode());
    }

    @Test
    public void connectionChangeResumesWaitingDownload() throws Exception {
        ConnectivityManager connectivity = connectivity();
        GameInstaller installer = installerWaitingForNetwork(connectivity);
        // A connected mobile network and a connectivity broadcast alone resume the download.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        installer.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        waitForFinish(installer);
        assertEquals(1, shadowOf(installer).getResultCode());
    }
}
