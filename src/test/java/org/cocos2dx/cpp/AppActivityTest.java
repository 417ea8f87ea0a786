/*
 * Checks AppActivity's start-up against the StandIn server. The install is reported once across
 * several starts and the FIRST_RUN flag is then set. A start with no network leaves the flag
 * unset, so the next start sends the report instead. After creation the store keys and SKU
 * mappings are in place. installReports counts how often new_install occurs in what the server
 * printed.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.talnodex.games.util.InAppConfig;
import com.talnodex.games.util.LIIConstants;
import com.talnodex.games.util.LIISettings;
import com.talnodex.games.util.StandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.onepf.oms.SkuManager;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    @Rule
    public final StandIn server = new StandIn();

    private int installReports() {
        // A limit of -1 keeps trailing empty pieces, so the piece count minus one is the number of
        // matches: a new_install b new_install splits into three pieces, giving 2.
        return server.printed().split("new_install", -1).length - 1;
    }

    private boolean firstRunDone() {
        return LIISettings.getInstance(app).getBoolValue(LIIConstants.FIRST_RUN);
    }

    @Test
    public void firstStartReportsTheInstallOnceAndMapsTheStoreSkus() throws Exception {
        Robolectric.buildActivity(AppActivity.class).setup();
        StandIn.idleUntil(() -> installReports() == 1);
        assertTrue(firstRunDone());

        // Second start: idling plus half a second of real time leaves room for a stray report, but
        // the count must stay at 1.
        Robolectric.buildActivity(AppActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(500);
        assertEquals(1, installReports());

        assertEquals("YOUR_GOOGLE_PLAY_PUBLIC_KEY", InAppConfig.STORE_KEYS_MAP.get("com.google.play"));
        assertEquals("YOUR_APTOIDE_PUBLIC_KEY", InAppConfig.STORE_KEYS_MAP.get("cm.aptoide.pt"));
        // storeSkus is read through reflection; each store must map coin1 to coin5 to the package
        // name followed by .coin1 to .coin5.
        Field storeSkus = SkuManager.class.getDeclaredField("storeSkus");
        storeSkus.setAccessible(true);
        Map<?, ?> mapped = (Map<?, ?>) storeSkus.get(SkuManager.getInstance());
        for (String store : new String[]{"com.google.play", "cm.aptoide.pt"})
            for (int coin = 1; coin <= 5; coin++)
                assertEquals(app.getPackageName() + ".coin" + coin, ((Map<?, ?>) mapped.get(store)).get("coin" + coin));
    }

    @Test
    public void withoutNetworkTheInstallIsReportedOnTheNextStart() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With a null active network, getInstance throws inside onCreate, the catch swallows the
        // exception, and FIRST_RUN stays false.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Robolectric.buildActivity(AppActivity.class).setup();
        assertFalse(firstRunDone());

        // The saved network is put back, so the next start reports the install and sets the flag.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        Robolectric.buildActivity(AppActivity.class).setup();
        StandIn.idleUntil(() -> installReports() == 1);
        assertEquals(1, installReports());
        assertTrue(firstRunDone());
    }
}
