// Stand-in for the ID-capture SDK's permission check: one status per permission that the
// features need, from the activity's granted permissions.
package com.prinovo.sdk.core;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public final class PermissionChecker {
    private PermissionChecker() {
    }

    public static PermissionStatus[] checkPermissions(Activity activity, String[] permissions) {
        PermissionStatus[] result = new PermissionStatus[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            result[i] = ContextCompat.checkSelfPermission(activity, permissions[i]) == PackageManager.PERMISSION_GRANTED
                    ? PermissionStatus.PERMISSION_GRANTED : PermissionStatus.PERMISSION_DENIED;
        }
        return result;
    }
}
