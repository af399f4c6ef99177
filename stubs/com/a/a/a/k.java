/* Stand-in for Volley's JsonObjectRequest; it is the real com.android.volley.toolbox.JsonObjectRequest. */
package com.a.a.a;

import com.a.a.p;
import com.a.a.u;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

/**
 * A JSON object request whose listeners are the p.b and p.a of the callers.
 */
public class k extends JsonObjectRequest {

    public k(int method, String url, JSONObject body, p.b<JSONObject> listener, p.a errorListener) {
        super(method, url, body, listener::a, error -> errorListener.a(new u(error)));
    }
}
