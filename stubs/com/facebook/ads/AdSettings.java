/* Stand-in for the Facebook Audience Network SDK's AdSettings. Ads are not served here. */
package com.facebook.ads;

/**
 * Ad settings.
 */
public class AdSettings {

    public static void addTestDevice(String deviceHash) {
    }
}
