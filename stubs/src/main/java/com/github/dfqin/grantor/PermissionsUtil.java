/* Stand-in for the grantor permission library (not served): checks and requests runtime permissions. */
package com.github.dfqin.grantor;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

public class PermissionsUtil {

    private static final int REQUEST_CODE = 1;

    public static boolean hasPermission(Context context, String... permissions) {
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermission(Activity activity, PermissionListener listener, String... permissions) {
        if (hasPermission(activity, permissions)) {
            listener.permissionGranted(permissions);
        } else {
            // When a permission is missing, this stub only calls requestPermissions with a fixed
            // code and never calls the listener. The library reports the user's answer through
            // permissionGranted or permissionDenied.
            activity.requestPermissions(permissions, REQUEST_CODE);
        }
    }
}
