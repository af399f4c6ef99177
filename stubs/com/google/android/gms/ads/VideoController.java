/* Stand-in for the Google Mobile Ads VideoController of a native ad. */
package com.google.android.gms.ads;

/**
 * Video of a native ad.
 */
public abstract class VideoController {

    public abstract void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks);

    /**
     * Whether the ad has video content.
     */
    public abstract boolean hasVideoContent();

    /**
     * Video events; every method does nothing unless overridden.
     */
    public abstract static class VideoLifecycleCallbacks {

        public void onVideoEnd() {
        }
    }
}
