/*
 * Applies the requested size, position and layout through JavaUtils.SetNativeSettings; when that
 * succeeds it shows the FAN ad and marks it shown, otherwise it reports error 101 and shows
 * nothing.
 */
package com.solsatra.adsmanager;

final class FANShowNativeRunnable implements Runnable
{
	final int sizeY;
	final int sizeX;
	final int pos_y;
	final int pos_x;
	final String layout;

	FANShowNativeRunnable(int psize_x, int psize_y, int ppos_x, int ppos_y, String pLayout)
	{
		sizeY = psize_y;
		sizeX = psize_x;
		pos_y = ppos_y;
		pos_x = ppos_x;
		layout = pLayout;
	}

	@Override
	public void run()
	{
		if (JavaUtils.SetNativeSettings(sizeX, sizeY, pos_x, pos_y, layout))
		{
			NativeFAN.ShowNative();
			NativeFAN.m_isShown = true;
		}
		else
		{
			FAN.NotifyEvent(2, 2, 101);
			JavaUtils.AdsManagerLog("NativeFAN.java ", " ShowNative ", " Event NATIVE FAN ERROR: NATIVE_LAYOUT_FAIL");

		}
	}
};
