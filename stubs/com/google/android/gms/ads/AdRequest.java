/* Stand-in for the Google Mobile Ads AdRequest. */
package com.google.android.gms.ads;

/**
 * An ad request.
 */
public class AdRequest {

    /**
     * Builds an AdRequest.
     */
    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
