/* Stand-in for the Google Mobile Ads NativeAd: only its Image type (b_2). */
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

/**
 * A native ad.
 */
public abstract class b {

    /**
     * An image of a native ad.
     */
    public abstract static class b_2 {

        public abstract Drawable a();
    }
}
