/*
 * Robolectric test of ShareActivity, which shows the static AppInfo.originalBitmap and shares the
 * file at AppInfo.imagePath. setUp fills those statics with a blank bitmap and a four-byte file in
 * the PhotoEditor folder, and the test checks the display, the chooser's send intent, the stream
 * read back through the provider, and that back finishes the screen.
 */
package com.di.change5001000.Activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;
import com.di.change5001000.AppInfo;
import com.di.change5001000.R;
import com.di.change5001000.TestServer;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The share screen shows the saved picture and shares its file through the provider. */
@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.get();
        // A blank 30x20 bitmap; only object identity is checked, so its pixels do not matter.
        AppInfo.originalBitmap = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        AppInfo.shortName = "PhotoEditor";
        File file = new File(Environment.getExternalStorageDirectory(), "PhotoEditor/Movie_FX_1.jpg");
        file.getParentFile().mkdirs();
        // Four known bytes stand in for the picture; the file is never decoded, only read back and
        // compared byte for byte.
        Files.write(file.toPath(), new byte[]{1, 2, 3, 4});
        AppInfo.imagePath = file.getAbsolutePath();
    }

    /** The picture is shown; share starts a chooser of ACTION_SEND image/* whose stream reads the file back. */
    @Test
    public void showsAndSharesSavedPicture() throws Exception {
        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class).setup().get();
        ImageView image = activity.findViewById(R.id.share_image);
        // The view shows the very bitmap object held in AppInfo.
        assertSame(AppInfo.originalBitmap, ((BitmapDrawable) image.getDrawable()).getBitmap());
        activity.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals("com.di.change5001000.provider", stream.getAuthority());
        // Opening the URI through the content resolver proves the provider maps it to the written
        // file.
        try (InputStream in = activity.getContentResolver().openInputStream(stream)) {
            assertArrayEquals(new byte[]{1, 2, 3, 4}, in.readAllBytes());
        }
        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }
}
