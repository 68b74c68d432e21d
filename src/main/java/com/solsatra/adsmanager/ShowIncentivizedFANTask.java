/*
 * Shows the owner's rewarded video only when it is flagged available and loaded. Otherwise it
 * reports an error with the owner's stored error code, drops the ad and marks the owner for
 * deletion.
 */
package com.solsatra.adsmanager;

class ShowIncentivizedFANTask implements Runnable
{
    final IncentivizedFAN owner;

    ShowIncentivizedFANTask(IncentivizedFAN owner)
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        // The flag is checked first, so isAdLoaded is not called when the flag is false.
        if (owner.m_incentivizedAvailableForShow && owner.m_rewardedVideoAd.isAdLoaded())
        {
            JavaUtils.AdsManagerLog("IncentivizedFAN.java ", " ShowIncentivized ", "(FAN) ");
            owner.m_rewardedVideoAd.show();
        }else
        {
            FAN.NotifyEvent(3, 2, owner.m_errorCode);
            JavaUtils.AdsManagerLog("IncentivizedFAN.java ", " ShowIncentivized ", "Event Incentivized FAN ERROR: " + owner.m_errorCode);
            owner.m_rewardedVideoAd = null;
            owner.m_shouldBeDeleted = true;
        }

    }
}
