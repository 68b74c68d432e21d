/*
 * Static bridge between native game code and the PlayMobile SDK: its Java methods start logins,
 * logout, binding, top-up and payments, and the listener classes report results back through the
 * native methods declared here. Every SDK call passes the shared context, so initialize must run
 * first, which RalvitecPlugin does at plugin start. Login, logout and binding results come back
 * later through those listeners, not as return values.
 */
package com.solsatra.GLRalvitec;

import android.content.Context;

import com.valrorel.playmobilesdk.PlayMobileSDK;
import com.valrorel.playmobilesdk.callback.PaymentResultCallback;
import com.valrorel.playmobilesdk.callback.WalletPaymentResultCallback;
import com.valrorel.playmobilesdk.callback.WebTopUpResultCallback;
import com.evvinex.playparksdk.internal.PPSConstants.DomainType;

public class RalvitecManager
{

	/**
	 * Set only by initialize; until then every request passes null as the context.
	 */
	static Context context = null;

	protected static void initialize(Context activity)
	{
		context = activity;
		// Kept false, so userSandbox always receives false.
		final boolean isDebug = false;

		PlayMobileSDK.initPartnerCode(context, "YOUR_PARTNER_CODE");
		PlayMobileSDK.userSandbox(isDebug);
	}

	public static void requestAutoLogin()
	{
		PlayMobileSDK.requestAutoLoginPlaymobileWithPackageName(context, "YOUR_PARTNER_CODE", new AutoLoginListener());
	}

	/**
	 * Implemented in native code and called by AutoLoginListener with the SDK's values as it
	 * received them.
	 */
	public static native void nativeAutoLoginOnSuccess(String name, String code);

	public static native void nativeAutoLoginOnFailure(String error);

	public static void requestLogin()
	{
		PlayMobileSDK
				.requestLoginPlaymobileWithPackageName(context, "YOUR_PARTNER_CODE", DomainType.NONE,
						"com.ralvitec.disneymagickingdoms", new LoginListener());
	}

	/**
	 * Only SDK status 1 counts as logged in, and getLoginStatus reports that same status to native
	 * code as 2.
	 */
	public static boolean isLogin()
	{
		return PlayMobileSDK.getLoginStatus(context) == 1;
	}

	public static void requestLogout()
	{
		PlayMobileSDK.requestLogoutPlaymobile(context, new LogoutListener());
	}

	// Maps the SDK's login status onto the codes the native side expects.
	public static int getLoginStatus()
	{
		// For example, SDK status 2 becomes 3, and a status outside 0 to 2, such as -1, falls to
		// the default and becomes 1.
		switch (PlayMobileSDK.getLoginStatus(context))
		{
		case 0:
			return 0;
		case 1:
			return 2;
		case 2:
			return 3;
		default:
			return 1;
		}
	}

	/**
	 * Shared by LoginListener and ActivityLoginListener, so both login paths reach the same native
	 * handler.
	 */
	public static native void nativeLoginOnSuccess(String name, String code);

	public static native void nativeLoginOnFailure(String error);

	public static native void nativeLogoutOnSuccess();

	public static native void nativeLogoutOnFailure(String error);

	public static void requestBindAccount()
	{
		PlayMobileSDK.requestBinderAccount(context, new BindAccountListener());
	}

	public static native void nativeBindAccountOnSuccess(String name, String code);

	public static native void nativeBindAccountOnFailure(String error);

	// TopUp PlayMobile
	public static void showWebTopUp()
	{
		// The engine has no callback for these results; failures are logged by the SDK's base
		// classes.
		PlayMobileSDK.showWebTopUp(context, new WebTopUpResultCallback()
		{
			@Override
			public void onSuccess()
			{
			}
		});
	}

	// Top UP
	public static void requestWalletPayment(String order_id, String price, String priceNoShow, String goodCode,
			String userInfo)
	{
		// The SDK sends its productId as the customer id: order, customer, item, amount, currency.
		PlayMobileSDK.requestWalletPayment(context, order_id, userInfo, goodCode, price, priceNoShow,
				new WalletPaymentResultCallback()
				{
					@Override
					public void onSuccess(String token)
					{
					}
				});
	}

	public static boolean verifyWalletPayment(String signature)
	{
		return false;
	}

	public static void requestDirectPayment(String order_id, String goodCode)
	{
		PlayMobileSDK.requestPayment(context, order_id, goodCode, new PaymentResultCallback()
		{
			@Override
			public void onSuccess(String token)
			{
			}
		});
	}

	public static boolean verifyDirectPayment(String signature)
	{
		return false;
	}

	public static boolean verifyAuthentication(String userid, String signature, String message)
	{
		return false;
	}
}
