/*
 * Recomputes the shared native layout params for a new position and reapplies them to the FAN
 * wrapper layout.
 */
package com.solsatra.adsmanager;

final class FANChangeNativeRunnable implements Runnable
{
	final int pos_y;
	final int pos_x;

	FANChangeNativeRunnable(int ppos_x, int ppos_y)
	{
		pos_y = ppos_y;
		pos_x = ppos_x;
	}

	@Override
	public void run()
	{
		JavaUtils.ChangeNativePosition(pos_x, pos_y);
		NativeFAN.nativeAdLayout.setLayoutParams(JavaUtils.nativeLayoutParams);
	}
};
