/* Stand-in for the Google Mobile Ads AdRequest the native ad loader and h take. */
package com.google.android.gms.ads;

/**
 * An ad request.
 */
public class c_2 {

    /**
     * Builds a c_2.
     */
    public static class a {

        public c_2 a() {
            return new c_2();
        }
    }
}
