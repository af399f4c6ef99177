package com.di.change5001000;

/**
 * The last positions of the editor's brightness, contrast and saturation bars, in that order.
 */
public class ImageSettings {
    public static int brightness;
    public static int contrast;
    public static int saturation;
}
