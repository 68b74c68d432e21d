/*
 * Lazily created singleton that sends achievement increments, unlocks and reveals to Google Play
 * Games, opens the achievements screen and resets achievements over REST. Each Play Games call
 * first checks that the shared GameHelper exists and is signed in; if not, it reports
 * did-not-complete to native code at once. Otherwise the result arrives later in a ResultCallback,
 * which hands its status code to onAchievementUpdated, where each code becomes one complete or
 * did-not-complete call. Resets skip the sign-in check and go through a RestManager, whose worker
 * thread reports the outcome itself.
 */
package com.solsatra.GLSocialLib.GameAPI;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.achievement.Achievements.UpdateAchievementResult;

public class AchievementManager {
	/**
	 * Created on the first getInstance call and then kept; getInstance does no locking.
	 */
	private static AchievementManager s_instance = null;
	/**
	 * Reset address. Not final, so a run or a test can point it at another host, such as a local
	 * server; every reset reads it from here.
	 */
	static String GAME_API_RESET_ACHIEVEMENTS = "https://www.googleapis.com/games/v1management/achievements/reset";
	/**
	 * Created on the first reset from the context passed at that time, and reused by every later
	 * reset even if a different context is passed.
	 */
	private RestManager mAsyncTask;
	
	private AchievementManager()
	{
		
	}
	
	public static AchievementManager getInstance()
	{
		if( s_instance == null )
			s_instance = new AchievementManager();
		return s_instance;
	}
	/**
	 * The step count goes to the service unchanged; the result, including the case where this
	 * increment finishes the achievement, is judged in onAchievementUpdated.
	 */
	public void incrementAchievement(String id, int numSteps)
	{
		GameHelper gameHelper = GameAPIAndroidGLSocialLib.GetGameHelper();
		// Both checks are needed: a null helper and a helper that is not signed in each take the
		// else branch and fail at once, without calling the service.
		if(gameHelper != null && gameHelper.isSignedIn()){		
			PendingResult<UpdateAchievementResult> update_result = Games.Achievements.incrementImmediate(gameHelper.getApiClient(),id,numSteps);
			update_result.setResultCallback(new ResultCallback<Achievements.UpdateAchievementResult>() 
			{				
				@Override
				public void onResult(UpdateAchievementResult result)
				{
					// The callback only unwraps the status code, so result handling for increment,
					// unlock and reveal stays in one place.
					onAchievementUpdated(result.getStatus().getStatusCode());
				}
			});
		} else {
			GameAPIAndroidGLSocialLib.nativeGameAPIDidNotComplete("Client not connected");
		}
	}
	
	public void unlockAchievement(String achievement){
		GameHelper gameHelper = GameAPIAndroidGLSocialLib.GetGameHelper();
	  
	  if(gameHelper != null && gameHelper.isSignedIn()){
		  // Same flow as incrementAchievement, but unlocks the achievement outright by its id.
		  PendingResult<UpdateAchievementResult> update_result = Games.Achievements.unlockImmediate(gameHelper.getApiClient(), achievement);
		  
		  update_result.setResultCallback(new ResultCallback<Achievements.UpdateAchievementResult>() 
		  {
			  @Override
			  public void onResult(UpdateAchievementResult result)
			  {
				  onAchievementUpdated(result.getStatus().getStatusCode());
			  }
		  });
		  
	  } else {
		  GameAPIAndroidGLSocialLib.nativeGameAPIDidNotComplete("Client not connected");
	  }
	}
	
	public void revealAchievement(String achievement)
	{
		GameHelper gameHelper = GameAPIAndroidGLSocialLib.GetGameHelper();
		if(gameHelper!= null && gameHelper.isSignedIn()){
			// Reveals a hidden achievement; the result again goes through onAchievementUpdated.
			PendingResult<UpdateAchievementResult> update_result = Games.Achievements.revealImmediate(gameHelper.getApiClient(),achievement);
			update_result.setResultCallback(new ResultCallback<Achievements.UpdateAchievementResult>() 
			{
				@Override
				public void onResult(UpdateAchievementResult result)
				{
					onAchievementUpdated(result.getStatus().getStatusCode());
				}
			});
		} else {
			GameAPIAndroidGLSocialLib.nativeGameAPIDidNotComplete("Client not connected");
		}
	}
	
