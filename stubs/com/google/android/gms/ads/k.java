/* Stand-in for the Google Mobile Ads VideoOptions. */
package com.google.android.gms.ads;

/**
 * Video options of a native ad.
 */
public class k {

    /**
     * Builds a k.
     */
    public static class a {

        public k a() {
            return new k();
        }
    }
}
