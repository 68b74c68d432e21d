/*
 * Runs on its own thread to look up the advertising ID through Google Play services, storing it
 * and a tracking state in static fields of Device. The state is 1 when limit-ad-tracking is on and
 * 0 when it is off. It is 2 when Play services is unavailable and 4 on any other failure; both
 * failures set the ID to an empty string.
 */
package com.ralvitec.disneymagickingdoms.GLUtils;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.ralvitec.disneymagickingdoms.FrameworkApplication;

final class AdIdFetcher extends Thread {
	
	@Override
	public void run() {
		try {
		    AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(FrameworkApplication.getContext());
           if (adInfo.isLimitAdTrackingEnabled()) {
        	   Device.adTrackingState = 1;
           } else {
        	   Device.adTrackingState = 0;
           }
           Device.advertisingId = adInfo.getId();
		} catch (GooglePlayServicesNotAvailableException e) {
			Device.adTrackingState = 2;
			Device.advertisingId = "";
		} catch (Exception e) {
			Device.adTrackingState = 4;
			Device.advertisingId = "";
		}
	}
}
