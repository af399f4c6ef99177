/*
 * Builds a DefaultMediaViewVideoRenderer as the content view of a Robolectric activity, then
 * checks that dispatchTouchEvent returns false for a down event before onPrepared() and true for
 * the same event after it.
 */
package com.di.change5001000;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MotionEvent;

import com.facebook.ads.DefaultMediaViewVideoRenderer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Facebook media view DefaultMediaViewVideoRenderer constructs, attaches and, after onPrepared(), takes every touch. */
@RunWith(RobolectricTestRunner.class)
public class FacebookMediaViewTest {

    @Before
    public void setUp() throws Exception {
        // Resets AppConfig's fetched values and the server setting for this Robolectric sandbox
        // before any view is built.
        TestServer.get();
    }

    @Test
    public void mediaViewAttachesAndTakesTouches() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        DefaultMediaViewVideoRenderer view = new DefaultMediaViewVideoRenderer(a);
        a.setContentView(view);
        assertTrue(view.isAttachedToWindow());
        // A down event at (1, 1) with down and event times of 0 and no meta state; the same event
        // object is dispatched twice.
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0);
        assertFalse(view.dispatchTouchEvent(down));
        view.onPrepared();
        assertTrue(view.dispatchTouchEvent(down));
    }
}
