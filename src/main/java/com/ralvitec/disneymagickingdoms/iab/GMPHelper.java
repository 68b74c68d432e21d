/*
 * Static entry points put their arguments in a Bundle under short keys and hand it to a billing
 * task. Each task gets the GMPUtils singleton and the activity from InAppBillingPlugin. The
 * purchase and restore tasks also get a handler bound to the GMPHelper singleton.
 * InAppBillingPlugin.onPluginStart has to run before any of these calls, or the tasks receive a
 * null context. The pending purchase store is created lazily and loaded from the preferences on
 * first use.
 */
package com.ralvitec.disneymagickingdoms.iab;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Starts the billing jobs for the engine; the engine knows the items.
 */
public class GMPHelper {
	private static GMPHelper instance;
	/**
	 * Maps a sku to the first Purchase seen for it; GMPUtils.handlePurchase adds only skus that
	 * are not present yet.
	 */
	static Map<String, Purchase> cachedPurchases = new HashMap<String, Purchase>();

	String pendingItemId;
	private PurchaseStore purchaseStore;

	/**
	 * Created lazily under the class lock, so concurrent first calls share a single instance.
	 */
	static synchronized GMPHelper getInstance() {
		if (instance == null) {
			instance = new GMPHelper();
		}
		return instance;
	}

	public static void StartSetup() {
		// Passes an empty argument bundle and no callback.
		new BindServiceTask(GMPUtils.getInstance(), null).execute(new Bundle(), InAppBillingPlugin.getActivityContext());
	}

	public static void LaunchPurchase(String sku, int requestCode, String developerPayload) {
		Bundle bundle = new Bundle();
		bundle.putString("a1", sku);
		bundle.putInt("a9", requestCode);
		bundle.putString("a6", developerPayload);
		new LaunchPurchaseTask(GMPUtils.getInstance(), new PurchaseHandler(getInstance()))
				.execute(bundle, InAppBillingPlugin.getActivityContext());
	}

	public static void RestoreOwnedItems(String itemType, String itemId) {
		// Stored on the singleton before the query starts, because the ConsumeHandler is given
		// that same instance.
		getInstance().pendingItemId = itemId;
		Bundle bundle = new Bundle();
		bundle.putString("b2", itemType);
		new QueryOwnedItemsTask(GMPUtils.getInstance(), new ConsumeHandler(getInstance()))
				.execute(bundle, InAppBillingPlugin.getActivityContext());
	}

	synchronized PurchaseStore getPurchaseStore() {
		if (purchaseStore == null) {
			purchaseStore = new PurchaseStore();
			// Loads from the preferences only once; later calls return the same in-memory store.
			purchaseStore.load();
		}
		return purchaseStore;
	}

	native boolean isSubscription(String sku);

	native boolean shouldReport(String itemId);

	native boolean isConsumable(String itemId);

	native boolean isRestorable(String itemId);

	void consume(Purchase purchase) {
		Bundle bundle = new Bundle();
		// Purchase.toString returns the raw store JSON, so a purchase {"productId":"x"} becomes
		// {"b1":[{"productId":"x"}]}.
		bundle.putString("b1", "{\"b1\":[" + purchase + "]}");
		new QueryPurchasesTask(GMPUtils.getInstance(), new ConsumeHandler(this))
				.execute(bundle, InAppBillingPlugin.getActivityContext());
	}
}
