/*
 * Holds static in-app-purchase session state: user, game and credential ids, the last error code,
 * and the UMP and error-code strings. setLastErrorMessage records a code, and
 * getLastErrorMessageId later maps it to a string resource through errorMappings. Getters for
 * unset strings return a fixed placeholder rather than null.
 */
package com.ralvitec.disneymagickingdoms.iab.utils;

import com.ralvitec.disneymagickingdoms.GLUtils.Device;
import com.ralvitec.disneymagickingdoms.GLUtils.HttpRequester;
import com.ralvitec.disneymagickingdoms.R;

public final class XPlayer
{
	static Device device;

	protected static HttpRequester wHTTP;
	private static int lastErrorCode;
	public static String lastErrorCodeString = null;
	public static String umpMo1 = null;
	public static String umpMo2 = null;

	private static String pendingErrorMessage = null;

	public static String userId = null;
	public static String gameId = null;
	public static String userCredential = null;

	public static String lastErrorMessage = "";
	public static long sessionTime = 0L;
	
	public static String sessionToken = null;
	
	/**
	 * Declared empty, so getLastErrorMessageId returns IAB_TRANSACTION_FAILED until entries are
	 * added here.
	 */
	public static ErrorMapping[] errorMappings =
	{
		
	};

	public static Device getDevice()
	{
		return device;
	}

	public static String getLastErrorMessage()
	{
		return "";
	}

	public static void setLastErrorMessage(int errorCode)
	{
		lastErrorCode = errorCode;
	}

	/**
	 * Scans in order and returns the first matching mapping, so later duplicates of a code are
	 * never reached.
	 */
	public static int getLastErrorMessageId()
	{
		for (int i = 0; i < errorMappings.length; i++)
		{
			if (lastErrorCode == errorMappings[i].errorCode)
			{
				return errorMappings[i].messageResId;
			}
		}

		return R.string.IAB_TRANSACTION_FAILED;
	}

	public static int getLastErrorCode()
	{
		return lastErrorCode;
	}

	/**
	 * This getter and the two below return the literal "ERROR" while their field is null, so
	 * callers never receive null.
	 */
	public static String getUMPMO1()
	{
		if (umpMo1 != null)
		{
			return umpMo1;
		}
		else
		{
			return "ERROR";
		}
	}

	public static String getUMPMO2()
	{
		if (umpMo2 != null)
		{
			return umpMo2;
		}
		else
		{
			return "ERROR";
		}
	}

	public static String getLastErrorCodeString()
	{
		if (lastErrorCodeString != null)
		{
			return lastErrorCodeString;
		}
		else
		{
			return "ERROR";
		}
	}

	public static void setGGIUID(String gGI, String uID)
	{
		userId = uID;
		gameId = gGI;
	}

	public static void setGGIUID(String gGI, String uID, String userCreds)
	{
		userId = uID;
		gameId = gGI;
		userCredential = userCreds;
	}

	/**
	 * Sets gameId to a constant here rather than taking it as an argument like setGGIUID.
	 */
	public static void setUserCreds(String uID, String userCreds)
	{
		userId = uID;
		gameId = "63195";
		userCredential = userCreds;
	}

	public static HttpRequester getWHTTP()
	{
		return wHTTP;
	}
}
