/*
 * Stores push registration ids, filters message types and posts notifications for incoming pushes.
 * generateNotification reads the optional icon, image and sound fields, which must be set before
 * each call, and posts every notification with a fresh id in group 0, tagged with its message
 * type. DeleteMessageGroup later cancels the active notifications of a group by matching that
 * group name. Blocked types live in a shared Vector checked by isTypeBlock.
 */
package com.ralvitec.disneymagickingdoms.PushNotification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;

import com.ralvitec.disneymagickingdoms.FrameworkApplication;
import com.ralvitec.disneymagickingdoms.MainActivity;

import java.util.Vector;

/**
 * Push helpers used by GCMIntentService and MainActivity: the registration id, the type block
 * list and the notifications, all posted in group 0.
 */
public class SimplifiedAndroidUtils {
    static final String CHANNEL_ID = "push";
    static final String GROUP_PREFIX = "push_group_";

    // optional parts of the next notification, set by GCMIntentService for each message
    public static boolean hasCustomIcon, hasImage, hasSound;
    public static String customIcon, image, sound;

    static boolean tokenReady = false;
    // message types that are never shown
    public static Vector<String> blockedTypes = new Vector<String>();
    /**
     * Pre-incremented, so ids start at 1; each notification gets its own id and PendingIntent
     * request code, so none replaces another.
     */
    private static int nextNotificationId = 0;

    public static void setTokenReady() {
        tokenReady = true;
    }

    public static native void nativeSendRegistrationData(String regId);

    // keeps each registration id with the time it arrived
    public static void AddEndpointRecordToDB(String regId) {
        // The table is created on first use; INSERT OR REPLACE on the regid key means a repeated
        // id only updates its time. The database is closed even when a statement fails.
        SQLiteDatabase db = FrameworkApplication.getContext().openOrCreateDatabase("push_endpoints.db", Context.MODE_PRIVATE, null);
        try {
            db.execSQL("CREATE TABLE IF NOT EXISTS endpoints (regid TEXT PRIMARY KEY, time INTEGER)");
            db.execSQL("INSERT OR REPLACE INTO endpoints (regid, time) VALUES (?, ?)",
                    new Object[] {regId, Long.valueOf(System.currentTimeMillis())});
        } finally {
            db.close();
        }
    }

    public static boolean isTypeBlock(String type) {
        return blockedTypes.contains(type);
    }

    public static Intent getLaunchIntent(Context context, String body, String type, String url, Bundle extras) {
        Intent intent = new Intent(context, MainActivity.class);
        // SINGLE_TOP hands the intent to a MainActivity already on top instead of stacking a new
        // one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtras(extras);
        return intent;
    }

    public static void generateNotification(Context context, String body, String caption, String type, Intent launch, Bundle extras) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        // From Android O a channel is required; creating the same channel id again keeps a single
        // channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, caption, NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        int id = ++nextNotificationId;
        // The icon is looked up by drawable name; an unknown name gives 0, which falls back to the
        // system chat icon.
        int icon = hasCustomIcon ? context.getResources().getIdentifier(customIcon, "drawable", context.getPackageName()) : 0;
        builder.setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_chat)
                .setContentTitle(caption)
                .setContentText(body)
                .setAutoCancel(true)
                .setGroup(GROUP_PREFIX + 0)
                .setContentIntent(PendingIntent.getActivity(context, id, launch, PendingIntent.FLAG_UPDATE_CURRENT));
        // decodeFile returns null for a missing or unreadable file, and then no picture style is
        // set.
        Bitmap picture = hasImage ? BitmapFactory.decodeFile(image) : null;
        if (picture != null) {
            builder.setStyle(new Notification.BigPictureStyle().bigPicture(picture));
        }
        if (hasSound) {
            builder.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/raw/" + sound));
        }
        manager.notify(type, id, builder.build());
    }

    public static void DeleteMessageGroup(int group) {
        NotificationManager manager = (NotificationManager) FrameworkApplication.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // getActiveNotifications needs Android M, so older versions cancel nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        for (StatusBarNotification posted : manager.getActiveNotifications()) {
            // Matches the group name set in generateNotification, so group 0 cancels every push
            // posted there, each by its own tag and id.
            if ((GROUP_PREFIX + group).equals(posted.getNotification().getGroup())) {
                manager.cancel(posted.getTag(), posted.getId());
            }
        }
    }
}
