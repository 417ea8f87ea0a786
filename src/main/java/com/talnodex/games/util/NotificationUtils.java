/*
 * Shows one sound-playing notification built from a title, message, tap intent and optional large
 * icon, and does nothing when the message is null or empty. The small icon, large-icon fallback
 * and notification ID come from LIIUtils and LIIConstants. Each call posts under the same fixed
 * ID, so a newer notification replaces the one already shown instead of stacking beside it.
 */
package com.talnodex.games.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

public class NotificationUtils {

    private String TAG = NotificationUtils.class.getSimpleName();

    public static void showNotificationMessage(Context mContext, String title, String message, Intent intent, Bitmap largeIcon) {

        // TextUtils.isEmpty is true for both null and "", so neither case posts anything.
        if(!TextUtils.isEmpty(message)) {

            final int icon = LIIUtils.getAppIconSmallId();

            // A single shared ID means at most one notification from this method is visible at a
            // time.
            final int mNotificationId = LIIConstants.NOTIFICATION_ID;
            // FLAG_CANCEL_CURRENT cancels any earlier pending intent with request code 0 for a
            // matching intent, so the extras of the latest intent are the ones delivered on tap.
            final PendingIntent resultPendingIntent =
                    PendingIntent.getActivity(
                            mContext,
                            0,
                            intent,
                            PendingIntent.FLAG_CANCEL_CURRENT
                    );
            final NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
            final NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mContext);

            // Auto-cancel removes the notification once tapped; a null large icon falls back to
            // the app icon decoded from resources.
            Notification notification = mBuilder.setSmallIcon(icon)
                    .setTicker(title)
                    .setWhen(0)
                    .setAutoCancel(true)
                    .setContentTitle(title)
                    .setStyle(inboxStyle)
                    .setContentIntent(resultPendingIntent)
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                    .setLargeIcon(largeIcon==null ? BitmapFactory.decodeResource(mContext.getResources(), LIIUtils.getAppIconId()) : largeIcon)
                    .setContentText(message)
                    .build();

            NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            // Posting under an ID already in use updates that notification in place.
            notificationManager.notify(mNotificationId, notification);
        }
    }
}
