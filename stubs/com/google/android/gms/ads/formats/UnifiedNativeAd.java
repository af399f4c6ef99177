/* Stand-in for the Google Mobile Ads UnifiedNativeAd. Ads never fill here, so none is made. */
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoController;

import java.util.List;

/**
 * A loaded native ad and its assets.
 */
public abstract class UnifiedNativeAd {

    /** Headline. */
    public abstract String getHeadline();

    /** Images. */
    public abstract List<NativeAd.Image> getImages();

    /** Body. */
    public abstract String getBody();

    /** Icon, or null. */
    public abstract NativeAd.Image getIcon();

    /** Call to action. */
    public abstract String getCallToAction();

    /** Advertiser, or null. */
    public abstract String getAdvertiser();

    /** Star rating, or null. */
    public abstract Double getStarRating();

    /** Store, or null. */
    public abstract String getStore();

    /** Price, or null. */
    public abstract String getPrice();

    /** Video controller. */
    public abstract VideoController getVideoController();

    /**
     * Told when a native ad has loaded.
     */
    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
