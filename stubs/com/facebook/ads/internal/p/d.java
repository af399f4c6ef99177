/* Stand-in for the Facebook Audience Network SDK's internal target that DefaultMediaViewVideoRenderer's callback reports to. */
package com.facebook.ads.internal.p;

/**
 * Receives the state c's callback hands on.
 */
public interface d {

    void a(boolean z, boolean z2);
}
