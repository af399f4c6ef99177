/* Stand-in for the support library's ContextCompat: the permission check. */
package android.support.v4.content;

import android.content.Context;

/**
 * Permission check of a context.
 */
public class ContextCompat {

    /**
     * Returns 0 (PERMISSION_GRANTED) or -1 (PERMISSION_DENIED).
     */
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
