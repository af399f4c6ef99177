/*
 * Robolectric tests for MyCreationActivity, which lists the pictures saved under external
 * storage's PhotoEditor folder in a grid whose cells each have view, share, set-as-wallpaper and
 * delete buttons. save writes blank PNGs whose width tells the files apart, start builds the
 * activity and finds the grid, and tap idles the main looper so the grid has laid out its children
 * before a button in one cell is clicked. The Wallpaper shadow records the bitmap handed to
 * WallpaperManager, so wallpaper setting is observed without a real wallpaper service. Static
 * state (SharedData.imagePaths, Wallpaper.bitmap, AppInfo.shortName) is reset in setUp.
 */
package com.di.change5001000.Activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;
import com.di.change5001000.AppInfo;
import com.di.change5001000.R;
import com.di.change5001000.TestServer;
import com.di.change5001000.Views.SharedData;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My Creation lists the saved pictures; each cell views, shares, sets as wallpaper and deletes. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MyCreationActivityTest.Wallpaper.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyCreationActivityTest {
    /** Stands for ShadowWallpaperManager, which in Robolectric 4.18.1 needs an SDK 36 class. */
    @Implements(WallpaperManager.class)
    public static class Wallpaper {
        /**
         * Last bitmap handed to setBitmap; null means no wallpaper was set since it was last
         * cleared.
         */
        static Bitmap bitmap;

        /**
         * Records the bitmap and returns a fixed 1 in place of a wallpaper id.
         */
        @Implementation
        protected int setBitmap(Bitmap b, Rect hint, boolean backup, int which) {
            bitmap = b;
            return 1;
        }

        /**
         * Does nothing, so the activity can call it without a real wallpaper service.
         */
        @Implementation
        protected void suggestDesiredDimensions(int width, int height) {
        }
    }

    /**
     * Must match AppInfo.shortName as set in setUp, since the activity lists files from this
     * folder and the share URI contains it.
     */
    private final File dir = new File(Environment.getExternalStorageDirectory(), "PhotoEditor");
    private MyCreationActivity activity;
    private GridView grid;

    @Before
    public void setUp() throws Exception {
        TestServer.get();
        // Fixes the folder name the activity reads from to the one dir points at.
        AppInfo.shortName = "PhotoEditor";
        // Static list shared across activity instances, emptied so each test starts with no paths.
        SharedData.imagePaths.clear();
        Wallpaper.bitmap = null;
    }

    /**
     * Height is always 10; only the width differs, so a decoded picture can be matched to its
     * file, for example 10 for a.png and 20 for b.png.
     */
    private void save(String name, int width) throws Exception {
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            Bitmap.createBitmap(width, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private void start() {
        activity = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        grid = activity.findViewById(R.id.gv_creation);
    }

    /**
     * cell is the grid's child index; idling first lets the adapter's views exist before
     * findViewById runs on them.
     */
    private void tap(int cell, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        grid.getChildAt(cell).findViewById(id).performClick();
    }

    /** The grid lists the files; picture, share and set-as act on their own cell; a file gone sets no wallpaper. */
    @Test
    public void listsViewsSharesAndSetsWallpaper() throws Exception {
        save("a.png", 10);
        save("b.png", 20);
        start();
        assertEquals(2, SharedData.imagePaths.size());
        assertEquals(2, grid.getAdapter().getCount());
        // The listing order is not assumed: the width expected for cell 1 comes from whichever
        // file ended up second, 10 if it is a.png, else 20.
        String second = SharedData.imagePaths.get(1);
        int width = second.endsWith("a.png") ? 10 : 20;

        // The picture button opens a dialog showing the full-size bitmap of that cell's file.
        tap(1, R.id.imgIcon);
        ImageView full = ShadowDialog.getLatestDialog().findViewById(R.id.imgDisplay);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(width, ((BitmapDrawable) full.getDrawable()).getBitmap().getWidth());

        tap(1, R.id.imgShare);
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared URI names the cell's own file through the provider's external_files path
        // inside the PhotoEditor folder.
        assertEquals("content://com.di.change5001000.provider/external_files/PhotoEditor/" + new File(second).getName(),
                stream.toString());

        tap(1, R.id.imgSetAs);
        assertEquals(width, Wallpaper.bitmap.getWidth());
        assertEquals("Wallpaper Set", ShadowToast.getTextOfLatestToast());

        Wallpaper.bitmap = null;
        // Removing the file on disk while its cell stays makes the next set-as fail to read it, so
        // no bitmap reaches the shadow.
        new File(second).delete();
        tap(1, R.id.imgSetAs);
        assertNull(Wallpaper.bitmap);
        assertEquals("Wallpaper not set", ShadowToast.getTextOfLatestToast());
    }

    /** Delete asks first; cancel keeps the file, delete removes that cell's file; none left or none saved: toast. */
    @Test
    public void deleteConfirmsAndEmptyToasts() throws Exception {
        start();
        // With no saved pictures the activity toasts as soon as it starts.
        assertEquals("No Image Found..", ShadowToast.getTextOfLatestToast());
        save("a.png", 10);
        save("b.png", 20);
        start();
        // Clears the toasts of the launches so the count below only sees toasts caused by deletes.
        ShadowToast.reset();
        File first = new File(SharedData.imagePaths.get(0)), second = new File(SharedData.imagePaths.get(1));

        // Cancelling the confirmation keeps the file and both cells.
        delete(1, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(second.exists());
        assertEquals(2, grid.getChildCount());
        // Confirming deletes only cell 1's file and shrinks the grid; no toast while a picture
        // remains.
        delete(1, DialogInterface.BUTTON_POSITIVE);
        assertFalse(second.exists());
        assertTrue(first.exists());
        assertEquals(1, grid.getChildCount());
        assertEquals(0, ShadowToast.shownToastCount());
        // Deleting the last picture empties both the static path list and the grid and shows the
        // no-image toast again.
        delete(0, DialogInterface.BUTTON_POSITIVE);
        assertFalse(first.exists());
        assertTrue(SharedData.imagePaths.isEmpty());
        assertEquals(0, grid.getChildCount());
        assertEquals("No Image Found..", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Taps the cell's delete button, presses the given button of the confirmation dialog, then
     * idles so the grid refresh runs before the caller checks it.
     */
    private void delete(int cell, int button) {
        tap(cell, R.id.imgDelete);
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
