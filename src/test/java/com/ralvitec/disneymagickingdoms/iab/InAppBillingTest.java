/*
 * Exercises the in-app billing plugin against a scripted store binder under Robolectric. setUp
 * makes AsyncTask work run on the calling thread, so each execute has delivered its result to the
 * Recorder before the next line. It also resets the GMPUtils singleton and the InAppBilling
 * statics, which otherwise carry values from one test into the next. install registers the store's
 * bind intent and, when given a binder, makes bindService connect to it. connect then starts setup
 * and drains the main looper so the connection callback runs.
 */
package com.ralvitec.disneymagickingdoms.iab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.os.Looper;
import android.os.RemoteException;

import com.android.vending.billing.IInAppBillingService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InAppBillingTest {
	/**
	 * Purchase data used in buy results and consume calls; its purchaseToken t1 is what
	 * consumePurchase receives, as in the recorded "consume t1".
	 */
	static final String JSON = "{\"orderId\":\"o1\",\"productId\":\"gems\",\"purchaseToken\":\"t1\","
			+ "\"developerPayload\":\"eyJmbGFnIjoiMCJ9\"}";

	/** A store that a test hands in: records the calls; answers as set, else as the unpaid stand-in. */
	static class Store extends IInAppBillingService.Stub {
		/**
		 * One entry per store call in call order, compared as strings; a full setup records "[a 3
		 * inapp, a 5 subs]".
		 */
		final List<String> calls = new ArrayList<String>();
		/**
		 * Returned by a; it defaults to 0.
		 */
		int supported;
		Bundle buy;
		/**
		 * Makes every method throw RemoteException after recording, so calls still shows the
		 * attempt.
		 */
		boolean fail;

		@Override
		public int a(int v, String pkg, String type) throws RemoteException {
			calls.add("a " + v + " " + type);
			if (fail) {
				throw new RemoteException();
			}
			return supported;
		}

		@Override
		public Bundle getBuyIntent(int v, String pkg, String sku, String type, String payload) throws RemoteException {
			calls.add("buy " + sku + " " + type + " " + payload);
			if (fail) {
				throw new RemoteException();
			}
			// Any bundle set in buy replaces the base answer, including an empty one; an empty one
			// leads the launch task to -1010.
			return buy != null ? buy : super.getBuyIntent(v, pkg, sku, type, payload);
		}

		@Override
		public Bundle getPurchases(int v, String pkg, String type, String token) throws RemoteException {
			calls.add("owned " + v + " " + type + " " + token);
			if (fail) {
				throw new RemoteException();
			}
			// Purchases and consumption always come from the base Stub; this class only records
			// them and can make them fail.
			return super.getPurchases(v, pkg, type, token);
		}

		@Override
		public int consumePurchase(int v, String pkg, String token) throws RemoteException {
			calls.add("consume " + token);
			if (fail) {
				throw new RemoteException();
			}
			return super.consumePurchase(v, pkg, token);
		}
	}

	static class Recorder extends GMPCallback {
		final List<Bundle> results = new ArrayList<Bundle>();

		@Override
		public void onResult(Bundle bundle) {
			// Copies each bundle so later changes to the passed one do not alter what was
			// recorded.
			results.add(new Bundle(bundle));
		}

		int code() {
			// Reads a4 of the latest result; with no result yet, get throws and the test fails.
			return results.get(results.size() - 1).getInt("a4");
		}
	}

	/**
	 * Used both to register the resolve info and to choose the binder that bindService returns.
	 */
	final Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
	Activity activity;
	InAppBillingPlugin plugin;
	GMPUtils utils;
	Store store;

	@Before
	public void setUp() {
		// Runs AsyncTask background work inline on the calling thread.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		plugin = new InAppBillingPlugin();
		plugin.onPluginStart(activity, null);
		utils = GMPUtils.getInstance();
		// These fields and the statics below outlive a single test, so each is put back to its
		// starting value.
		utils.setupDone = false;
		utils.service = null;
		utils.requestCode = 0;
		utils.purchaseCallback = null;
		utils.endAsync();
		InAppBilling.serviceStatus = 0;
		InAppBilling.getInstance().state = 0;
		store = new Store();
	}

	void install(IInAppBillingService.Stub service) {
		ResolveInfo info = new ResolveInfo();
		info.serviceInfo = new ServiceInfo();
		info.serviceInfo.packageName = "com.android.vending";
		info.serviceInfo.name = "BillingService";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(bind, info);
		// With null only the resolve info is added; connectBindsTheStoreAndSetsUp shows setup
		// still completes with a Stub bound.
		if (service != null) {
			shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind,
					new ComponentName("com.android.vending", "BillingService"), service);
		}
	}

	void connect(IInAppBillingService.Stub service) {
		install(service);
		GMPHelper.StartSetup();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void connectBindsTheStoreAndSetsUp() {
		connect(null);
		assertTrue(utils.setupDone);
		assertTrue(utils.service instanceof IInAppBillingService.Stub);
		assertEquals(0, InAppBilling.serviceStatus);
	}

	@Test
	public void connectFailures() {
		// No resolve info is registered yet, so setup finds no store: status 1 and setup not done.
		GMPHelper.StartSetup();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("no store installed", 1, InAppBilling.serviceStatus);
		assertFalse(utils.setupDone);

		// Both support checks return 3; the calls show the subs check at version 5 still runs
		// after the inapp check at version 3, and the callback receives 3 with setup not done.
		store.supported = 3;
		install(store);
		Recorder cb = new Recorder();
		new BindServiceTask(utils, cb).execute(new Bundle(), activity);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, cb.code());
		assertFalse(utils.setupDone);
		assertEquals("[a 3 inapp, a 5 subs]", store.calls.toString());

		// The binder now throws, and the task reports -1001.
		store.fail = true;
		new BindServiceTask(utils, cb).execute(new Bundle(), activity);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(-1001, cb.code());

		// Called directly on the connection: status becomes 2 and the binder is dropped.
		utils.serviceConnection.onServiceDisconnected(null);
		assertEquals(2, InAppBilling.serviceStatus);
		assertNull(utils.service);
	}

	@Test
	public void buyIsRefusedByTheUnpaidStore() {
		connect(store);
		GMPHelper.LaunchPurchase("gems", 7, "payload");
		// Index 2 follows the two setup checks; the payload is passed through as given.
		assertEquals("buy gems inapp payload", store.calls.get(2));
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
		assertNull(utils.purchaseCallback);
		// Starting a new async operation here is expected to pass, meaning the refused purchase
		// left none running.
		utils.startAsync("next");
	}

	@Test
	public void buyResponseCodes() {
		Recorder cb = new Recorder();
		Bundle request = new Bundle();
		request.putString("a1", "gems");
		new LaunchPurchaseTask(utils, cb).execute(request, activity);
		// Before setup the task answers -1010.
		assertEquals("not set up", -1010, cb.code());

		connect(store);
		new LaunchPurchaseTask(utils, cb).execute(request, activity);
		// With no buy bundle the base answer gives 3; the request has no payload, so it is
		// recorded as null.
		assertEquals("refused by the stand-in", 3, cb.code());
		assertEquals("buy gems inapp null", store.calls.get(store.calls.size() - 1));

		store.buy = new Bundle();
		// A response code stored as a long is still read, giving 7.
		store.buy.putLong("RESPONSE_CODE", 7L);
		new LaunchPurchaseTask(utils, cb).execute(request, activity);
		assertEquals("long response code", 7, cb.code());

		store.buy = new Bundle();
		new LaunchPurchaseTask(utils, cb).execute(request, activity);
		// An empty bundle ends in -1010 and starts no activity.
		assertEquals("accepted: stops where the hidden strings are read", -1010, cb.code());
		assertNull(shadowOf(activity).getNextStartedActivityForResult());

		store.fail = true;
		new LaunchPurchaseTask(utils, cb).execute(request, activity);
		assertEquals(-1001, cb.code());

		// With an async operation already started, a new launch is turned away with -1010.
		utils.startAsync("busy");
		new LaunchPurchaseTask(utils, cb).execute(request, activity);
		assertEquals(-1010, cb.code());
	}

	@Test
	public void buyResultReachesThePurchaseCallback() {
		Recorder cb = new Recorder();
		// Only the stored request code is claimed: code 8 returns false and leaves the callback
		// untouched, while code 7 yields response 0 with the data under a7 and the signature under
		// a8.
		utils.requestCode = 7;
		utils.purchaseCallback = cb;
		Intent data = new Intent().putExtra("RESPONSE_CODE", 0).putExtra("INAPP_PURCHASE_DATA", JSON)
				.putExtra("INAPP_DATA_SIGNATURE", "c2ln");
		assertFalse(plugin.onActivityResult(8, Activity.RESULT_OK, data));
		assertTrue(cb.results.isEmpty());
		assertTrue(plugin.onActivityResult(7, Activity.RESULT_OK, data));
		assertEquals(0, cb.code());
		assertEquals(JSON, cb.results.get(0).getString("a7"));
		assertEquals("c2ln", cb.results.get(0).getString("a8"));
	}

	@Test
	public void unverifiedPurchaseIsNeitherConsumedNorReported() {
		connect(store);
		Bundle bought = new Bundle();
		bought.putString("a7", JSON);
		bought.putString("a8", "c2ln");
		new PurchaseHandler(GMPHelper.getInstance()).onResult(bought);
		new ConsumeHandler(GMPHelper.getInstance()).onResult(bought);
		shadowOf(Looper.getMainLooper()).idle();
		// After the two setup checks, neither handler makes a store call, the state stays 0 and
		// nothing is cached.
		assertEquals("[a 3 inapp, a 5 subs]", store.calls.toString());
		assertEquals(0, InAppBilling.getInstance().state);
		assertTrue(GMPHelper.cachedPurchases.isEmpty());
	}

	@Test
	public void restoreOwnedItemsAsksTheStore() {
		connect(store);
		GMPHelper.RestoreOwnedItems("inapp", "item1");
		// Restoring asks for purchases at version 3 with a null continuation token and keeps the
		// item id as pendingItemId; with fail set, the call is still recorded.
		assertEquals("owned 3 inapp null", store.calls.get(2));
		assertEquals("item1", GMPHelper.getInstance().pendingItemId);
		store.fail = true;
		GMPHelper.RestoreOwnedItems("subs", null);
		assertEquals("owned 3 subs null", store.calls.get(3));
		utils.startAsync("not busy after an error");
	}

	@Test
	public void failedOwnedItemMarksTheStateFailed() {
		Bundle failed = new Bundle();
		// A failed result with a4 -1003 sets the state to 8.
		failed.putInt("a4", -1003);
		new ConsumeHandler(GMPHelper.getInstance()).onResult(failed);
		assertEquals(8, InAppBilling.getInstance().state);
	}

	@Test
	public void consumeIsRefusedByTheUnpaidStore() throws Exception {
		connect(store);
		GMPHelper.getInstance().consume(new Purchase(JSON, "c2ln"));
		// Consume sends the purchase token t1; the base store's answer leaves the state at 8.
		assertEquals("consume t1", store.calls.get(2));
		assertEquals(8, InAppBilling.getInstance().state);
	}

	@Test
	public void consumeResponseCodes() {
		connect(store);
		Recorder cb = new Recorder();
		Bundle request = new Bundle();
		request.putString("b1", "{\"b1\":[]}");
		new QueryPurchasesTask(utils, cb).execute(request, activity);
		// A b1 list with no purchases gives -1010, and with one purchase and a failing store it
		// gives -1001.
		assertEquals("empty list", -1010, cb.code());

		store.fail = true;
		request.putString("b1", "{\"b1\":[" + JSON + "]}");
		new QueryPurchasesTask(utils, cb).execute(request, activity);
		assertEquals(-1001, cb.code());
		utils.startAsync("not busy after an error");
	}
}
