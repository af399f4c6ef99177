/* Stand-in for the Facebook Audience Network SDK's AdSettings. Ads are not served here. */
package com.facebook.ads;

/**
 * Ad settings.
 */
public class b {

    public static void a(String value) {
    }
}
