/*
 * Starts an AVID ad session with the vendor key, as a video session when isVideo is set and as a
 * display session otherwise. The session is stored on the SDK object so EndAvidSessionTask can end
 * it later. The application context is passed rather than the activity itself.
 */
package com.solsatra.glads;

import com.integralads.avid.library.solsatra.session.AvidAdSessionManager;

class StartAvidSessionTask implements Runnable
{
	StartAvidSessionTask (AvidSDK sdk, String vendorKey, boolean isVideo)
	{
		this.sdk = sdk;
		this.vendorKey = vendorKey;
		this.isVideo = isVideo;
	}
	
	@Override
	public void run ()
	{
		com.integralads.avid.library.solsatra.session.ExternalAvidAdSessionContext settings = new com.integralads.avid.library.solsatra.session.ExternalAvidAdSessionContext(vendorKey);
		if (isVideo == true)
			this.sdk.avidSession = AvidAdSessionManager.startAvidVideoAdSession(GLAdsV2.activity.getApplicationContext(), settings);
		else
			this.sdk.avidSession = AvidAdSessionManager.startAvidDisplayAdSession(GLAdsV2.activity.getApplicationContext(), settings);
	}
	
	final AvidSDK sdk;
	final String vendorKey;
	final boolean isVideo;
}
