/* Stand-in for the Facebook Audience Network SDK's internal helper that DefaultMediaViewVideoRenderer forwards its view events to. */
package com.facebook.ads.internal.p;

import android.content.Context;
import android.view.View;

/**
 * Takes the lifecycle and focus events of a view; with no ads it does nothing with them.
 */
public class b {

    public b(Context context, View view) {
    }

    public void a() {
    }

    public void b() {
    }

    public void c() {
    }

    public void d() {
    }

    public void e() {
    }

    public void f() {
    }

    public void a(d target, a callback) {
    }

    /**
     * Told a boolean state of the view.
     */
    public interface a {
        void a(boolean z);
    }
}
