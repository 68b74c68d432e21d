/*
 * Lazily created singleton that submits scores to Google Play Games leaderboards and opens either
 * one leaderboard or the list of all of them. Each request first needs the shared GameHelper to
 * exist and be signed in; otherwise native code gets did-not-complete at once. Inside the submit
 * callback, each score result becomes one native complete or did-not-complete call. The screens
 * are launched for a result that SocialPlugin routes back by request code.
 */
package com.solsatra.GLSocialLib.GameAPI;

import android.app.Activity;
import android.content.Intent;

import com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.google.android.gms.games.leaderboard.Leaderboards.SubmitScoreResult;

public class LeaderboardManager {
	
	/**
	 * Created on the first getInstance call and then reused.
	 */
	private static LeaderboardManager instance = null;
	 
	private LeaderboardManager(){
		 
	}
	
	public static LeaderboardManager getInstance()
	{
		if(LeaderboardManager.instance == null)
		{
			LeaderboardManager.instance = new LeaderboardManager();
		}
		return LeaderboardManager.instance;	
	}
	
	public void submitScore(int score, String leaderboard){
		GameHelper gameHelper = GameAPIAndroidGLSocialLib.GetGameHelper();
	    if(gameHelper != null && gameHelper.isSignedIn()){
			// The leaderboard id comes before the score here, the reverse of this method's
			// parameter order.
			PendingResult<SubmitScoreResult> pending = Games.Leaderboards.submitScoreImmediate(gameHelper.getApiClient(), leaderboard, score);
			pending.setResultCallback(new ResultCallback<Leaderboards.SubmitScoreResult>()
			{
				@Override
				public void onResult(SubmitScoreResult result)
				{	
					// Unlike onAchievementUpdated, only status 0 counts as success here; status 5,
					// for example, falls to the default and reports "Unexpected status code from
					// service.5".
					int statusCode = result.getStatus().getStatusCode();
					switch (statusCode) {
					case 0:
						ConsoleAndroidGLSocialLib.Log_Debug("onScoreSubmitted: Success");
						GameAPIAndroidGLSocialLib.nativeGameAPIComplete();
						break;
					case 2:
						// Each failure sends native code a message prefixed with
						// SCORESUBMISSION_FAIL, while the log gets the shorter text without that
						// prefix.
						GameAPIAndroidGLSocialLib.nativeGameAPIDidNotComplete("onScoreSubmitted: SCORESUBMISSION_FAIL: GamesClient needs to reconnect to the service to access this data.");
						ConsoleAndroidGLSocialLib.Log_Minor_Error("onScoreSubmitted: GamesClient needs to reconnect to the service to access this data.");
						break;
					case 7:
						GameAPIAndroidGLSocialLib.nativeGameAPIDidNotComplete("onScoreSubmitted: SCORESUBMISSION_FAIL: The game is not licensed to the user.");
						ConsoleAndroidGLSocialLib.Log_Minor_Error("onScoreSubmitted: The game is not licensed to the user.");
						break;
					case 4:
						GameAPIAndroidGLSocialLib.nativeGameAPIDidNotComplete("onScoreSubmitted: SCORESUBMISSION_FAIL: The device was unable to retrieve any data from the network and has no data cached locally.");
						ConsoleAndroidGLSocialLib.Log_Minor_Error("onScoreSubmitted: The device was unable to retrieve any data from the network and has no data cached locally.");
						break;
					case 1:
						GameAPIAndroidGLSocialLib.nativeGameAPIDidNotComplete("onScoreSubmitted: SCORESUBMISSION_FAIL: Unexpected error occurred in the service.");
						ConsoleAndroidGLSocialLib.Log_Minor_Error("onScoreSubmitted: Unexpected error occurred in the service.");
						break;
					default:
						GameAPIAndroidGLSocialLib.nativeGameAPIDidNotComplete("onScoreSubmitted: SCORESUBMISSION_FAIL: Unexpected status code from service."+statusCode);
						// Unknown codes are logged as a major error, while the known failures
						// above are logged only as minor ones.
						ConsoleAndroidGLSocialLib.Log_Major_Error("onScoreSubmitted: Unexpected status code from service."+statusCode);
					}
				}

			});
	    } else{
	      // The not-signed-in case fails synchronously, before any call to the service.
	      GameAPIAndroidGLSocialLib.nativeGameAPIDidNotComplete("Client not connected");
	    }
	 }
	
	/**
	 * Opens a single leaderboard by id; it needs a signed-in helper and a game activity to launch
	 * from, and reports did-not-complete to native code when either is missing.
	 */
	public void ShowLeaderboard(String leaderboard)
	{
		GameHelper gameHelper = GameAPIAndroidGLSocialLib.GetGameHelper();
		
    	if(gameHelper != null && gameHelper.isSignedIn())
    	{
    		GameAPIAndroidGLSocialLib instance = GameAPIAndroidGLSocialLib.s_instance;
    		Activity activity = instance.getGameActivity();
    		if(activity != null)
    		{
    			Intent intent = Games.Leaderboards.getLeaderboardIntent(gameHelper.getApiClient(), leaderboard);
    			// Shares REQUEST_LEADEARBOARD with showAllLeaderboards, so SocialPlugin routes the
    			// results of both screens the same way.
    			activity.startActivityForResult(intent, GameAPIAndroidGLSocialLib.REQUEST_LEADEARBOARD);
    		}
    		else
    		{
    			String errorMessage = "Leaderboards cannot be shown because there is no initialized activity!";
    			GameAPIAndroidGLSocialLib.nativeGameAPIDidNotComplete(errorMessage);
    			ConsoleAndroidGLSocialLib.Log_Major_Error(errorMessage);
    		}
    	}
    	else
    	{
    		GameAPIAndroidGLSocialLib.nativeGameAPIDidNotComplete("No Game Client connected");
    	}
	}
	
	/**
	 * Same checks and failure messages as ShowLeaderboard, but launches the list of every
	 * leaderboard instead of just one.
	 */
	public void showAllLeaderboards(){
		GameHelper gameHelper = GameAPIAndroidGLSocialLib.GetGameHelper();
		
    	if(gameHelper != null && gameHelper.isSignedIn())
    	{
    		GameAPIAndroidGLSocialLib instance = GameAPIAndroidGLSocialLib.s_instance;
    		Activity activity = instance.getGameActivity();
    		if(activity != null)
    		{
    			Intent intent = Games.Leaderboards.getAllLeaderboardsIntent(gameHelper.getApiClient());
    			activity.startActivityForResult(intent, GameAPIAndroidGLSocialLib.REQUEST_LEADEARBOARD);
    		}
    		else
    		{
    			String errorMessage = "Leaderboards cannot be shown because there is no initialized activity!";
    			GameAPIAndroidGLSocialLib.nativeGameAPIDidNotComplete(errorMessage);
    			ConsoleAndroidGLSocialLib.Log_Major_Error(errorMessage);
    		}
    	}
    	else
    	{
    		GameAPIAndroidGLSocialLib.nativeGameAPIDidNotComplete("No Game Client connected");
    	}
	}

}
