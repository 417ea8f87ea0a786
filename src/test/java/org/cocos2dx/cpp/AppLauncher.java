/*
 * Lets the app run as it would on a device and prints what a user would see for each push. After
 * starting the activity from the package's launch intent and letting two seconds pass, it
 * broadcasts each payload in turn and waits two more seconds. It then compares the notification
 * under LIIConstants.NOTIFICATION_ID with the one from before the push. If there is none, or it is
 * the same object, the push is printed as showing nothing; otherwise it prints the title, the text
 * and what a tap opens.
 */
package org.cocos2dx.cpp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.talnodex.games.util.LIIConstants;
import com.talnodex.games.util.StandIn;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;

/**
 * Runs the app under Robolectric, its host here, and does the host's part: starts the launcher
 * activity as Android would, then delivers each push of the JSON array in the file that -Dpush
 * names (com.parse.Data payloads) as Parse's push service does, and prints each notification the
 * app posted. Left out of the normal test run; the README gives its command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    /** Lets the main looper and its clock run for a while, as a device's would. */
    private static void run(int millis) throws InterruptedException {
        // The condition is wall-clock time, so this runs the looper and sleeps for about the given
        // milliseconds, never more than idleUntil's ten-second cap.
        long until = System.currentTimeMillis() + millis;
        StandIn.idleUntil(() -> System.currentTimeMillis() >= until);
    }

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(AppActivity.class, launch).setup();
        System.out.println("Started " + launch.getComponent().getClassName());
        run(2000);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The file is read as UTF-8 and must hold a JSON array; each element is sent as its JSON
        // text.
        JSONArray pushes = new JSONArray(new String(Files.readAllBytes(Paths.get(System.getProperty("push"))), "UTF-8"));
        for (int i = 0; i < pushes.length(); i++) {
            // Nothing cancels notifications between pushes, so the previous one is kept in order
            // to tell a newly posted notification from it.
            Notification before = shadowOf(manager).getNotification(LIIConstants.NOTIFICATION_ID);
            app.sendBroadcast(new Intent("com.parse.push.intent.RECEIVE").setPackage(app.getPackageName())
                    .putExtra("com.parse.Data", pushes.get(i).toString()));
            run(2000);
            Notification shown = shadowOf(manager).getNotification(LIIConstants.NOTIFICATION_ID);
            if (shown == null || shown == before) {
                System.out.println("Push " + (i + 1) + ": no notification");
                continue;
            }
            // A tap either names a component, printed with its extra keys, or carries an action
            // and a data URI, as a directlink push does.
            Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
            System.out.println("Push " + (i + 1) + ": notification \"" + shown.extras.getString(Notification.EXTRA_TITLE)
                    + "\": \"" + shown.extras.getString(Notification.EXTRA_TEXT) + "\"; a tap opens "
                    + (tap.getComponent() != null ? tap.getComponent().getClassName() + " with extras " + new ArrayList<String>(tap.getExtras().keySet())
                    : tap.getAction() + " " + tap.getDataString()));
        }
    }
}
