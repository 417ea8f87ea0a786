package com.talnodex.games.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;


import org.cocos2dx.cpp.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class LIIParsePushReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private Notification push(String payload) throws InterruptedException {
        app.sendBroadcast(new Intent("com.parse.push.intent.RECEIVE").setPackage(app.getPackageName())
                .putExtra("com.parse.Data", payload));
        StandIn.idleUntil(() -> true);
        ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        return notifications.getNotification(100);
    }

    @Test
    public void pushShowsNotificationThatOpensAppActivityWithExtras() throws Exception {
        String payload = "{\"data\":{\"title\":\"Hello\",\"message\":\"New levels\"}}";
        Notification notification = push(payload);

        assertEquals("Hello", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("New levels", notification.extras.getString(Notification.EXTRA_TEXT));
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(AppActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(payload, tap.getStringExtra("com.parse.Data"));
    }
}
