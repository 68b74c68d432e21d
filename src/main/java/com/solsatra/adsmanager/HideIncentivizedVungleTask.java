/*
 * Only logs the hide request and changes no Vungle state.
 */
package com.solsatra.adsmanager;

final class HideIncentivizedVungleTask implements Runnable
{
    @Override
    public void run()
    {
        JavaUtils.AdsManagerLog("IncentivizedVungle.java ", " HideIncentivized ", "HideIncentivized(Vungle)");
    }
}
