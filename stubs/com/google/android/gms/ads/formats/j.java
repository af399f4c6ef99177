/* Stand-in for the Google Mobile Ads UnifiedNativeAd. Ads never fill here, so none is made. */
package com.google.android.gms.ads.formats;

import java.util.List;

/**
 * A loaded native ad and its assets.
 */
public abstract class j {

    /** Headline. */
    public abstract String a();

    /** Images. */
    public abstract List<b.b_2> b();

    /** Body. */
    public abstract String c();

    /** Icon, or null. */
    public abstract b.b_2 d();

    /** Call to action. */
    public abstract String e();

    /** Advertiser, or null. */
    public abstract String f();

    /** Star rating, or null. */
    public abstract Double g();

    /** Store, or null. */
    public abstract String h();

    /** Price, or null. */
    public abstract String i();

    /** Video controller. */
    public abstract com.google.android.gms.ads.j j();

    /**
     * Told when a native ad has loaded.
     */
    public interface a {
        void a(j ad);
    }
}
