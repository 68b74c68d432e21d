package com.solsatra.GLSocialLib.GameAPI;

import android.accounts.AccountManager;
import android.app.Activity;

import com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib;
import com.ralvitec.disneymagickingdoms.R;

/**
 * Runs a REST query on a worker and sends the response or error text to native code.
 */
public class RestManager implements RestManagerListener
{

	/**
	 * Built when the class loads, so the game API instance and its activity must already exist by
	 * then.
	 */
	private static final String CLIENT_ID = GameAPIAndroidGLSocialLib.s_instance.getGameActivity().getString(R.string.game_api_app_id)+".apps.googleusercontent.com";
	private static final int IO_BUFFER_SIZE = 4096;
	public static final String SIMPLE_SCOPE = "https://www.googleapis.com/auth/games https://www.googleapis.com/auth/plus.login";
	private static final int RETRY_COUNT = 10;
	private static final String TAG = RestManager.class.getSimpleName();
	private AccountManager mManager;
	Activity mContext = null; 
	public RestManager(Activity context)
	{
		this.mContext = context;
	}
	String authToken = null;
	
	/**
	 * Keeps the token in a field for the worker to use, and replaces any earlier token.
	 */
	public void getRest(String urlString, String accessToken)
	{
		authToken = accessToken;
		new restWorker(this).RunQuery(urlString);
	}
	
	@Override
	public void onRestResponse(String response)
	{
		// Every successful response is passed on as text with a false flag and no extra data.
		GameAPIAndroidGLSocialLib.nativeGameAPICompleteWithData(response, false, null);
	}

	@Override
	public void onRestError(String errorMessage)
	{
		ConsoleAndroidGLSocialLib.Log_Major_Error("Rest Error:" + errorMessage);
		GameAPIAndroidGLSocialLib.nativeGameAPIDidNotComplete("Rest Error:" + errorMessage);
	}
}
