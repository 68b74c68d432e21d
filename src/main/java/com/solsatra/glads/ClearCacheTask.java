/*
 * Wipes the WebView's cache, its back/forward history and every cookie, choosing the cookie API by
 * platform level.
 */
package com.solsatra.glads;

import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

class ClearCacheTask implements Runnable
{
	ClearCacheTask (AndroidWebView view)
	{
		this.view = view;
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public void run ()
	{
		this.view.webView.clearCache(true);
		this.view.webView.clearHistory();
		// From API 22, cookies are removed through CookieManager directly and flush persists the
		// change. Older releases need a CookieSyncManager created and synced around the removal so
		// the deletion reaches storage.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1)
		{
			CookieManager.getInstance().removeAllCookies(null);
        	CookieManager.getInstance().flush();
		}
		else
		{
			CookieSyncManager syncManager = CookieSyncManager.createInstance(this.view.webView.getContext());
			syncManager.startSync();
	        CookieManager cookieManager = CookieManager.getInstance();
	        cookieManager.removeAllCookie();
	        cookieManager.removeSessionCookie();
	        syncManager.stopSync();
	        syncManager.sync();
		}

		
	}
	
	final AndroidWebView view;
}
