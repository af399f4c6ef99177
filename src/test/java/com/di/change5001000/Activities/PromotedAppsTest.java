/*
 * Robolectric tests for the promoted-apps grid in MainActivity, which is filled from the local
 * test server, for AppDataFetcher's failure reporting, and for the "gm" registration flag. The
 * grid fills asynchronously, so grid and the other checks wait with TestServer.waitFor until the
 * expected state appears. setUp keeps the shadow connectivity manager and the default network in
 * fields so a test can go offline and back, and Rec stands in for a callback context, recording
 * the splash list it receives and a done flag to wait on. Tests change AppConfig statics
 * (splashApps, appId); appId is restored in a finally block.
 */
package com.di.change5001000.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContextWrapper;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import appservice.AppLinkServer;
import com.di.change5001000.R;
import com.di.change5001000.TestServer;
import com.di.change5001000.parser.AppConfig;
import com.di.change5001000.parser.AppDataFetcher;
import com.di.change5001000.parser.AppInfo;
import com.di.change5001000.parser.PrefsStore;

import java.util.ArrayList;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowToast;

/** Promoted apps, AppDataFetcher's error paths and the device registration rule. */
@RunWith(RobolectricTestRunner.class)
public class PromotedAppsTest {
    private ShadowConnectivityManager net;
    private NetworkInfo online;

    @Before
    public void setUp() throws Exception {
        // The same call returns the AppLinkServer whose stored tokens registrationWaitsForNetwork
        // counts.
        TestServer.get();
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        net = shadowOf(cm);
        online = cm.getActiveNetworkInfo();
    }

    /**
     * Waits until the grid has exactly n children, which appear only after the asynchronous fetch
     * has been applied.
     */
    private static GridView grid(MainActivity a, int n) throws Exception {
        GridView g = a.findViewById(R.id.rvApplist);
        TestServer.waitFor(() -> g.getChildCount() == n);
        return g;
    }

    private static String name(GridView g, int i) {
        return ((TextView) g.getChildAt(i).findViewById(R.id.txtName)).getText().toString();
    }

    /** The grid lists the server's apps; an icon opens its link, or toasts with no app for it. */
    @Test
    public void gridShowsAppsAndIconOpensLink() throws Exception {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView g = grid(a, 6);
        assertEquals("Text On Photo", name(g, 5));
        View icon = g.getChildAt(1).findViewById(R.id.imgLogo);
        icon.performClick();
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The second app's icon opens its market page by package id.
        assertEquals("market://details?id=com.example.sketchcamera", view.getDataString());
        // With activity checking on, a started intent that no installed activity resolves fails,
        // so the second click falls to the toast path.
        shadowOf(a.getApplication()).checkActivities(true);
        icon.performClick();
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
    }

    /** Offline the list cached by an earlier launch shows; a connectivity change fetches it again. */
    @Test
    public void offlineShowsCacheAndConnectivityChangeRefetches() throws Exception {
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        grid(first.get(), 6);
        // The first launch fetched and cached the list before being torn down.
        first.pause().stop().destroy();
        net.setActiveNetworkInfo(null);
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView g = grid(a, 6);
        // Offline, the second launch still shows six apps, from the cache the first launch left.
        assertEquals("Collage Maker", name(g, 0));
        View ads = a.findViewById(R.id.native_ad_container);
        // The ad container is hidden while offline and shown again once the refetch succeeds.
        assertEquals(View.GONE, ads.getVisibility());
        ListAdapter cached = g.getAdapter();
        // The static list is replaced with an empty one, so the six children awaited after the
        // broadcast must come from a new adapter built by a fresh fetch.
        AppConfig.splashApps = new ArrayList<>();
        net.setActiveNetworkInfo(online);
        // A connectivity-change broadcast is what triggers the refetch once a network is active
        // again.
        a.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestServer.waitFor(() -> g.getAdapter() != cached && g.getChildCount() == 6);
        assertEquals(View.VISIBLE, ads.getVisibility());
    }

    /** AppDataFetcher reports null for a missing list, a bad entry or links lacking; the shown list stays. */
    @Test
    public void fetcherReportsNullOnErrors() throws Exception {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView g = grid(a, 6);
        Rec r = new Rec();
        // With appId "999" the fetch yields null; "151" is the id the other tests use, so it is
        // put back even if the wait fails.
        AppConfig.appId = "999";
        try {
            // The activity itself also receives the failed result, yet its grid keeps the six apps
            // shown before.
            new AppDataFetcher().fetchSplashApps(a, AppConfig.splashPath);
            new AppDataFetcher().fetchSplashApps(r, AppConfig.splashPath);
            TestServer.waitFor(() -> r.done);
        } finally {
            AppConfig.appId = "151";
        }
        // Rec.apps starts as a non-null list, so null here proves the callback ran and passed
        // null.
        assertNull(r.apps);
        assertEquals(6, g.getChildCount());
        assertEquals("Collage Maker", name(g, 0));

        Rec noLinks = new Rec();
        new AppDataFetcher().fetchSplashApps(noLinks, AppConfig.exitPath);
        TestServer.waitFor(() -> noLinks.done);
        assertNull(noLinks.apps);
        // The stored splash1_json still holds an entry named Video Cutter.
        assertTrue(PrefsStore.getInstance(a).getString("splash1_json").contains("Video Cutter"));

        AppDataFetcher f = new AppDataFetcher();
        // An entry with only a name and a link makes the whole parse return null, while an empty
        // array gives an empty list rather than null.
        assertNull(f.parseApps(new JSONArray("[{\"application_name\":\"A\",\"application_link\":\"x\"}]")));
        assertTrue(f.parseApps(new JSONArray()).isEmpty());
    }

    /** Offline the "gm" flag becomes "0" and no token goes; a later online start posts it and sets "1". */
    @Test
    public void registrationWaitsForNetwork() throws Exception {
        AppLinkServer s = TestServer.get();
        // Counts tokens first so the wait below detects a new one instead of any earlier
        // registration.
        int before = s.tokens("151").size();
        net.setActiveNetworkInfo(null);
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The flag lives in the preferences file named after the package; offline it becomes "0"
        // and no token is posted.
        assertEquals("0", a.getSharedPreferences(a.getPackageName(), 0).getString("gm", ""));
        net.setActiveNetworkInfo(online);
        // A second online launch sends the pending registration; the first activity reads the same
        // preferences file, so it sees the flag turn "1".
        Robolectric.buildActivity(MainActivity.class).setup();
        TestServer.waitFor(() -> s.tokens("151").size() > before);
        assertEquals("1", a.getSharedPreferences(a.getPackageName(), 0).getString("gm", ""));
    }

    /**
     * done is set only by onSplashAppsLoaded, so waiting on it covers the splash fetch alone; exit
     * results are ignored.
     */
    private static class Rec extends ContextWrapper implements AppDataFetcher.AppsCallback {
        ArrayList<AppInfo> apps = new ArrayList<>();
        boolean done;

        Rec() {
            super(RuntimeEnvironment.getApplication());
        }

        public void onSplashAppsLoaded(ArrayList<AppInfo> list) {
            apps = list;
            done = true;
        }

        public void onExitAppsLoaded(ArrayList<AppInfo> list) {
        }
    }
}
