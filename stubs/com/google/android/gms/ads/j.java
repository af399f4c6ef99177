/* Stand-in for the Google Mobile Ads VideoController of a native ad. */
package com.google.android.gms.ads;

/**
 * Video of a native ad.
 */
public abstract class j {

    public abstract void a(a callbacks);

    /**
     * Whether the ad has video content.
     */
    public abstract boolean b();

    /**
     * Video events; every method does nothing unless overridden.
     */
    public abstract static class a {

        public void a() {
        }
    }
}
