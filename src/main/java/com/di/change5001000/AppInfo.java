package com.di.change5001000;

import android.graphics.Bitmap;

/**
 * State shared by the editor and the share screen: where saved pictures go, the last saved file
 * and the bitmaps in use.
 */
public class AppInfo {
    /**
     * Name of the folder under external storage that holds the saved pictures.
     */
    public static String shortName = "PhotoEditor";
    /**
     * Absolute path of the last saved picture.
     */
    public static String imagePath;
    /**
     * originalBitmap is the last saved picture; editedBitmap the rendered text of a text sticker.
     */
    public static Bitmap originalBitmap, editedBitmap;
}
