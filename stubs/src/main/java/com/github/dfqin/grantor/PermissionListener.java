/* Stand-in for the grantor permission library (not served): what a permission request answers. */
package com.github.dfqin.grantor;

import android.support.annotation.NonNull;

public interface PermissionListener {
    void permissionGranted(@NonNull String[] permission);

    void permissionDenied(@NonNull String[] permission);
}
