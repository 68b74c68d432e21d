/*
 * Receives GCM registration results and push messages: a non-empty registration id is passed to
 * SimplifiedAndroidUtils, and each new message becomes a notification. onMessage drops messages
 * with no id or a recently seen id, and stops if Prefs reports push disabled. It then copies every
 * extra into a JSON object and builds the notification from subject, title, type and body. The
 * message's icon, image and sound settings are written to static fields on SimplifiedAndroidUtils
 * just before generateNotification is called, and the JSON copy is sent as a broadcast afterwards.
 */
package com.ralvitec.disneymagickingdoms;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gcm.GCMRegistrar;
import com.ralvitec.disneymagickingdoms.PushNotification.Prefs;
import com.ralvitec.disneymagickingdoms.PushNotification.SimplifiedAndroidUtils;

import java.util.Iterator;
import java.util.Vector;

import org.json.JSONObject;

public class GCMIntentService extends com.google.android.gcm.GCMBaseIntentService
{
	// ids of recently handled messages, used to drop duplicates
	static Vector<String> recentMessageIds;
	
	public GCMIntentService() {
		super("YOUR_GCM_SENDER_ID");
		// The list is created once and then shared by later instances, so ids seen by an earlier
		// service instance still count as duplicates.
		if(recentMessageIds == null)
			recentMessageIds = new Vector<String>();
	}
	
	@Override
    protected void onRegistered(Context context, String regId) {// registration id received
		// A null or empty id skips all three calls; otherwise the token is flagged ready before
		// the id is passed on.
		if(regId != null && regId.length() > 0)
		{
			SimplifiedAndroidUtils.setTokenReady();
			SimplifiedAndroidUtils.nativeSendRegistrationData(regId);
			SimplifiedAndroidUtils.AddEndpointRecordToDB(regId);
		}
    }

	@Override
    protected void onUnregistered(Context context, String registrationId) {
        if (GCMRegistrar.isRegisteredOnServer(context)) {
            
        }
    }

	@Override
    protected boolean onRecoverableError(Context context, String errorId) {
        return super.onRecoverableError(context, errorId);
    }
	
	@Override
	public void onError(Context context, String message) {
	}
	
	@Override
    protected void onMessage(Context context, Intent data) {
	    Bundle extras = data.getExtras();
	    
	    if (extras != null) {
	        try {
                String messageId = extras.getString("id");
                // messages without an id or already handled are ignored
                if (messageId == null || recentMessageIds.contains(messageId))
                    return;

                // Once six ids are stored, the next new id clears the list before being added. For
                // example, ids a to f fill it, g empties it and leaves only g, so a later repeat
                // of a is no longer caught.
                if (recentMessageIds.size() > 5)
                    recentMessageIds.clear();

                recentMessageIds.add(messageId);
	        }
            catch (Exception e) {}

	        // The id is already recorded by this point, so a resend of the same id is still
	        // dropped after push is turned back on.
	        if (!Prefs.isEnabled(context))
	            return;

            Iterator<String> i = extras.keySet().iterator();
            // Every extra goes into the JSON object, including keys the notification never reads;
            // a key whose value put rejects is skipped.
            JSONObject broadcastMessage = new JSONObject();
            while (i.hasNext()) {
                
                String key = i.next();
                try {
                    broadcastMessage.put(key, extras.get(key));
                }
                catch (Exception e) {}
            }
		    
            if (extras != null && !extras.isEmpty()) {
        	    String subject = extras.getString("subject");
        	    String replyTo = extras.getString("reply_to");
        	    String title = extras.getString("title");
        	    String type = extras.getString("type");
        	    String content = extras.getString("body"); //message
        	    String customIcon = extras.getString("url");

                // Subject wins over title, and the app name is used when both are null or empty.
                String labelCaption = context.getString(R.string.app_name);
                if (subject != null && subject.length() != 0) {
                    labelCaption = subject;
                }else if (title != null && title.length() > 0) {
                    labelCaption = title;
                }

                // A message without a type or body yields neither a notification nor a broadcast.
                if(type == null || content == null)
                    return;

                if(SimplifiedAndroidUtils.isTypeBlock(type))
                    return;

                // Added to extras before getLaunchIntent receives them; the JSON copy was built
                // earlier, so it lacks friend_id.
                if(type.equals("play") && replyTo != null) {
                    extras.putString("friend_id", replyTo);
                }

        		// Each branch resets its static field when the key is absent, so an earlier
        		// message's icon, image or sound does not carry over.
        		if(extras.containsKey("customIcon")) {
        			SimplifiedAndroidUtils.hasCustomIcon = true;
        			SimplifiedAndroidUtils.customIcon = extras.getString("customIcon");
        		}
        		else {
        			SimplifiedAndroidUtils.hasCustomIcon = false;
        			SimplifiedAndroidUtils.customIcon = null;
        		}

        		if(extras.containsKey("image")) {
        			SimplifiedAndroidUtils.hasImage = true;
        			SimplifiedAndroidUtils.image = extras.getString("image");
        		}
        		else {
        			SimplifiedAndroidUtils.hasImage = false;
        			SimplifiedAndroidUtils.image = null;
        		}

        		if(extras.containsKey("sound")) {
        			SimplifiedAndroidUtils.hasSound = true;
        			SimplifiedAndroidUtils.sound = extras.getString("sound");
        		}
        		else {
        			SimplifiedAndroidUtils.hasSound = false;
        			SimplifiedAndroidUtils.sound = null;
        		}

        		SimplifiedAndroidUtils.generateNotification(
        				context,
        				content,
        				labelCaption,
        				type,
        				SimplifiedAndroidUtils.getLaunchIntent(context, content, type, customIcon, extras),
        				extras
        		);

        		if(broadcastMessage != null) {
        			try {
        				// The broadcast goes out only after the notification call, and any
        				// exception while sending it is ignored.
        				Intent intent = new Intent("com.ralvitec.disneymagickingdoms_pushbroadcast");
        				if(intent != null) {
        					intent.putExtra("get_broadcast_push", broadcastMessage.toString());
        					sendBroadcast(intent);
        				}
        			}catch(Exception e) {}
        		}
            }
        }
    }

    @Override
    protected void onDeletedMessages(Context context, int total) {
    }
}
