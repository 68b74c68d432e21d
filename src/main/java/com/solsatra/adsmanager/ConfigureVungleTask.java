/*
 * Initialises the Vungle SDK on the main activity and registers a new IncentivizedVungle instance
 * as its event listener. That instance is kept in a static field. The user id is stored in
 * IncentivizedVungle.s_userId only when the activity exists. Otherwise nothing is set and the call
 * is just logged.
 */
package com.solsatra.adsmanager;

import com.vungle.publisher.VunglePub;

final class ConfigureVungleTask implements Runnable
{
    final String appId;
    final String userId;

    ConfigureVungleTask(String appId, String userId)
    {
        this.appId = appId;
        this.userId = userId;
    }

    @Override
    public void run()
    {
        if (Vungle.mainActivity != null)
        {
            JavaUtils.AdsManagerLog("IncentivizedVungle.java ", " Configure ", "Configure Vungle Java, appid:" + appId + " customId:" + userId);
            IncentivizedVungle.s_vunglePub = VunglePub.getInstance();
            IncentivizedVungle.s_vunglePub.init(Vungle.mainActivity, appId);
            IncentivizedVungle.s_incentivizedVungle = new IncentivizedVungle();
            IncentivizedVungle.s_vunglePub.setEventListeners(IncentivizedVungle.s_incentivizedVungle);

            IncentivizedVungle.s_userId = userId;
        }
        else
        {
            JavaUtils.AdsManagerLog("IncentivizedVungle.java ", " Configure ", "MainActivity is NULL");
        }
    }
}
