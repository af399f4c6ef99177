/* Stand-in for Volley's VolleyError; it wraps the real com.android.volley.VolleyError. */
package com.a.a;

import com.android.volley.VolleyError;

/**
 * A failed request, with the message of the Volley error it wraps.
 */
public class u extends Exception {

    public u(VolleyError error) {
        super(error.getMessage(), error);
    }
}
