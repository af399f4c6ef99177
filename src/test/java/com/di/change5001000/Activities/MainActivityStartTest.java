/*
 * Starts MainActivity against TestServer and checks its start screen. It waits for the app grid to
 * reach six entries and for the last icon to replace the default appicon, then checks the tool
 * buttons, the three-column grid, the first name and the requested permissions. It then waits for
 * exactly one new token under "151", checks the "gm" preference and writes the decor view to a
 * PNG. Finally it starts a second activity to show that no further token is recorded.
 */
package com.di.change5001000.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.di.change5001000.R;
import com.di.change5001000.TestServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start: MainActivity opens its screen against the stand-in server, which
 * lists the promoted apps and records the device once; the screen is written to
 * target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityStartTest {

    @Before
    public void setUp() throws Exception {
        TestServer.get();
    }

    @Test
    public void startShowsScreenAppsAndRegistersOnce() throws Exception {
        // Counts are compared with this baseline rather than with zero, because the server is
        // shared with other tests.
        int before = TestServer.get().tokens("151").size();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        GridView apps = activity.findViewById(R.id.rvApplist);
        // waitFor polls until the condition holds, since the list arrives asynchronously.
        TestServer.waitFor(() -> apps.getChildCount() == 6);
        // The icons arrive from the server's links after the list.
        TestServer.waitFor(() -> shadowOf(((ImageView) apps.getChildAt(5).findViewById(R.id.imgLogo))
                .getDrawable()).getCreatedFromResId() != R.mipmap.appicon);

        for (int id : new int[]{R.id.ll_Gallery, R.id.ll_Camera, R.id.ll_Creation, R.id.banner_layout}) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }
        assertEquals(3, apps.getNumColumns());
        assertEquals("Collage Maker", ((TextView) apps.getChildAt(0).findViewById(R.id.txtName)).getText());
        // containsAll lets the activity request more permissions than those listed.
        List<String> asked = Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertTrue(asked.containsAll(Arrays.asList("android.permission.CAMERA", "android.permission.READ_CONTACTS",
                "android.permission.WRITE_CONTACTS", "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE")));

        appservice.AppLinkServer server = TestServer.get();
        TestServer.waitFor(() -> server.tokens("151").size() == before + 1);
        // The new token sits at index before, so it is appended after the earlier ones.
        assertEquals("Photo Editor", server.tokens("151").get(before));
        assertEquals("1", activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE).getString("gm", ""));
        writeScreen(activity);

        // The first activity is fully destroyed before the second one starts.
        controller.pause().stop().destroy();
        Robolectric.buildActivity(MainActivity.class).setup();
        // An absence cannot be polled for, so a fixed 300 ms pause gives a second registration
        // time to appear; the count must stay at before + 1.
        Thread.sleep(300);
        assertEquals(before + 1, server.tokens("151").size());
    }

    /**
     * Needs a laid-out decor view, because createBitmap rejects a size of 0. The path is relative
     * to the working directory, and a missing target folder makes FileOutputStream throw.
     */
    private static void writeScreen(MainActivity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File("target/main-screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
