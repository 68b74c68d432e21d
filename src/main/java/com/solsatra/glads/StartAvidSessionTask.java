package com.solsatra.glads;

import com.integralads.avid.library.solsatra.session.AvidAdSessionManager;

class StartAvidSessionTask implements Runnable
{
	StartAvidSessionTask (AvidSDK sdk, String adId, boolean isVideo)
	{
		this.sdk = sdk;
		this.identifier = adId;
		this.isVideo = isVideo;
	}
	
	@Override
	public void run ()
	{
		com.integralads.avid.library.solsatra.session.g settings = new com.integralads.avid.library.solsatra.session.g(identifier);
		if (isVideo == true)
			this.sdk.avidSession = AvidAdSessionManager.startAvidVideoAdSession(GLAdsV2.activity.getApplicationContext(), settings);
		else
			this.sdk.avidSession = AvidAdSessionManager.startAvidDisplayAdSession(GLAdsV2.activity.getApplicationContext(), settings);
	}
	
	final AvidSDK sdk;
	final String identifier;
	final boolean isVideo;
}
