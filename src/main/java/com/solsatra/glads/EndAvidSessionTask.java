/*
 * Ends the SDK's current AVID ad session and clears the reference. avidSession must already be set
 * by StartAvidSessionTask.
 */
package com.solsatra.glads;

class EndAvidSessionTask implements Runnable
{
	EndAvidSessionTask (AvidSDK sdk)
	{
		this.sdk = sdk;
	}
	
	@Override
	public void run ()
	{
		this.sdk.avidSession.endSession();
		this.sdk.avidSession = null;
	}
	
	final AvidSDK sdk;
}
