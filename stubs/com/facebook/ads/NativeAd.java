/* Stand-in for the Facebook Audience Network SDK's native ad. Ads are not served here, so none is made. */
package com.facebook.ads;

/**
 * A native ad.
 */
public abstract class NativeAd {

    /**
     * What is told when the ad's video view changes.
     */
    public abstract com.facebook.ads.internal.p.d f();
}
