/*
 * Checks WifiInfoPlugin's scanner: results reach the engine through SetWifiScannerResult as JSON
 * sorted by SSID, then by BSSID. It also checks the status codes reported when Wi-Fi is off, when
 * the scanner is disabled and when location permission is denied. Before each test the plugin's
 * static WifiManager is cleared and the game is started, paused and resumed. After each test the
 * scanner is disabled.
 */
package com.ralvitec.disneymagickingdoms.PackageUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowEngine.class, ShadowEngine.Utils.class})
public class WifiInfoPluginTest {
	private Application app;
	private WifiManager wifi;

	@Before
	public void startGame() {
		app = RuntimeEnvironment.getApplication();
		// The field is static, so one test's manager would otherwise be carried into the next
		// test, whose application is new.
		WifiInfoPlugin.wifiManager = null;
		// The resume after the pause is part of the setup every test in this class starts from.
		ShadowEngine.startGame().pause().resume();
		wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		ShadowEngine.calls.clear();
	}

	@After
	public void stopScanner() {
		WifiInfoPlugin.DisableWifiScanner();
	}

	// Only SSID and BSSID are compared by the expected JSON; the venue name is set to an empty
	// string.
	private static ScanResult scan(String ssid, String bssid) {
		ScanResult result = new ScanResult();
		result.SSID = ssid;
		result.BSSID = bssid;
		result.venueName = "";
		return result;
	}

	@Test
	public void scanResultsReachEngineSortedBySsidThenBssid() throws Exception {
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		// Unsorted input b/02, a/09, b/01 must come out as a/09, b/01, b/02. SSID orders first and
		// BSSID breaks the tie.
		shadowOf(wifi).setScanResults(Arrays.asList(scan("b", "02"), scan("a", "09"), scan("b", "01")));
		WifiInfoPlugin.EnableWifiScanner();
		// Waits up to 5 s for status 0 before broadcasting SCAN_RESULTS_AVAILABLE, which is what
		// makes the plugin read and report the results.
		for (int i = 0; i < 100 && WifiInfoPlugin.GetWifiScannerStatus() != 0; i++) Thread.sleep(50);
		assertEquals(0, WifiInfoPlugin.GetWifiScannerStatus());
		app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
		assertEquals("SetWifiScannerResult 0 {\"available_wifis\":[{\"SSID\":\"a\",\"BSSID\":\"09\"},"
				+ "{\"SSID\":\"b\",\"BSSID\":\"01\"},{\"SSID\":\"b\",\"BSSID\":\"02\"}]}", ShadowEngine.await("SetWifiScannerResult 0 "));
	}

	@Test
	public void statusCodes() throws Exception {
		// With Wi-Fi off, enabling reports status 2 with an empty object. Disabling reports -1
		// synchronously as the last call.
		wifi.setWifiEnabled(false);
		WifiInfoPlugin.EnableWifiScanner();
		assertNotNull(ShadowEngine.await("SetWifiScannerResult 2 {}"));
		WifiInfoPlugin.DisableWifiScanner();
		assertEquals("SetWifiScannerResult -1 {}", ShadowEngine.calls.get(ShadowEngine.calls.size() - 1));
		// After disabling, a scan task run by itself must leave the status at -1.
		new WifiScanTask().run(); // a tick that was already running
		assertEquals(-1, WifiInfoPlugin.GetWifiScannerStatus());
		wifi.setWifiEnabled(true);
		// With both location permissions denied, enabling reports status 1. Only the opening brace
		// of its JSON is checked.
		shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		WifiInfoPlugin.EnableWifiScanner();
		assertNotNull(ShadowEngine.await("SetWifiScannerResult 1 {"));
	}
}
