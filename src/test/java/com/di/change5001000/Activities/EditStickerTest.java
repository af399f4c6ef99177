/*
 * Drives EditActivity's sticker layer (fl_Sticker), its text dialog and its save under Robolectric
 * with native graphics. setUp resets the static AppInfo fields and the captured bitmap, then
 * start() builds an activity and caches its layer. open() clicks a toolbar item and returns the
 * latest dialog, and pick() takes grid item 0, after optional category clicks, and returns the
 * newest layer child. Sticker positions come from box(), the bounds of the pixels that are
 * actually drawn, so the tests follow rendered output rather than view bounds; drag() sends DOWN,
 * MOVE and UP to the layer.
 */
package com.di.change5001000.Activities;

import static android.os.Looper.getMainLooper;
import static android.view.MotionEvent.*;
import static com.di.change5001000.Activities.EditActivityTest.render;
import static com.di.change5001000.Activities.EditActivityTest.touch;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.di.change5001000.AppInfo;
import com.di.change5001000.R;
import com.di.change5001000.TestServer;
import com.di.change5001000.sticker.ImageStickerView;
import com.di.change5001000.sticker.TextStickerView;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** EditActivity's stickers, text and save, and the tap on the photo area that deselects. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditStickerTest {
    private EditActivity a;
    /**
     * The fl_Sticker of the current activity; start() replaces it together with the activity, so
     * it never points into an earlier one.
     */
    private ViewGroup layer;

    @Before
    public void setUp() throws Exception {
        TestServer.get();
        MainActivity.capturedBitmap = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        // shortName names the folder under external storage that the save test expects; clearing
        // imagePath and the bitmaps stops values left by an earlier test from satisfying later
        // assertions.
        AppInfo.shortName = "PhotoEditor";
        AppInfo.imagePath = null;
        AppInfo.originalBitmap = AppInfo.editedBitmap = null;
        start();
    }

    private void start() {
        a = Robolectric.buildActivity(EditActivity.class).setup().get();
        layer = a.findViewById(R.id.fl_Sticker);
    }

    /**
     * Assumes the click opened a dialog; the latest dialog Robolectric saw is taken to be that
     * one.
     */
    private Dialog open(int tool) {
        a.findViewById(tool).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * The category ids are clicked in order before item 0 is taken; with no ids, the default
     * list's first sticker is used. Idling lets the sticker be added before the layer's last child
     * is read.
     */
    private View pick(int... category) {
        Dialog d = open(R.id.ll_Sticker);
        for (int c : category) {
            d.findViewById(c).performClick();
        }
        ((GridView) d.findViewById(R.id.gridStickerList)).performItemClick(null, 0, 0);
        shadowOf(getMainLooper()).idle();
        return layer.getChildAt(layer.getChildCount() - 1);
    }

    private void drag(float x, float y, float dx, float dy) {
        touch(layer, ACTION_DOWN, x, y);
        touch(layer, ACTION_MOVE, x + dx, y + dy);
        touch(layer, ACTION_UP, x + dx, y + dy);
    }

    /**
     * Any non-zero ARGB pixel widens r through Rect.union(x, y), with index i mapped to (i % w, i
     * / w), e.g. w = 200 and i = 450 give (50, 2). r starts past every pixel (left w, top
     * p.length, right and bottom -1), so hits pull left and top in and push right and bottom out;
     * with no hit it stays inverted and isEmpty() is true.
     */
    private static Rect box(View v) {
        Bitmap b = render(v);
        int w = b.getWidth();
        int[] p = new int[w * b.getHeight()];
        b.getPixels(p, 0, w, 0, 0, w, b.getHeight());
        Rect r = new Rect(w, p.length, -1, -1);
        for (int i = 0; i < p.length; i++) {
            if (p[i] != 0) {
                r.union(i % w, i / w);
            }
        }
        return r;
    }

    /** The sticker is last in fl_Sticker and in stickerViews, and its opaque pixels show over the rest. */
    private void assertOnTop(View s) throws Exception {
        assertSame(s, layer.getChildAt(layer.getChildCount() - 1));
        // stickerViews is private to EditActivity and read here by reflection, so renaming it
        // breaks this check.
        Field f = EditActivity.class.getDeclaredField("stickerViews");
        f.setAccessible(true);
        List<?> order = (List<?>) f.get(a);
        assertSame(s, order.get(order.size() - 1));
        Bitmap top = render(s), all = render(layer);
        int covered = 0;
        for (int y = 0; y < top.getHeight(); y++) {
            for (int x = 0; x < top.getWidth(); x++) {
                // Only fully opaque pixels are compared, because partly transparent ones blend
                // with whatever is below. Comparing at the same x and y assumes the sticker view
                // shares the layer's origin.
                if (Color.alpha(top.getPixel(x, y)) == 255) {
                    assertEquals(top.getPixel(x, y), all.getPixel(x, y));
                    covered++;
                }
            }
        }
        assertTrue(covered > 0);
    }

    /** A category refills the grid; the picked sticker is placed, dragged, scaled and deleted. */
    @Test
    public void stickerPlacedMovedDeleted() {
        Dialog d = open(R.id.ll_Sticker);
        GridView grid = d.findViewById(R.id.gridStickerList);
        // The default grid holds 20 stickers; category c2 refills it with 18, starting with y1.
        assertEquals(20, grid.getCount());
        d.findViewById(R.id.c2).performClick();
        assertEquals(18, grid.getCount());
        assertEquals(R.drawable.y1, grid.getAdapter().getItem(0));
        grid.performItemClick(null, 0, 0);
        shadowOf(getMainLooper()).idle();
        assertFalse(d.isShowing());
        View s = layer.getChildAt(0);
        assertTrue(s instanceof ImageStickerView);
        Rect r = box(s);
        // Dragging from the drawn centre must move the drawn pixels by exactly (40, 30).
        drag(r.centerX(), r.centerY(), 40, 30);
        Rect moved = box(s);
        assertEquals(r.left + 40, moved.left);
        assertEquals(r.top + 30, moved.top);
        // The point 14 px in from the bottom-right corner is taken as the scale handle. Dragging
        // it by (20, 20) must move the left edge left and the right edge out by more than 20.
        drag(moved.right - 14, moved.bottom - 14, 20, 20);
        Rect scaled = box(s);
        assertTrue(scaled.left < moved.left && scaled.right > moved.right + 20);
        // The point 14 px in from the top-left corner is taken as the delete handle; a DOWN alone
        // must remove the sticker.
        touch(layer, ACTION_DOWN, scaled.left + 14, scaled.top + 14);
        assertEquals(0, layer.getChildCount());
    }

    /** A touch off the sticker is left alone; a touch on a lower sticker moves the edit frame and brings it to the front. */
    @Test
    public void stickerSelectionRules() throws Exception {
        View first = pick();
        // The box of a selected sticker includes its edit frame, so it is wider than the box of
        // the same sticker deselected.
        Rect full = box(first);
        // A touch at (2, 2), off every sticker, must not be consumed.
        assertFalse(touch(layer, ACTION_DOWN, 2, 2));
        // The new sticker lands with exactly the first one's framed box, and the first one loses
        // its frame.
        View second = pick(R.id.c2);
        assertTrue(box(first).width() < full.width());
        assertEquals(full, box(second));
        // Moves the second sticker 60 px right, so a tap 20 px inside full's left edge hits only
        // the first sticker, which must regain the frame and come to the top.
        drag(full.centerX(), full.centerY(), 60, 0);
        touch(layer, ACTION_DOWN, full.left + 20, full.centerY());
        touch(layer, ACTION_UP, full.left + 20, full.centerY());
        assertEquals(full, box(first));
        assertTrue(box(second).width() < full.width());
        assertOnTop(first);
    }

    /** The join: a tap on the photo area (fl_container) hides the open panel and deselects stickers. */
    @Test
    public void photoAreaTapHidesPanelAndDeselects() {
        View s = pick();
        Rect full = box(s);
        a.findViewById(R.id.ll_Effect).performClick();
        // While the effect panel is open, a tap on the sticker keeps it selected.
        touch(layer, ACTION_DOWN, full.centerX(), full.centerY());
        touch(layer, ACTION_UP, full.centerX(), full.centerY());
        assertEquals(full, box(s));
        // A click on the container must both hide the effect list and remove the sticker's frame.
        a.findViewById(R.id.fl_container).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.ll_effect_list).getVisibility());
        assertTrue(box(s).width() < full.width());
    }

    /** Empty text is refused; alignment, font and colour apply; done adds a text sticker, which a touch brings to the front. */
    @Test
    public void textDialogMakesTextSticker() throws Exception {
        Dialog d = open(R.id.ll_Text);
        EditText text = d.findViewById(R.id.edittext);
        // Done with empty text must show the toast, keep the dialog open and add no sticker.
        d.findViewById(R.id.iv_done).performClick();
        assertEquals("Please enter text First", ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());
        assertEquals(0, layer.getChildCount());
        // Each click on the gravity button advances the alignment, in the order right, left,
        // centre.
        for (int g : new int[]{Gravity.RIGHT, Gravity.LEFT, Gravity.CENTER_HORIZONTAL}) {
            d.findViewById(R.id.iv_gravity).performClick();
            assertEquals(g, text.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        }
        ((GridView) d.findViewById(R.id.gvfontlist)).performItemClick(null, 9, 9);
        assertNotEquals(Typeface.DEFAULT, text.getTypeface());
        ((GridView) d.findViewById(R.id.gvcolorlist)).performItemClick(null, 0, 0);
        assertEquals(0xFFFF0000, text.getCurrentTextColor());
        text.setText("Hello there, stickers");
        shadowOf(getMainLooper()).idle();
        d.findViewById(R.id.iv_done).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(d.isShowing());
        View textSticker = layer.getChildAt(0);
        assertTrue(textSticker instanceof TextStickerView);
        assertFalse(box(textSticker).isEmpty());
        // Done also leaves the rendered text in AppInfo.editedBitmap, and at least one of its
        // pixels is exactly the chosen red.
        Bitmap b = AppInfo.editedBitmap;
        int[] p = new int[b.getWidth() * b.getHeight()];
        b.getPixels(p, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        assertTrue(Arrays.stream(p).anyMatch(c -> c == 0xFFFF0000));
        // An image sticker is added above the text; the touch 3 px inside the text's left edge
        // must still bring the text sticker to the front.
        pick();
        Rect t = box(textSticker);
        touch(layer, ACTION_DOWN, t.left + 3, t.centerY());
        touch(layer, ACTION_UP, t.left + 3, t.centerY());
        assertOnTop(textSticker);
    }

    /**
     * Save needs an image sticker, then writes Movie_FX_1.jpg and Movie_FX_2.jpg, each the
     * fitted photo alone (its edges the photo's colour, landscape and portrait) with the sticker on
     * it, and opens ShareActivity; a file that can't be written opens no ShareActivity.
     */
    @Test
    public void saveNeedsStickerAndNumbersFiles() {
        // The save folder is named after AppInfo.shortName; without a sticker, save must create
        // nothing, so list() returns null for the missing folder.
        File dir = new File(Environment.getExternalStorageDirectory(), "PhotoEditor");
        a.findViewById(R.id.save).performClick();
        assertEquals("Select Sticker", ShadowToast.getTextOfLatestToast());
        assertNull(dir.list());
        assertNull(shadowOf(a).getNextStartedActivity());
        int n = 1;
        // Landscape first, then portrait, each in a fresh activity; files from earlier rounds
        // remain, so the numbers run 1, then 2.
        for (int[] size : new int[][]{{200, 150}, {150, 200}}) {
            MainActivity.capturedBitmap = Bitmap.createBitmap(size[0], size[1], Bitmap.Config.ARGB_8888);
            MainActivity.capturedBitmap.eraseColor(Color.rgb(30, 140, 220));
            start();
            pick();
            a.findViewById(R.id.save).performClick();
            assertEquals(new File(dir, "Movie_FX_" + n++ + ".jpg").getPath(), AppInfo.imagePath);
            BitmapFactory.Options o = new BitmapFactory.Options();
            Bitmap saved = BitmapFactory.decodeFile(AppInfo.imagePath, o);
            assertEquals("image/jpeg", o.outMimeType);
            int w = saved.getWidth(), h = saved.getHeight(), sticker = 0;
            View frame = a.findViewById(R.id.fl_container);
            // The saved image fills the container in at least one dimension.
            assertTrue(w == frame.getWidth() || h == frame.getHeight());
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    int c = saved.getPixel(x, y);
                    // A pixel counts as photo when the summed channel distance from (30, 140, 220)
                    // is below 40, which absorbs JPEG error. Every border pixel must be photo, and
                    // more than 1000 inner pixels must differ, which is the sticker.
                    boolean photo = Math.abs(Color.red(c) - 30) + Math.abs(Color.green(c) - 140)
                            + Math.abs(Color.blue(c) - 220) < 40;
                    if (x == 0 || y == 0 || x == w - 1 || y == h - 1) {
                        assertTrue(x + "," + y, photo);
                    } else if (!photo) {
                        sticker++;
                    }
                }
            }
            assertTrue(sticker > 1000);
            assertEquals(ShareActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
        // A directory named Movie_FX_3.jpg occupies the next file name, so the save fails: the
        // activity must show "Image not saved" and open no ShareActivity.
        new File(dir, "Movie_FX_3.jpg").mkdir();
        start();
        pick();
        a.findViewById(R.id.save).performClick();
        assertEquals("Image not saved", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
