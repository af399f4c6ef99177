/* Stand-in for Glide's RequestOptions: centre crop and a placeholder. */
package com.bumptech.glide.request;

/**
 * Options of one image load.
 */
public class RequestOptions {
    /** Whether the image is cropped to the centre of the view. */
    public boolean centerCrop;
    /** Drawable shown while a link loads; 0 for none. */
    public int placeholder;

    /**
     * Crops the image to the centre of the view.
     */
    public RequestOptions centerCrop() {
        centerCrop = true;
        return this;
    }

    /**
     * Shows this drawable while a link loads.
     */
    public RequestOptions placeholder(int resId) {
        placeholder = resId;
        return this;
    }
}
