/* Stand-in for Volley's request queue (RequestQueue); it hands requests on to the real Volley jar. */
package com.a.a;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

/**
 * A started Volley queue, as com.a.a.a.n hands it out.
 */
public class o {
    private final RequestQueue queue;

    public o(RequestQueue queue) {
        this.queue = queue;
    }

    /**
     * Queues the request; its listeners run on the main thread.
     */
    public void a(Request<?> request) {
        queue.add(request);
    }
}
