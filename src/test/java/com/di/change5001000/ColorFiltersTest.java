/*
 * Checks the ColorFilters effects numerically without drawing: each effect sets a
 * ColorMatrixColorFilter on an ImageView, and apply reads that matrix back and applies it by hand
 * to one RGBA sample. The test asserts on the transformed sample, and resetFilter is checked
 * separately because it leaves no filter to read.
 */
package com.di.change5001000;

import static org.junit.Assert.*;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;


import java.util.function.Consumer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** ColorFilters behind the effects: each filter does to a sample colour what its name promises. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ColorFiltersTest {

    @Before
    public void setUp() throws Exception {
        TestServer.get();
    }

    /**
     * Expects the effect to leave a ColorMatrixColorFilter on the view, or the cast fails. Each
     * output channel i is the sum over j of f[i*5+j] * rgba[j] plus f[i*5+4], clamped to 0–255 and
     * rounded; an identity matrix returns the input unchanged.
     */
    private static int[] apply(Consumer<ImageView> filter, int... rgba) {
        ImageView v = new ImageView(RuntimeEnvironment.getApplication());
        filter.accept(v);
        ColorMatrix m = new ColorMatrix();
        ((ColorMatrixColorFilter) v.getColorFilter()).getColorMatrix(m);
        float[] f = m.getArray();
        int[] out = new int[4];
        for (int i = 0; i < 4; i++) {
            // The fifth entry of each row of the 4x5 matrix is an offset added on the 0–255 scale.
            float s = f[i * 5 + 4];
            for (int j = 0; j < 4; j++) {
                s += f[i * 5 + j] * rgba[j];
            }
            out[i] = Math.round(Math.max(0, Math.min(255, s)));
        }
        return out;
    }

    /** Grayscale, sepia, inverted gray, alpha only, cool, warm, fade, night, high/low key, reset. */
    @Test
    public void filtersDoWhatTheirNamesPromise() {
        int[] c = apply(ColorFilters::grayscale, 255, 0, 0, 128);
        // Pure red turns into a nonzero gray with equal channels, and alpha 128 passes through
        // unchanged.
        assertTrue(c[0] > 0 && c[0] == c[1] && c[1] == c[2] && c[3] == 128);
        assertArrayEquals(new int[]{255, 255, 255, 255}, apply(ColorFilters::grayscale, 255, 255, 255, 255));
        c = apply(ColorFilters::sepia, 100, 100, 100, 255);
        assertTrue(c[0] > c[1] && c[1] > c[2]);
        // Inverted gray maps black to white and white to black, with alpha kept.
        assertArrayEquals(new int[]{255, 255, 255, 255}, apply(ColorFilters::applyInvertedGray, 0, 0, 0, 255));
        assertArrayEquals(new int[]{0, 0, 0, 255}, apply(ColorFilters::applyInvertedGray, 255, 255, 255, 255));
        // Alpha-only halves alpha, 128 to 64, and leaves the colour channels as given.
        assertArrayEquals(new int[]{200, 100, 50, 64}, apply(ColorFilters::applyAlphaOnly, 200, 100, 50, 128));
        c = apply(ColorFilters::applyCool, 100, 100, 100, 255);
        assertTrue(c[2] > c[0]);
        c = apply(ColorFilters::applyWarm, 100, 100, 100, 255);
        assertTrue(c[0] > c[2]);
        // Fade lifts pure black above zero in the red channel.
        assertTrue(apply(ColorFilters::applyFade, 0, 0, 0, 255)[0] > 0);
        c = apply(ColorFilters::applyNight, 200, 200, 200, 255);
        // Night tints gray toward blue and darkens it: the three channels sum below the input's
        // 600.
        assertTrue(c[2] > c[0] && c[0] + c[1] + c[2] < 600);
        assertTrue(apply(ColorFilters::applyHighKey, 100, 100, 100, 255)[1] > 100);
        assertTrue(apply(ColorFilters::applyLowKey, 100, 100, 100, 255)[1] < 100);
        ImageView v = new ImageView(RuntimeEnvironment.getApplication());
        ColorFilters.sepia(v);
        // Reset removes the filter entirely rather than installing an identity matrix.
        ColorFilters.resetFilter(v);
        assertNull(v.getColorFilter());
    }
}
