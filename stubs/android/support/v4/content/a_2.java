/* Stand-in for the support library's ContextCompat: the permission check. */
package android.support.v4.content;

import android.content.Context;

/**
 * Permission check of a context.
 */
public class a_2 {

    /**
     * Returns 0 (PERMISSION_GRANTED) or -1 (PERMISSION_DENIED).
     */
    public static int b(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
