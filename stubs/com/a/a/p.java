/* Stand-in for Volley's Response: its listener interfaces. */
package com.a.a;

/**
 * Holds the listener types of a request.
 */
public class p {

    /**
     * Called when a request fails.
     */
    public interface a {
        void a(u error);
    }

    /**
     * Called with the parsed response.
     */
    public interface b<T> {
        void a(T response);
    }
}
