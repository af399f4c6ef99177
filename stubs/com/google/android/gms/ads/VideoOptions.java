/* Stand-in for the Google Mobile Ads VideoOptions. */
package com.google.android.gms.ads;

/**
 * Video options of a native ad.
 */
public class VideoOptions {

    /**
     * Builds a VideoOptions.
     */
    public static class Builder {

        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
