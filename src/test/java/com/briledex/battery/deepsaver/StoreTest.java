/*
 * Checks the store red dot and the two fetches that feed it: the store version and the ad
 * frequencies. A local HttpServer on a free loopback port serves both JSON bodies, and two system
 * properties carry its address. The managers' singletons are cleared before each test so they are
 * built anew. The mutable fields set the status and bodies the server sends, and the served
 * counter lets tests wait for replies. Results land in the preBatteryDapan preferences, which the
 * tests read through TestHost.prefs.
 */
package com.briledex.battery.deepsaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;

import com.briledex.battery.deepsaver.activity.IgnisAppStoreActivity;
import com.briledex.battery.deepsaver.innerLib.BatteryApplication;
import com.briledex.battery.deepsaver.utils.AdsFrequencyManager;
import com.briledex.battery.deepsaver.utils.StoreVersionManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {
    private HttpServer server;
    /**
     * Counts replies written and closed; fetch waits on it, and it is atomic because the server's
     * threads increment it.
     */
    private final AtomicInteger served = new AtomicInteger();
    /**
     * The status is sent with every reply and is volatile because server threads read what the
     * test thread writes, as with the two bodies.
     */
    private volatile int status = 200;
    private volatile String store = "{\"more_notify_version\": 5}";
    private volatile String ads = "[{\"name\":\"MainActivity\",\"frequency\":3},{\"name\":\"Optimizer\",\"frequency\":4},"
            + "{\"name\":\"Other\",\"frequency\":9}]";

    /** The store and ad-mediation servers, on loopback; the managers are made anew to ask them. */
    @Before
    public void serve() throws Exception {
        // Port 0 lets the system pick a free port, which is read back from getAddress to build the
        // URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/usaapps/and_10bsaverdroid/store.json", exchange -> reply(exchange, store));
        server.createContext("/api/v1/ads_locations", exchange -> reply(exchange, ads));
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        System.setProperty("deepsaver.store.url", url);
        System.setProperty("deepsaver.ads.url", url);
        // The managers keep singletons in static fields, so clearing them makes the next
        // getInstance build fresh ones.
        ReflectionHelpers.setStaticField(StoreVersionManager.class, "instance", null);
        ReflectionHelpers.setStaticField(AdsFrequencyManager.class, "instance", null);
    }

    private void reply(com.sun.net.httpserver.HttpExchange exchange, String body) throws java.io.IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
        // Replies are counted only after close, so a waiting test knows the full reply went out,
        // though the app may still be handling it.
        served.incrementAndGet();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    @Test
    public void redDotFromFirstLaunchIsClearedOnReturnFromTheStoreOnBothTabs() throws Exception {
        FragmentActivity main = TestHost.launch(50);
        View sakusaku = main.getSupportFragmentManager().findFragmentByTag("tab_tag_menu3").getView();
        View battery = TestHost.tab(main, 0).getView();
        // On first launch the dot is on in both the battery tab and the tab tagged tab_tag_menu3.
        assertEquals(R.drawable.icon_ignisstore_reddot_on, TestHost.image(battery, R.id.ivIgnisAppStore));
        assertEquals(R.drawable.icon_ignisstore_reddot_on, TestHost.image(sakusaku, R.id.ivIgnisAppStore));

        battery.findViewById(R.id.ivIgnisAppStore).performClick();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(IgnisAppStoreActivity.class.getName(), started.intent.getComponent().getClassName());
        Activity store = Robolectric.buildActivity(IgnisAppStoreActivity.class, started.intent).setup().get();
        assertEquals(DefBattery.getIgnisAppStoreURL(), shadowOf((WebView) store.findViewById(R.id.wvAppStore)).getLastLoadedUrl());
        store.onBackPressed();
        assertTrue(store.isFinishing());

        // Even a cancelled result clears the stored flag and turns the dot off on both tabs once
        // the main looper runs the posted work.
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        TestHost.idle();
        assertFalse(TestHost.prefs().GetPreferencesBoolean("pre_key_red_dot_marketplace", true));
        assertEquals(R.drawable.icon_ignisstore_reddot_off, TestHost.image(battery, R.id.ivIgnisAppStore));
        assertEquals(R.drawable.icon_ignisstore_reddot_off, TestHost.image(sakusaku, R.id.ivIgnisAppStore));
    }

    @Test
    public void anAppUpdateLightsTheDotAndTheSameVersionDoesNot() {
        BatteryApplication app = (BatteryApplication) TestHost.app();
        TestHost.prefs().SetPreferencesBoolean("pre_key_red_dot_marketplace", false);
        // Running onCreate again repeats the start-up check: with the stored app version unchanged
        // the dot stays off, and after that version is reset to 0 the dot lights.
        app.onCreate();
        assertFalse(TestHost.prefs().GetPreferencesBoolean("pre_key_red_dot_marketplace", true));
        TestHost.prefs().SetPreferencesInt("pre_key_app_version", 0);
        app.onCreate();
        assertTrue(TestHost.prefs().GetPreferencesBoolean("pre_key_red_dot_marketplace", false));
    }

    @Test
    public void enteringTheForegroundFetchesTheStoreVersionAndTheAdFrequencies() throws Exception {
        TestHost.prefs().SetPreferencesBoolean("pre_key_red_dot_marketplace", false);
        FragmentActivity main = TestHost.launch(50);
        View sakusaku = main.getSupportFragmentManager().findFragmentByTag("tab_tag_menu3").getView();
        // Launching fetches both. MainActivity's frequency 3 lands in pre_key_lancher_count and
        // Optimizer's 4 in pre_key_opetmizer_count. Version 5 is newer than anything stored, so it
        // lights the dot.
        TestHost.waitFor(() -> TestHost.prefs().GetPreferencesInt("pre_key_store_version", -1) == 5
                && TestHost.prefs().GetPreferencesInt("pre_key_opetmizer_count", -1) == 4);
        assertEquals(3, TestHost.prefs().GetPreferencesInt("pre_key_lancher_count", -1));
        assertTrue(TestHost.prefs().GetPreferencesBoolean("pre_key_red_dot_marketplace", false));
        assertEquals(R.drawable.icon_ignisstore_reddot_on, TestHost.image(sakusaku, R.id.ivIgnisAppStore));
    }

    /** Both managers ask their server; waits for the answers and their callbacks. */
    private void fetch() throws Exception {
        // Each manager makes one request, so two more replies mark both as done; the twenty 50 ms
        // idles then give the callbacks about a second to run on the main looper.
        int target = served.get() + 2;
        StoreVersionManager.getInstance().updateStoreVersion(TestHost.app());
        AdsFrequencyManager.getInstance().updateAdsFrequency(TestHost.app());
        TestHost.waitFor(() -> served.get() >= target);
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            TestHost.idle();
        }
    }

    @Test
    public void onlyANewerVersionLightsTheDotAndAnErrorKeepsWhatIsStored() throws Exception {
        TestHost.prefs().SetPreferencesInt("pre_key_store_version", 5);
        // With 5 stored, replies of 5 and then 4 are saved as sent, but neither lights the dot,
        // since only a newer version does.
        for (String version : new String[] {"5", "4"}) {
            store = "{\"more_notify_version\": " + version + "}";
            TestHost.prefs().SetPreferencesBoolean("pre_key_red_dot_marketplace", false);
            fetch();
            assertEquals(Integer.parseInt(version), TestHost.prefs().GetPreferencesInt("pre_key_store_version", -1));
            assertFalse(TestHost.prefs().GetPreferencesBoolean("pre_key_red_dot_marketplace", true));
        }
        // The Other entry's frequency 9 is never stored, so only the named locations are kept.
        assertFalse(TestHost.app().getSharedPreferences("preBatteryDapan", 0).getAll().containsValue(9));
        assertEquals(4, TestHost.prefs().GetPreferencesInt("pre_key_opetmizer_count", -1));

        // A 500 status with new bodies must leave both the stored version and the count at 4 and
        // keep the dot off.
        status = 500;
        store = "{\"more_notify_version\": 9}";
        ads = "[{\"name\":\"Optimizer\",\"frequency\":1}]";
        fetch();
        assertEquals(4, TestHost.prefs().GetPreferencesInt("pre_key_store_version", -1));
        assertEquals(4, TestHost.prefs().GetPreferencesInt("pre_key_opetmizer_count", -1));
        assertFalse(TestHost.prefs().GetPreferencesBoolean("pre_key_red_dot_marketplace", true));
    }
}
