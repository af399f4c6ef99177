/* Stand-in for Glide's RequestOptions: centre crop and a placeholder. */
package com.b.a.g;

/**
 * Options of one image load.
 */
public class e {
    /** Whether the image is cropped to the centre of the view. */
    public boolean centerCrop;
    /** Drawable shown while a link loads; 0 for none. */
    public int placeholder;

    /**
     * Crops the image to the centre of the view.
     */
    public e e() {
        centerCrop = true;
        return this;
    }

    /**
     * Shows this drawable while a link loads.
     */
    public e a(int resId) {
        placeholder = resId;
        return this;
    }
}
