/* Stand-in for the Google Mobile Ads AdLoader. Ads never fill here: every load fails. */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.c;

/**
 * Native ad loader; a load reports error 3 (no fill) to its listener.
 */
public class b_2 {
    private final a_2 listener;

    private b_2(a_2 listener) {
        this.listener = listener;
    }

    public void a(c_2 request) {
        listener.a(3);
    }

    /**
     * Builds a b_2.
     */
    public static class a {
        private a_2 listener;

        public a(Context context, String adUnitId) {
        }

        public a a(com.google.android.gms.ads.formats.j.a loadedListener) {
            return this;
        }

        public a a(c options) {
            return this;
        }

        public a a(a_2 listener) {
            this.listener = listener;
            return this;
        }

        public b_2 a() {
            return new b_2(listener);
        }
    }
}
