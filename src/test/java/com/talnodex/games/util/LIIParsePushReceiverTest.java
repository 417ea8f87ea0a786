/*
 * Exercises the app's push receiver by broadcasting the com.parse.push.intent.RECEIVE action with
 * a JSON payload in the com.parse.Data extra. It then reads back the notification posted under
 * LIIConstants.NOTIFICATION_ID. push idles the main looper, returns that notification and cancels
 * everything, so each push starts from an empty manager and a null return means nothing was shown.
 * The tests cover what a tap opens, which payloads stay silent, the coin and setting updates
 * written to LIISettings, and loading a large icon from a local HTTP server.
 */
package com.talnodex.games.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;


import org.cocos2dx.cpp.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LIIParsePushReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    /**
     * setPackage limits the broadcast to this app's package.
     */
    private Notification push(String payload) {
        app.sendBroadcast(new Intent("com.parse.push.intent.RECEIVE").setPackage(app.getPackageName())
                .putExtra("com.parse.Data", payload));
        shadowOf(Looper.getMainLooper()).idle();
        return posted();
    }

    private Notification posted() {
        Notification notification = shadowOf(manager).getNotification(LIIConstants.NOTIFICATION_ID);
        // Cancelling clears the posted notification, so a later null means the later push posted
        // nothing.
        manager.cancelAll();
        return notification;
    }

    @Test
    public void pushShowsNotificationThatOpensAppActivityWithExtras() {
        String payload = "{\"data\":{\"title\":\"Hello\",\"message\":\"New levels\"}}";
        Notification notification = push(payload);

        assertEquals("Hello", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("New levels", notification.extras.getString(Notification.EXTRA_TEXT));
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(AppActivity.class.getName(), tap.getComponent().getClassName());
        // The tap hands the whole raw payload back to AppActivity under the same extra name.
        assertEquals(payload, tap.getStringExtra("com.parse.Data"));
    }

    @Test
    public void backgroundSuppressesAppNotificationNotDirectLinkAndEmptyMessageShowsNothing() throws Exception {
        // is_background silences the notification whether it sits at the top level or inside data;
        // an empty message shows nothing either.
        assertNull(push("{\"is_background\":true,\"data\":{\"title\":\"Hi\",\"message\":\"Back soon\"}}"));
        assertNull(push("{\"data\":{\"is_background\":true,\"title\":\"Hi\",\"message\":\"Back soon\"}}"));
        assertNull(push("{\"data\":{\"title\":\"Hi\",\"message\":\"\"}}"));

        // With a directlink, is_background does not silence it: the tap views that URL instead of
        // opening the activity.
        Notification link = push("{\"data\":{\"is_background\":true,\"title\":\"Hi\",\"message\":\"Our new game\","
                + "\"directlink\":\"https://example.com/game\"}}");
        Intent tap = shadowOf(link.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, tap.getAction());
        assertEquals("https://example.com/game", tap.getDataString());
    }

    @Test
    public void coinGiftAddsToCoinsAndAdjustDataIsStoredByType() throws Exception {
        // Starting from 100 makes the gift visible: 100 plus the 50 gifted gives 150.
        LIISettings.getInstance(app).setIntValue(LIIConstants.TOTAL_COIN_COUNT, 100);
        // Each adjustdata value is stored under its own key by type: 30 as an int, ad-1 as a
        // string, true as a flag, 10000000000 as a long because it exceeds the int range, and 2.5
        // as double bits.
        push("{\"data\":{\"coingift\":50,\"adjustdata\":{\"SOLVE_COST_VALUE\":30,\"ADMOB_I_ID\":\"ad-1\","
                + "\"FORTUMO_ENABLED\":true,\"APP_LOAD_TIME\":10000000000,\"BONUS_RATE\":2.5}}}");

        LIISettings settings = LIISettings.getInstance(app);
        assertEquals(150, settings.getIntValue(LIIConstants.TOTAL_COIN_COUNT));
        assertEquals(30, settings.getIntValue("SOLVE_COST_VALUE"));
        assertEquals("ad-1", settings.getStringValue("ADMOB_I_ID"));
        assertTrue(settings.getBoolValue("FORTUMO_ENABLED"));
        // LIISettings has no long or double getter, so the preferences file is read directly, and
        // the double is rebuilt with longBitsToDouble.
        SharedPreferences stored = app.getSharedPreferences("LIISettings", Context.MODE_PRIVATE);
        assertEquals(10000000000L, stored.getLong("APP_LOAD_TIME", 0));
        assertEquals(2.5, Double.longBitsToDouble(stored.getLong("BONUS_RATE", 0)), 0);
    }

    @Test
    public void iconUrlIsLoadedAsTheLargeIconAndAFailedLoadStillNotifies() throws Exception {
        // The server sends the app's own small icon, so a correctly loaded large icon has that
        // image's width of 24.
        byte[] icon = Files.readAllBytes(Paths.get("src/main/res/drawable/icon_not_small.png"));
        // Port 0 lets the system pick a free port, which is read back to build the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/icon.png", exchange -> {
            exchange.sendResponseHeaders(200, icon.length);
            exchange.getResponseBody().write(icon);
            exchange.close();
        });
        server.start();
        try {
            push("{\"data\":{\"title\":\"Hi\",\"message\":\"New icon\","
                    + "\"iconurl\":\"http://127.0.0.1:" + server.getAddress().getPort() + "/icon.png\"}}");
            // The notification appears only after the icon fetch, so the test polls until it is
            // posted.
            StandIn.idleUntil(() -> shadowOf(manager).getNotification(LIIConstants.NOTIFICATION_ID) != null);
            Notification notification = posted();
            Bitmap large = ((BitmapDrawable) notification.getLargeIcon().loadDrawable(app)).getBitmap();
            assertEquals(24, large.getWidth());

            // /missing.png matches no context, so the server answers 404, and the notification
            // must still post with its text.
            push("{\"data\":{\"title\":\"Hi\",\"message\":\"No icon\","
                    + "\"iconurl\":\"http://127.0.0.1:" + server.getAddress().getPort() + "/missing.png\"}}");
            StandIn.idleUntil(() -> shadowOf(manager).getNotification(LIIConstants.NOTIFICATION_ID) != null);
            assertEquals("No icon", posted().extras.getString(Notification.EXTRA_TEXT));
        } finally {
            server.stop(0);
        }
    }
}
