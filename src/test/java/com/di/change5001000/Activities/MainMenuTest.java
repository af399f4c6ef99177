/*
 * Robolectric tests for the items of the main screen's popup menu. Each test goes through pick,
 * which clicks the menu view, fires the chosen item straight into the popup's click listener and
 * returns the next intent the activity started, or null when the item only showed a toast. setUp
 * keeps the shadow connectivity manager and the default network in fields so tests can go offline
 * and back. Tests also set the static AppConfig.acLink and AppConfig.privacyLink to switch between
 * the no-link toast and the link-opening paths.
 */
package com.di.change5001000.Activities;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.webkit.WebView;
import android.widget.PopupMenu;

import com.di.change5001000.R;
import com.di.change5001000.TestServer;
import com.di.change5001000.parser.AppConfig;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** The main menu's share, rate, privacy policy and more apps. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
    /**
     * Toast text the menu shows both when a link is missing and when no network is active.
     */
    private static final String NO_NET = "No Internet Connection..";
    private ShadowConnectivityManager net;
    private NetworkInfo online;
    private MainActivity a;

    @Before
    public void setUp() throws Exception {
        TestServer.get();
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        net = shadowOf(cm);
        // Saved so a test that clears the active network can restore the same NetworkInfo later.
        online = cm.getActiveNetworkInfo();
        // The activity is built with no active network, and the saved network is put back right
        // after, so the menu actions under test see a connection.
        net.setActiveNetworkInfo(null);
        a = Robolectric.buildActivity(MainActivity.class).setup().get();
        net.setActiveNetworkInfo(online);
        // The launch starts an activity for a result; answering it with RESULT_CANCELED takes that
        // intent off the started queue, so pick later returns only intents started by menu items.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
    }

    /**
     * Calls the listener directly instead of tapping a shown popup; a null return means the item
     * started no activity.
     */
    private Intent pick(int item) {
        a.findViewById(R.id.menu).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
        return shadowOf(a).getNextStartedActivity();
    }

    /** Share writes the banner and offers it by content URI; without the write permission it asks with code 1 first; an interrupted answer shares nothing. */
    @Test
    public void shareSendsBannerThroughProvider() {
        // With the write permission held, share goes straight to the chooser.
        shadowOf(a.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        Intent chooser = pick(R.id.share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The banner saved as image.png at the external storage root is offered through the app's
        // provider under the external_files path.
        assertEquals("content://com.di.change5001000.provider/external_files/image.png",
                send.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        assertTrue(new File(Environment.getExternalStorageDirectory(), "image.png").length() > 0);

        // With write denied, share starts an intent that is not the chooser and records a
        // permission request instead.
        shadowOf(a.getApplication()).denyPermissions(WRITE_EXTERNAL_STORAGE);
        shadowOf(a.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE);
        assertNotEquals(Intent.ACTION_CHOOSER, pick(R.id.share).getAction());
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        assertEquals(1, asked.requestCode);
        assertArrayEquals(new String[]{WRITE_EXTERNAL_STORAGE}, asked.requestedPermissions);
        // Empty permission and result arrays stand for an interrupted request, after which nothing
        // is shared.
        a.onRequestPermissionsResult(1, new String[0], new int[0]);
        assertNull(shadowOf(a).getNextStartedActivity());
        // A result of 0 is PackageManager.PERMISSION_GRANTED, so the pending share continues and
        // the chooser starts.
        a.onRequestPermissionsResult(1, asked.requestedPermissions, new int[]{0});
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(a).getNextStartedActivity().getAction());
    }

    /** Rate opens the market page; more opens AppConfig.acLink, and toasts without it. */
    @Test
    public void rateAndMoreOpenLinks() {
        Intent rate = pick(R.id.rate);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.di.change5001000", rate.getDataString());
        // No acLink is set yet, so more starts nothing and only toasts.
        assertNull(pick(R.id.more));
        assertEquals(NO_NET, ShadowToast.getTextOfLatestToast());
        AppConfig.acLink = "https://www.example.com/apps";
        assertEquals(AppConfig.acLink, pick(R.id.more).getDataString());
    }

    /** Privacy policy toasts without link or network, else WebActivity loads AppConfig.privacyLink. */
    @Test
    public void privacyPolicyOpensWebActivity() {
        // Neither link nor network matters yet: with no privacyLink, the item toasts and starts
        // nothing.
        assertNull(pick(R.id.privacy_policy));
        assertEquals(NO_NET, ShadowToast.getTextOfLatestToast());
        AppConfig.privacyLink = "https://www.example.com/privacy-policy";
        // With a link but no network it toasts again; the count of 2 proves the second toast was
        // shown, since the text matches the first.
        net.setActiveNetworkInfo(null);
        assertNull(pick(R.id.privacy_policy));
        assertEquals(2, ShadowToast.shownToastCount());
        net.setActiveNetworkInfo(online);
        Intent web = pick(R.id.privacy_policy);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // Building WebActivity from the very intent the menu started checks that the link travels
        // in that intent.
        WebActivity w = Robolectric.buildActivity(WebActivity.class, web).setup().get();
        assertEquals(AppConfig.privacyLink, shadowOf((WebView) w.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
