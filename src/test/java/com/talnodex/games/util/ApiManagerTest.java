/*
 * Checks ApiManager's install report, contact submission, network guard and JSON readers against a
 * StandIn server that prints one line for each request it receives. The rule starts the server
 * before each test and stops it after. Because requests complete asynchronously, the helpers keep
 * running the main looper until new printed output or a callback result shows up. Each check goes
 * through ApiManager.getInstance(app, false), so every call also passes its network check.
 */
package com.talnodex.games.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ApiManagerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final String pkg = app.getPackageName();
    @Rule
    public final StandIn server = new StandIn();

    /** What the stand-in printed for the request that onNewInstall sent. */
    private String installReportFor(String installer) throws Exception {
        // The installer package decides the tag added to package_name, so it is set before each
        // report is sent.
        app.getPackageManager().setInstallerPackageName(pkg, installer);
        // The printed output builds up across calls, so only text after this length mark belongs
        // to this call.
        int before = server.printed().length();
        ApiManager.getInstance(app, false).onNewInstall(app);
        // Waits up to ten seconds for the report to show up in the server output.
        StandIn.idleUntil(() -> server.printed().length() > before);
        return server.printed().substring(before).trim();
    }

    private boolean submit(String email, String phone) throws Exception {
        List<Boolean> results = new ArrayList<Boolean>();
        // results::add receives the boolean that the callback delivers; only the first one is
        // returned.
        ApiManager.getInstance(app, false).onSubmitContentFromUser(app, email, phone, results::add);
        StandIn.idleUntil(() -> !results.isEmpty());
        // If no result arrived within the wait, get(0) throws and the test fails.
        return results.get(0);
    }

    @Test
    public void installReportTagsThePackageByItsInstaller() throws Exception {
        // A null installer gives _others, com.amazon.venezia.android gives _amazon,
        // com.android.vending gives _android, and any other installer leaves the package name with
        // no tag.
        assertEquals("new_install {package_name=" + pkg + "_others}", installReportFor(null));
        assertEquals("new_install {package_name=" + pkg + "_amazon}", installReportFor("com.amazon.venezia.android"));
        assertEquals("new_install {package_name=" + pkg + "_android}", installReportFor("com.android.vending"));
        assertEquals("new_install {package_name=" + pkg + "}", installReportFor("org.example.store"));
    }

    @Test
    public void contactSubmissionSendsItsFieldsAndReportsSuccess() throws Exception {
        // This first send has a null listener and is not awaited; its request is checked below
        // together with the second one.
        ApiManager.getInstance(app, false).onSubmitContentFromUser(app, "", "01234567890", null);
        assertTrue(submit("player@example.com", ""));
        // Empty fields are left out: the phone-only call sends phone_no and the email-only call
        // sends email. Both carry market_place Others and the _others tag, because this test sets
        // no installer.
        assertEquals("content_from_user {phone_no=01234567890, market_place=Others, package_name=" + pkg + "_others, device_key=null}\n"
                + "content_from_user {email=player@example.com, market_place=Others, package_name=" + pkg + "_others, device_key=null}",
                server.printed().trim());

        // A null email together with an empty phone reports false.
        assertFalse(submit(null, ""));
        // Once the server is stopped, even valid input makes the listener report false.
        server.stop();
        assertFalse(submit("player@example.com", "01234567890"));
    }

    @Test
    public void getInstanceThrowsWithoutNetworkEvenOnceCreated() throws Exception {
        ApiManager.getInstance(app, false);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // getInstance checks the network on every call, not only on first creation, so an instance
        // that already exists does not get past the check.
        assertThrows(Exception.class, () -> ApiManager.getInstance(app, false));
    }

    @Test
    public void jsonReadersGiveDefaultsForMissingNullOrUnreadableKeys() throws Exception {
        ApiManager api = ApiManager.getInstance(app, false);
        JSONObject json = new JSONObject("{\"none\":null,\"word\":\"abc\",\"count\":7,\"flag\":true}");
        // A missing key and a JSON null both give the defaults: an empty string, 0 and false.
        for (String key : new String[]{"missing", "none"}) {
            assertEquals("", api.getStringFromJson(json, key));
            assertEquals(0, api.getLongFromJson(json, key));
            assertFalse(api.getBoolFromJson(json, key));
        }
        // A string where a number or a flag is expected also gives 0 and false.
        assertEquals(0, api.getLongFromJson(json, "word"));
        assertFalse(api.getBoolFromJson(json, "word"));
        assertEquals("abc", api.getStringFromJson(json, "word"));
        assertEquals(7, api.getLongFromJson(json, "count"));
        assertTrue(api.getBoolFromJson(json, "flag"));
    }
}
