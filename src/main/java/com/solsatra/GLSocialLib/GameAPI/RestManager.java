/*
 * Posts an authorized request with an empty body on a new background thread and reports the
 * response body or an error to native code. getRest stores the access token on the manager and
 * starts a restWorker, which reads that token as it builds the request and then calls
 * onRestResponse or onRestError on its own thread. Loading this class needs
 * GameAPIAndroidGLSocialLib's shared instance and game activity, because CLIENT_ID is built from a
 * string resource during static initialization.
 */
package com.solsatra.GLSocialLib.GameAPI;

import android.accounts.AccountManager;
import android.app.Activity;
import android.util.Log;

import com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib;
import com.ralvitec.disneymagickingdoms.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class RestManager implements RestManagerListener
{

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
	/**
	 * Shared with every worker this manager starts; each getRest call overwrites it before
	 * starting its thread.
	 */
	String authToken = null;
	
	public void getRest(String urlString, String accessToken)
	{
		authToken = accessToken;
		new restWorker(this).RunQuery(urlString);
	}
	
	@Override
	public void onRestResponse(String response)
	{
		GameAPIAndroidGLSocialLib.nativeGameAPICompleteWithData(response, false, null);
	}

	@Override
	public void onRestError(String errorMessage)
	{
		ConsoleAndroidGLSocialLib.Log_Major_Error("Rest Error:" + errorMessage);
		GameAPIAndroidGLSocialLib.nativeGameAPIDidNotComplete("Rest Error:" + errorMessage);
	}

	/**
	 * Sends the query in the background with the manager's token, retrying network failures up to
	 * RETRY_COUNT times, and hands the body or the error to the manager.
	 */
	static class restWorker extends Thread
	{
		private final RestManager mListener;
		private String mUrl;

		restWorker(RestManager listener)
		{
			mListener = listener;
		}

		void RunQuery(String urlString)
		{
			mUrl = urlString;
			start();
		}

		@Override
		public void run()
		{
			String error = null;
			// Only IOExceptions lead to another attempt; with RETRY_COUNT at 10, the tenth failure
			// ends the loop and its message is what onRestError receives.
			for (int attempt = 1; attempt <= RETRY_COUNT; attempt++)
			{
				HttpURLConnection connection = null;
				try
				{
					connection = (HttpURLConnection) new URL(mUrl).openConnection();
					connection.setRequestMethod("POST");
					connection.setRequestProperty("Authorization", "Bearer " + mListener.authToken);
					connection.setDoOutput(true);
					// Closing the output stream without writing anything sends the POST with an
					// empty body.
					connection.getOutputStream().close();
					int code = connection.getResponseCode();
					// Any code from 200 to 299 counts as success, since for example 204 gives 2
					// after integer division; a 404 gives 4, builds "HTTP 404" plus any error
					// body, and breaks out of the loop without retrying.
					if (code / 100 == 2)
					{
						mListener.onRestResponse(read(connection.getInputStream()));
						return;
					}
					InputStream errorStream = connection.getErrorStream();
					error = "HTTP " + code + (errorStream != null ? " " + read(errorStream) : "");
					break;
				}
				catch (IOException e)
				{
					error = e.toString();
					Log.w(TAG, "attempt " + attempt + " failed: " + error);
				}
				finally
				{
					if (connection != null)
						connection.disconnect();
				}
			}
			mListener.onRestError(error);
		}

		private static String read(InputStream in) throws IOException
		{
			// Reads until the end of the stream in IO_BUFFER_SIZE chunks, closes the stream even
			// when reading fails, and decodes the bytes as UTF-8.
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[IO_BUFFER_SIZE];
			int n;
			try
			{
				while ((n = in.read(buffer)) != -1)
					out.write(buffer, 0, n);
			}
			finally
			{
				in.close();
			}
			return out.toString("UTF-8");
		}
	}
}