	/**
	 * Needs an Activity as its context, because the cast below fails for any other Context. It
	 * posts to the reset address with the current access token, and RestManager reports success or
	 * failure to native code from its worker thread.
	 */
	public void resetAchievement(String achievement, Context context)
	{
		if(mAsyncTask == null){
			mAsyncTask = new RestManager((Activity)context);
		}
		ConsoleAndroidGLSocialLib.Log_Debug("AchievementManager: resetAchievement");
		mAsyncTask.getRest(GAME_API_RESET_ACHIEVEMENTS, GameAPIAndroidGLSocialLib.GetAccessToken());
	}
	public void showAchievements()
	{
		GameHelper gameHelper = GameAPIAndroidGLSocialLib.GetGameHelper();
	
    	if(gameHelper != null && gameHelper.isSignedIn())
    	{
    		// Reads the shared GameAPIAndroidGLSocialLib instance directly, so that instance has
    		// to be set before this runs.
    		GameAPIAndroidGLSocialLib instance = GameAPIAndroidGLSocialLib.s_instance;
    		Activity activity = instance.getGameActivity();
    		if(activity != null)
    		{
    			Intent intent = Games.Achievements.getAchievementsIntent(gameHelper.getApiClient());
    			// The request code lets SocialPlugin route this screen's result back to
    			// GameAPIAndroidGLSocialLib.
    			activity.startActivityForResult(intent, GameAPIAndroidGLSocialLib.REQUEST_ACHIEVEMENTS);
    		}
    		else
    		{
    			// Even with no activity to launch from, the request still ends with a native
    			// result.
    			String errorMessage = "Achievements cannot be shown because there is no initialized activity!";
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
     * Turns a status code into exactly one native call: complete for codes 0, 5 and 3003,
     * did-not-complete for every other code.
     */
    final void onAchievementUpdated(int statusCode) 
    {
    	// Left empty by the success branches; each failure branch sets a message, and only a set
    	// message triggers the did-not-complete call below.
    	String errorMessage = "";
        switch (statusCode) {
            case 0:
            	ConsoleAndroidGLSocialLib.Log_Debug("onAchievementUpdated: Success");
            	GameAPIAndroidGLSocialLib.nativeGameAPIComplete();
                break;
            case 3000: 
            	errorMessage = "onAchievementUpdated: Call to unlock achievement failed.";
            	ConsoleAndroidGLSocialLib.Log_Minor_Error("onAchievementUpdated: Call to unlock achievement failed.");
            	break;
            case 3002:
            	errorMessage = "onAchievementUpdated: Achievement failed to increment since it is not an incremental achievement.";
            	ConsoleAndroidGLSocialLib.Log_Minor_Error("onAchievementUpdated: Achievement failed to increment since it is not an incremental achievement.");
            	break;
            case 3001:
            	errorMessage = "onAchievementUpdated: Achievement failed to update because could not find the achievement to update.";
            	ConsoleAndroidGLSocialLib.Log_Minor_Error("onAchievementUpdated: Achievement failed to update because could not find the achievement to update.");
            	break;
            case 2:
            	errorMessage = "onAchievementUpdated: GamesClient needs to reconnect to the service to access this data.";
            	ConsoleAndroidGLSocialLib.Log_Minor_Error("onAchievementUpdated: GamesClient needs to reconnect to the service to access this data.");
                break;
            // Code 3003: the achievement is unlocked, e.g. by an increment that reached its last step.
            case 3003:
            	ConsoleAndroidGLSocialLib.Log_Debug("onAchievementUpdated: Achievement unlocked");
            	GameAPIAndroidGLSocialLib.nativeGameAPIComplete();
            	break;
            case 5:
            	ConsoleAndroidGLSocialLib.Log_Debug("onAchievementUpdated: Success");
            	GameAPIAndroidGLSocialLib.nativeGameAPIComplete();
                break;
            case 3:
            	errorMessage = "onAchievementUpdated: The device was unable to retrieve the latest data from the network, but has some data cached locally.";
                ConsoleAndroidGLSocialLib.Log_Minor_Error("onAchievementUpdated: The device was unable to retrieve the latest data from the network, but has some data cached locally.");
                break;
            case 4:
            	errorMessage = "onAchievementUpdated: The device was unable to retrieve any data from the network and has no data cached locally.";
                ConsoleAndroidGLSocialLib.Log_Minor_Error("onAchievementUpdated: The device was unable to retrieve any data from the network and has no data cached locally.");
                break;
            case 7:
            	errorMessage = "onAchievementUpdated: The game is not licensed to the user";
            	ConsoleAndroidGLSocialLib.Log_Minor_Error("onAchievementUpdated: The game is not licensed to the user");
                break;
            case 1:
            	errorMessage = "onAchievementUpdated: Unexpected error occurred in the service.";
            	ConsoleAndroidGLSocialLib.Log_Minor_Error("onAchievementUpdated: Unexpected error occurred in the service.");
            	break;
            default: 
            	// The code is appended after the period, so status 42 gives
            	// "onAchievementsUpdated: other error.42".
            	errorMessage = "onAchievementsUpdated: other error."+statusCode;
            	ConsoleAndroidGLSocialLib.Log_Minor_Error(errorMessage);
        }
        
        // Runs after the switch so all failure branches share one native call; the success
        // branches have already called nativeGameAPIComplete and skip this.
        if(!errorMessage.isEmpty()){
        	GameAPIAndroidGLSocialLib.nativeGameAPIDidNotComplete(errorMessage);
        	ConsoleAndroidGLSocialLib.Log_Verbose("onAchievementUpdated: Failed");
        }
    }

}
