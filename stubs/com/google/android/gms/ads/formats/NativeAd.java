/* Stand-in for the Google Mobile Ads NativeAd: only its Image type. */
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

/**
 * A native ad.
 */
public abstract class NativeAd {

    /**
     * An image of a native ad.
     */
    public abstract static class Image {

        public abstract Drawable getDrawable();
    }
}
