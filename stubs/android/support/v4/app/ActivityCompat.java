/* Stand-in for the support library's ActivityCompat: the runtime permission calls. */
package android.support.v4.app;

import android.app.Activity;

/**
 * Runtime permission calls of an activity.
 */
public class ActivityCompat {

    /**
     * Whether the activity should explain why it asks for the permission.
     */
    public static boolean shouldShowRequestPermissionRationale(Activity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }

    /**
     * Asks for the permissions; the answer comes to onRequestPermissionsResult.
     */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
