/*
 * Marks the owner's Facebook rewarded video as not available for show, then destroys and drops the
 * ad if one exists, so running it twice does no harm.
 */
package com.solsatra.adsmanager;

class HideIncentivizedFANTask implements Runnable
{
    final IncentivizedFAN owner;

    HideIncentivizedFANTask(IncentivizedFAN owner)
    {
        this.owner = owner;
    }
    
    @Override
    public void run()
    {
        JavaUtils.AdsManagerLog("IncentivizedFAN.java ", " HideIncentivized ", "(FAN)");
    
        owner.m_incentivizedAvailableForShow = false;
        if (owner.m_rewardedVideoAd != null)
        {
            owner.m_rewardedVideoAd.destroy();
            owner.m_rewardedVideoAd = null;
        }
    }
}
