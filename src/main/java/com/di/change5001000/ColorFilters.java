package com.di.change5001000;

import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

/**
 * Colour effects, each set on an ImageView as a colour matrix filter. Every matrix is 4 rows of
 * 5: the new red, green, blue and alpha, each from R, G, B, A and an added offset (0-255).
 */
public class ColorFilters {

    public static void resetFilter(ImageView imageView) {
        imageView.clearColorFilter();
    }

    /**
     * No saturation: each channel becomes the pixel's luminance.
     */
    public static void grayscale(ImageView imageView) {
        set(imageView,
                0.213f, 0.715f, 0.072f, 0, 0,
                0.213f, 0.715f, 0.072f, 0, 0,
                0.213f, 0.715f, 0.072f, 0, 0,
                0, 0, 0, 1, 0);
    }

    /**
     * Brown tones: warm weights that give more red than green and more green than blue.
     */
    public static void sepia(ImageView imageView) {
        set(imageView,
                0.393f, 0.769f, 0.189f, 0, 0,
                0.349f, 0.686f, 0.168f, 0, 0,
                0.272f, 0.534f, 0.131f, 0, 0,
                0, 0, 0, 1, 0);
    }

    /**
     * Lifts the dark areas while keeping the bright ones close to white.
     */
    public static void applyShadowBoost(ImageView imageView) {
        scale(imageView, 0.8f, 0.8f, 0.8f, 50, 50, 50);
    }

    public static void applyOverexpose(ImageView imageView) {
        scale(imageView, 1.8f, 1.8f, 1.8f, 20, 20, 20);
    }

    public static void applyBrighten(ImageView imageView) {
        scale(imageView, 1, 1, 1, 40, 40, 40);
    }

    /**
     * A soft glow: a little more light and a little warmth.
     */
    public static void applyBloom(ImageView imageView) {
        scale(imageView, 1.2f, 1.15f, 1.1f, 30, 30, 25);
    }

    /**
     * Less contrast, with the blacks lifted to grey.
     */
    public static void applyFade(ImageView imageView) {
        scale(imageView, 0.7f, 0.7f, 0.7f, 60, 60, 60);
    }

    /**
     * The grey image turned negative: dark becomes light.
     */
    public static void applyInvertedGray(ImageView imageView) {
        set(imageView,
                -0.213f, -0.715f, -0.072f, 0, 255,
                -0.213f, -0.715f, -0.072f, 0, 255,
                -0.213f, -0.715f, -0.072f, 0, 255,
                0, 0, 0, 1, 0);
    }

    /**
     * More blue, less red.
     */
    public static void applyCool(ImageView imageView) {
        scale(imageView, 0.9f, 1, 1.2f, 0, 0, 20);
    }

    /**
     * More red and yellow, less blue.
     */
    public static void applyWarm(ImageView imageView) {
        scale(imageView, 1.2f, 1.1f, 0.85f, 10, 5, 0);
    }

    /**
     * Dark and blue.
     */
    public static void applyNight(ImageView imageView) {
        scale(imageView, 0.3f, 0.4f, 0.8f, 0, 0, 20);
    }

    /**
     * Rosy light.
     */
    public static void applyDawn(ImageView imageView) {
        scale(imageView, 1.15f, 0.95f, 1, 20, 5, 15);
    }

    /**
     * Changes alpha only: the colours stay and the photo turns half see-through, a smoky look
     * over what is behind it.
     */
    public static void applyAlphaOnly(ImageView imageView) {
        set(imageView,
                1, 0, 0, 0, 0,
                0, 1, 0, 0, 0,
                0, 0, 1, 0, 0,
                0, 0, 0, 0.5f, 0);
    }

    /**
     * Slightly mixed, warm and faded channels, as in an old print.
     */
    public static void applyVintageWarm(ImageView imageView) {
        set(imageView,
                0.9f, 0.1f, 0, 0, 20,
                0.1f, 0.8f, 0.1f, 0, 10,
                0, 0.1f, 0.7f, 0, 0,
                0, 0, 0, 1, 0);
    }

    /**
     * Golden: strong red and yellow, little blue.
     */
    public static void applyGoldenHour(ImageView imageView) {
        scale(imageView, 1.2f, 1.05f, 0.7f, 20, 10, 0);
    }

    public static void applyCoolBlue(ImageView imageView) {
        scale(imageView, 0.8f, 0.95f, 1.3f, 0, 0, 20);
    }

    /**
     * Bright and light throughout.
     */
    public static void applyHighKey(ImageView imageView) {
        scale(imageView, 1.3f, 1.3f, 1.3f, 40, 40, 40);
    }

    /**
     * Dark throughout.
     */
    public static void applyLowKey(ImageView imageView) {
        scale(imageView, 0.6f, 0.6f, 0.6f, 0, 0, 0);
    }

    public static void applyMagentaFade(ImageView imageView) {
        scale(imageView, 0.9f, 0.7f, 0.9f, 40, 20, 40);
    }

    /**
     * Strong red and green, weak blue with its blacks lifted.
     */
    public static void applyCrossProcess(ImageView imageView) {
        scale(imageView, 1.3f, 1.2f, 0.7f, -20, -10, 40);
    }

    public static void applySoftTeal(ImageView imageView) {
        scale(imageView, 0.8f, 1, 1, 0, 10, 20);
    }

    /**
     * Less saturation and lifted blacks.
     */
    public static void applyFadedFilm(ImageView imageView) {
        set(imageView,
                0.7f, 0.2f, 0.05f, 0, 30,
                0.1f, 0.8f, 0.05f, 0, 30,
                0.1f, 0.2f, 0.6f, 0, 30,
                0, 0, 0, 1, 0);
    }

    /**
     * Multiplies each colour channel by its own factor and adds its own offset; alpha is kept.
     */
    private static void scale(ImageView imageView, float red, float green, float blue,
            float addRed, float addGreen, float addBlue) {
        set(imageView,
                red, 0, 0, 0, addRed,
                0, green, 0, 0, addGreen,
                0, 0, blue, 0, addBlue,
                0, 0, 0, 1, 0);
    }

    private static void set(ImageView imageView, float... matrix) {
        imageView.setColorFilter(new ColorMatrixColorFilter(matrix));
    }
}
