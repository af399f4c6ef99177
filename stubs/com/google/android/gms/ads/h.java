/* Stand-in for the Google Mobile Ads InterstitialAd. Ads never fill here: it is never loaded. */
package com.google.android.gms.ads;

import android.content.Context;

/**
 * Interstitial ad; a load reports error 3 (no fill) to its listener.
 */
public class h {
    private a_2 listener;

    public h(Context context) {
    }

    public void a(String adUnitId) {
    }

    public void a(a_2 listener) {
        this.listener = listener;
    }

    public void a(c_2 request) {
        listener.a(3);
    }

    /**
     * Whether an ad is loaded: never.
     */
    public boolean a() {
        return false;
    }

    /**
     * Shows the ad, of which there is none.
     */
    public void b() {
    }
}
