/*
 * Drives EditActivity under Robolectric with native graphics, so colour filters and drawing
 * produce real pixels that the tests can read. setUp builds a fresh activity over a 200x150
 * captured bitmap filled with rgb(100, 60, 20). The helpers dispatch touches and drain the main
 * looper, render a view into a bitmap, read an ImageView's colour matrix and sample the photo at
 * (10, 10). The tests then check the effect filters against ColorFilters, the bars against sampled
 * pixel values, the magic brush against before-and-after renders, and flip against rotationY.
 */
package com.di.change5001000.Activities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.di.change5001000.ColorFilters;
import com.di.change5001000.ImageSettings;
import com.di.change5001000.R;
import com.di.change5001000.TestServer;
import com.di.change5001000.drawing.DrawView;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** EditActivity's effects, colour bars, magic brush and flip. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditActivityTest {
    /**
     * The activity under test, rebuilt before every test so no state carries over between tests.
     */
    private EditActivity a;

    @Before
    public void setUp() throws Exception {
        TestServer.get();
        // capturedBitmap is a static field that the activity reads while it is set up, so it must
        // be assigned before buildActivity(...).setup(); the uniform colour gives photoPixel a
        // known starting value of red 100, blue 20.
        MainActivity.capturedBitmap = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        MainActivity.capturedBitmap.eraseColor(Color.rgb(100, 60, 20));
        a = Robolectric.buildActivity(EditActivity.class).setup().get();
    }

    /**
     * Sends one synthetic event at (x, y) with down and event times 0, then idles the main looper
     * so posted clicks and layout finish before the caller asserts; returns whether the view
     * consumed the event. EditStickerTest uses it too.
     */
    static boolean touch(View v, int action, float x, float y) {
        boolean used = v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        shadowOf(getMainLooper()).idle();
        return used;
    }

    /**
     * Taps child i by sending DOWN and UP 5 px inside it. A hidden list is opened first through
     * its toolbar button: ll_Magic_Brush for grid_magic, and ll_Effect for any other list.
     */
    private void tapItem(int list, int i) {
        ViewGroup l = a.findViewById(list);
        if (!l.isShown()) {
            a.findViewById(list == R.id.grid_magic ? R.id.ll_Magic_Brush : R.id.ll_Effect).performClick();
            shadowOf(getMainLooper()).idle();
        }
        View c = l.getChildAt(i);
        // Converts the child's left edge to the list's visible coordinates, e.g. left 300 with
        // scrollX 200 gives x = 105; the assertion stops a tap on an item scrolled out of view
        // from silently missing.
        int x = c.getLeft() - l.getScrollX() + 5;
        assertTrue(x > 0 && x < l.getWidth());
        touch(l, MotionEvent.ACTION_DOWN, x, 5);
        touch(l, MotionEvent.ACTION_UP, x, 5);
    }

    /**
     * Needs a laid-out view, because createBitmap rejects a width or height of 0; EditStickerTest
     * also uses this helper.
     */
    static Bitmap render(View v) {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b;
    }

    /**
     * Works only when the view's filter is a ColorMatrixColorFilter; a null filter throws. The
     * result is the 4x5 matrix flattened row by row into 20 floats.
     */
    private static float[] matrix(ImageView v) {
        ColorMatrix m = new ColorMatrix();
        ((ColorMatrixColorFilter) v.getColorFilter()).getColorMatrix(m);
        return m.getArray();
    }

    /**
     * Reads the bitmap behind the drawable, not the view's colour filter, so the bar tests pass
     * only if the activity redraws this bitmap.
     */
    private int photoPixel() {
        ImageView photo = a.findViewById(R.id.originalimage);
        return ((BitmapDrawable) photo.getDrawable()).getBitmap().getPixel(10, 10);
    }

    /** A tapped effect sets its filter on the photo and takes the highlight. */
    @Test
    public void effectTapSetsFilterAndHighlight() {
        ImageView photo = a.findViewById(R.id.originalimage);
        ViewGroup list = a.findViewById(R.id.ll_effect_list);
        // A detached reference view: each ColorFilters call sets a filter on it, and the photo's
        // matrix must match that filter exactly, with delta 0.
        ImageView fresh = new ImageView(a);
        ColorFilters.grayscale(fresh);
        tapItem(R.id.ll_effect_list, 1);
        assertArrayEquals(matrix(fresh), matrix(photo), 0);
        ColorFilters.applyOverexpose(fresh);
        tapItem(R.id.ll_effect_list, 3);
        assertArrayEquals(matrix(fresh), matrix(photo), 0);
        for (int i = 0; i < 19; i++) {
            View item = list.getChildAt(i);
            // Of the first 19 items, only item 3, the last one tapped, reports white_rect_border;
            // every other item reports 0.
            assertEquals(i == 3 ? R.drawable.white_rect_border : 0,
                    item.getBackground() == null ? 0 : shadowOf(item.getBackground()).getCreatedFromResId());
        }
        tapItem(R.id.ll_effect_list, 0);
        assertNull(photo.getColorFilter());
        // Each drag from x = 310 to x = 10 scrolls the list by up to 300 px, so item 16 moves into
        // view; otherwise tapItem's bounds assertion fails.
        for (int k = 0; k < 3; k++) {
            touch(list, MotionEvent.ACTION_DOWN, 310, 5);
            touch(list, MotionEvent.ACTION_MOVE, 10, 5);
            touch(list, MotionEvent.ACTION_UP, 10, 5);
        }
        ColorFilters.applyInvertedGray(fresh);
        tapItem(R.id.ll_effect_list, 16);
        assertArrayEquals(matrix(fresh), matrix(photo), 0);
    }

    /** The three bars redraw the photo from their positions; the icons switch the bar shown. */
    @Test
    public void adjustBarsRedrawPhoto() {
        a.findViewById(R.id.ll_Brightness).performClick();
        SeekBar bright = a.findViewById(R.id.seekBright), contrast = a.findViewById(R.id.seekContrast),
                saturate = a.findViewById(R.id.seekSaturate);
        // Progress 85 raises red from 100 to about 120 and blue from 20 to about 40, within 2.
        bright.setProgress(85);
        int p = photoPixel();
        assertTrue(Math.abs(Color.red(p) - 120) <= 2 && Math.abs(Color.blue(p) - 40) <= 2);
        // Contrast 50, applied on top of the brightness setting, gives red about 170 and blue
        // about 50.
        contrast.setProgress(50);
        p = photoPixel();
        assertTrue(Math.abs(Color.red(p) - 170) <= 2 && Math.abs(Color.blue(p) - 50) <= 2);
        saturate.setProgress(0);
        p = photoPixel();
        assertTrue(Color.red(p) - Color.blue(p) < 12);
        // The activity also stores the bar positions in the static ImageSettings fields.
        assertEquals(Arrays.asList(85, 50, 0),
                Arrays.asList(ImageSettings.brightness, ImageSettings.contrast, ImageSettings.saturation));
        // Together, these positions bring red back to about its original 100.
        bright.setProgress(65);
        contrast.setProgress(0);
        saturate.setProgress(237);
        assertTrue(Math.abs(Color.red(photoPixel()) - 100) <= 2);
        int[] icons = {R.id.imgiconBright, R.id.imgiconContrast, R.id.imgiconSaturate};
        SeekBar[] bars = {bright, contrast, saturate};
        // Clicks the icons in the order saturate, contrast, brightness; after each click only that
        // icon's bar is VISIBLE and the other two are GONE.
        for (int i : new int[]{2, 1, 0}) {
            a.findViewById(icons[i]).performClick();
            for (int j = 0; j < 3; j++) {
                assertEquals(i == j ? View.VISIBLE : View.GONE, bars[j].getVisibility());
            }
        }
    }

    /** A brush item adds a DrawView that draws where touched; clear removes all of it. */
    @Test
    public void magicBrushDrawsAndClears() {
        ViewGroup box = a.findViewById(R.id.fl_Magic_Brush_Container);
        tapItem(R.id.grid_magic, 0);
        // Child 0 of the container exists before the tap, so the new DrawView is at index 1.
        assertTrue(box.getChildAt(1) instanceof DrawView);
        Bitmap empty = render(box);
        View draw = box.getChildAt(1);
        touch(draw, MotionEvent.ACTION_DOWN, 40, 40);
        touch(draw, MotionEvent.ACTION_MOVE, 80, 90);
        touch(draw, MotionEvent.ACTION_UP, 80, 90);
        Bitmap drawn = render(box);
        assertFalse(drawn.sameAs(empty));
        tapItem(R.id.grid_magic, 1);
        // Picking a second brush item leaves the render unchanged: the first stroke stays, and
        // nothing new is drawn.
        assertTrue(render(box).sameAs(drawn));
        a.findViewById(R.id.clear_magic).performClick();
        // Clear removes the added view and restores the render taken before any stroke.
        assertEquals(1, box.getChildCount());
        assertTrue(render(box).sameAs(empty));
    }

    /** Flip mirrors the photo, 0, 180, 360, 180. */
    @Test
    public void flipMirrors() {
        View photo = a.findViewById(R.id.originalimage);
        // The third click gives 180, not 540, so the activity does not just keep adding 180.
        for (float r : new float[]{180, 360, 180}) {
            a.findViewById(R.id.ll_flip).performClick();
            assertEquals(r, photo.getRotationY(), 0);
        }
    }
}
