/* Stand-in for the Google Mobile Ads NativeAdOptions. */
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoOptions;

/**
 * Options of a native ad load.
 */
public class NativeAdOptions {

    /**
     * Builds a NativeAdOptions.
     */
    public static class Builder {

        public Builder setVideoOptions(VideoOptions videoOptions) {
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
