/*
 * Robolectric tests for the path a picture takes from MainActivity's gallery and camera buttons
 * through CropActivity1 to EditActivity. The static MainActivity.capturedBitmap carries the
 * picture between screens: an accepted pick or capture sets it, and pressing done in the crop
 * screen replaces it with the cropped part. quadrants builds a 200x100 picture with one colour per
 * quadrant, so the crop's size and corner pixels show which part was kept, and drag feeds a
 * down–move–up touch sequence to the crop view. The RealMedia shadow has no methods, so the real
 * MediaStore.Images.Media code decodes the picked Uri.
 */
package com.di.change5001000.Activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import com.di.change5001000.R;
import com.di.change5001000.TestServer;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** Gallery and camera pictures go through CropActivity1 to EditActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PickAndCropTest.RealMedia.class)
public class PickAndCropTest {
    /** Replaces Robolectric's MediaStore.Images.Media shadow, whose getBitmap ignores the Uri. */
    @Implements(MediaStore.Images.Media.class)
    public static class RealMedia {
    }

    /**
     * Indexed by column plus row times two: 0 red top-left, 1 green top-right, 2 blue bottom-left,
     * 3 yellow bottom-right.
     */
    private static final int[] COLORS = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};

    @Before
    public void setUp() throws Exception {
        TestServer.get();
        // Static field, cleared so a bitmap left by another test cannot pass an assertion.
        MainActivity.capturedBitmap = null;
    }

    /** 200x100 picture, one colour a quadrant: red, green / blue, yellow. */
    private static Bitmap quadrants() {
        int[] px = new int[200 * 100];
        for (int i = 0; i < px.length; i++) {
            // Pixels are row-major: i % 200 is x and i / 200 is y; x / 100 gives the column, y /
            // 50 the row. For i = 60*200 + 150 = 12150, x = 150 and y = 60 give column 1, row 1,
            // index 3, yellow.
            px[i] = COLORS[(i % 200 / 100) + (i / 200 / 50) * 2];
        }
        return Bitmap.createBitmap(px, 200, 100, Bitmap.Config.ARGB_8888);
    }

    private MainActivity activity;

    /**
     * Clears intents started during the launch so the next started intent is the one a button
     * click produces.
     */
    private ShadowActivity main() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity main = shadowOf(activity);
        main.clearNextStartedActivities();
        return main;
    }

    /**
     * Takes x, y pairs and needs at least one; the first pair is sent as action 0 (ACTION_DOWN),
     * the rest as 2 (ACTION_MOVE), and the last pair again as 1 (ACTION_UP).
     */
    private static void drag(View v, float... xy) {
        for (int i = 0; i < xy.length; i += 2) {
            v.dispatchTouchEvent(MotionEvent.obtain(0, 0, i == 0 ? 0 : 2, xy[i], xy[i + 1], 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, 1, xy[xy.length - 2], xy[xy.length - 1], 0));
    }

    /** The ll_Gallery button picks for result 2; the picked file becomes capturedBitmap and opens the crop. */
    @Test
    public void galleryPictureGoesToCrop() throws Exception {
        ShadowActivity main = main();
        activity.findViewById(R.id.ll_Gallery).performClick();
        IntentForResult pick = main.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
        assertEquals(2, pick.requestCode);
        // PNG is lossless, so the bitmap decoded from this file has the same pixels as a fresh
        // quadrants picture and sameAs can compare them.
        File file = new File(activity.getCacheDir(), "p.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            quadrants().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        main.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        assertTrue(quadrants().sameAs(MainActivity.capturedBitmap));
        assertEquals(CropActivity1.class.getName(), main.getNextStartedActivity().getComponent().getClassName());
    }

    /** The ll_Camera button captures for result 1; the "data" preview becomes capturedBitmap and opens the crop. */
    @Test
    public void cameraPreviewGoesToCrop() {
        ShadowActivity main = main();
        activity.findViewById(R.id.ll_Camera).performClick();
        IntentForResult shot = main.getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        assertEquals(1, shot.requestCode);
        Bitmap preview = quadrants();
        // The camera result carries the bitmap itself in the "data" extra; assertSame shows that
        // very object becomes capturedBitmap.
        main.receiveResult(shot.intent, Activity.RESULT_OK, new Intent().putExtra("data", preview));
        assertSame(preview, MainActivity.capturedBitmap);
        assertEquals(CropActivity1.class.getName(), main.getNextStartedActivity().getComponent().getClassName());
    }

    /** A cancelled pick or shot opens nothing; an unreadable pick keeps the old picture and opens no crop. */
    @Test
    public void cancelledOrUnreadablePicks() {
        ShadowActivity main = main();
        Bitmap old = quadrants();
        // Preset so the unreadable pick can be shown to leave it untouched.
        MainActivity.capturedBitmap = old;
        activity.findViewById(R.id.ll_Camera).performClick();
        // Both requests are outstanding at once; each is answered with RESULT_CANCELED, and pick
        // is then answered again with a file that does not exist.
        activity.findViewById(R.id.ll_Gallery).performClick();
        Intent pick = main.getNextStartedActivity();
        main.receiveResult(main.getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        main.receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertNull(main.getNextStartedActivity());
        main.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File("/no/such.png"))));
        assertSame(old, MainActivity.capturedBitmap);
        assertNull(main.getNextStartedActivity());
    }

    /** Dragging the top-left corner to the middle and pressing done crops the yellow quadrant. */
    @Test
    public void cornerDragCropsAndOpensEditor() {
        MainActivity.capturedBitmap = quadrants();
        CropActivity1 crop = Robolectric.buildActivity(CropActivity1.class).setup().get();
        View view = crop.findViewById(R.id.crop_view);
        // Assumes the picture is fitted to the view width and centred vertically: a 200x100
        // picture in a view w wide is w/2 high, so its top edge lies at (height - w/2) / 2.
        float top = (view.getHeight() - view.getWidth() / 2f) / 2;
        // Grabs the frame one pixel inside the picture's top-left corner and drags it to the view
        // centre, leaving the bottom-right quadrant framed.
        drag(view, 1, top + 1, view.getWidth() / 2f, view.getHeight() / 2f);
        crop.findViewById(R.id.done).performClick();
        Bitmap out = MainActivity.capturedBitmap;
        // The result is in picture pixels: a quarter of 200x100 is 100x50, all yellow from corner
        // to corner.
        assertEquals(100, out.getWidth());
        assertEquals(50, out.getHeight());
        assertEquals(Color.YELLOW, out.getPixel(0, 0));
        assertEquals(Color.YELLOW, out.getPixel(99, 49));
        assertEquals(EditActivity.class.getName(),
                shadowOf(crop).getNextStartedActivity().getComponent().getClassName());
        // Done both opens the editor and finishes the crop screen.
        assertTrue(crop.isFinishing());
    }

    /** A frame moved past the edge stays on the picture, a corner keeps a smallest side, back only finishes. */
    @Test
    public void frameStaysOnPictureAndBackFinishes() {
        Bitmap picture = quadrants();
        MainActivity.capturedBitmap = picture;
        CropActivity1 crop = Robolectric.buildActivity(CropActivity1.class).setup().get();
        View view = crop.findViewById(R.id.crop_view);
        float w = view.getWidth(), cy = view.getHeight() / 2f;
        // Drags the picture's bottom-right corner to the centre, shrinking the frame to the
        // top-left quadrant.
        drag(view, w - 1, cy + w / 4 - 1, w / 2, cy);
        // Grabs the frame's middle and drags it far past the bottom-right edge; it stops at the
        // edge, covering the bottom-right quadrant.
        drag(view, w / 4, cy - w / 8, w + 900, cy + 900);
        // Grabs that frame's top-left corner and drags it past the opposite corner; the frame
        // stops at its smallest side instead of inverting.
        drag(view, w / 2, cy, w + 900, cy + 900);
        crop.findViewById(R.id.done).performClick();
        Bitmap out = MainActivity.capturedBitmap;
        // The smallest side is expected to be 24 dp on screen, scaled by 200 / w into picture
        // pixels; for example with density 1 and w = 400 that is round(24 * 200 / 400) = 12.
        int side = Math.round(24 * view.getResources().getDisplayMetrics().density * 200 / w);
        assertEquals(side, out.getWidth());
        assertEquals(side, out.getHeight());
        assertEquals(Color.YELLOW, out.getPixel(side - 1, side - 1));
        assertNotNull(shadowOf(crop).getNextStartedActivity());

        // A fresh crop screen on the original picture; back must finish it without opening the
        // editor or changing capturedBitmap.
        MainActivity.capturedBitmap = picture;
        crop = Robolectric.buildActivity(CropActivity1.class).setup().get();
        crop.findViewById(R.id.back).performClick();
        assertTrue(crop.isFinishing());
        assertNull(shadowOf(crop).getNextStartedActivity());
        assertSame(picture, MainActivity.capturedBitmap);
    }
}
