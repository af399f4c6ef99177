/* Stand-in for the Google Mobile Ads InterstitialAd. Ads never fill here: it is never loaded. */
package com.google.android.gms.ads;

import android.content.Context;

/**
 * Interstitial ad; a load reports error 3 (no fill) to its listener.
 */
public class InterstitialAd {
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        listener.onAdFailedToLoad(3);
    }

    /**
     * Whether an ad is loaded: never.
     */
    public boolean isLoaded() {
        return false;
    }

    /**
     * Shows the ad, of which there is none.
     */
    public void show() {
    }
}
