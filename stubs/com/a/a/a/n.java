/* Stand-in for Volley's toolbox entry point (Volley.newRequestQueue); it uses the real Volley jar. */
package com.a.a.a;

import android.content.Context;

import com.a.a.o;
import com.android.volley.toolbox.Volley;

/**
 * Gives the one started request queue of the application.
 */
public class n {
    private static o queue;
    private static Context owner;

    public static o a(Context context) {
        Context app = context.getApplicationContext();
        if (queue == null || owner != app) {
            queue = new o(Volley.newRequestQueue(app));
            owner = app;
        }
        return queue;
    }
}
