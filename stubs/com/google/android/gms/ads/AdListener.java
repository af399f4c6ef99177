/* Stand-in for the Google Mobile Ads AdListener. Ads never fill here. */
package com.google.android.gms.ads;

/**
 * Ad events; every method does nothing unless overridden.
 */
public abstract class AdListener {

    public void onAdClosed() {
    }

    /**
     * The load failed with this error code (3: no fill).
     */
    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
