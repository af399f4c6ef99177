/* Stand-in for the Google Mobile Ads AdListener InterstitialAd uses. Ads never fill here. */
package com.google.android.gms.ads;

/**
 * Ad events; every method does nothing unless overridden.
 */
public abstract class AdListener {

    public void a() {
    }

    /**
     * The load failed with this error code (3: no fill).
     */
    public void a(int errorCode) {
    }

    public void b() {
    }

    public void c() {
    }
}
