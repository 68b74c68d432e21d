/*
 * Configures the AdColony SDK for rewarded ads and stores the app options and the configure result
 * in static fields of IncentivizedAdColony. The user age kept in IncentivizedAdColony is read
 * here, so it must already hold the intended value. A successful configure is reported through
 * AdColony.NotifyEvent. A failed one is only logged.
 */
package com.solsatra.adsmanager;

import com.adcolony.sdk.AdColonyAppOptions;
import com.adcolony.sdk.AdColonyUserMetadata;

final class ConfigureAdColonyTask implements Runnable
{
    final String zoneIds;
    final String appId;

    ConfigureAdColonyTask(String zoneIds, String appId)
    {
        this.zoneIds = zoneIds;
        this.appId = appId;
    }

    @Override
    public void run()
    {
        if (AdColony.mainActivity != null)
        {
            // Zone ids arrive as one space-separated string, so "z1 z2" gives two zones, while a
            // double space would put an empty entry between them.
            String[] zones = zoneIds.split(" ");

            //Configure the application options
            IncentivizedAdColony.s_appOption = new AdColonyAppOptions();//adcolony app options

            AdColonyUserMetadata user_options = new AdColonyUserMetadata();
            user_options.setUserAge(IncentivizedAdColony.s_userAge);
            IncentivizedAdColony.s_appOption.setUserMetadata(user_options);

            IncentivizedAdColony.resultConfigure = com.adcolony.sdk.AdColony.configure(
                    AdColony.mainActivity,
                    IncentivizedAdColony.s_appOption,
                    appId,
                    zones);
            JavaUtils.AdsManagerLog("IncentivizedAdColony.java ", " Configure", " Has result " + IncentivizedAdColony.resultConfigure);

            if (IncentivizedAdColony.resultConfigure)
            {
                AdColony.NotifyEvent(3, "", "", 102);
            }
        }
        else
        {
            JavaUtils.AdsManagerLog("IncentivizedAdColony.java ", " Configure ", " MainActivity is NULL");
        }
    }
}
