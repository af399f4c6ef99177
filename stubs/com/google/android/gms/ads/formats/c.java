/* Stand-in for the Google Mobile Ads NativeAdOptions. */
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.k;

/**
 * Options of a native ad load.
 */
public class c {

    /**
     * Builds a c.
     */
    public static class a {

        public a a(k videoOptions) {
            return this;
        }

        public c a() {
            return new c();
        }
    }
}
