/*
 * Applies the same notification-permission rule as rememberNotificationPermissionState, but
 * outside Compose, using a context it holds.
 */
package permissions

import android.Manifest
import android.content.Context
import android.os.Build
import androidx.core.content.ContextCompat
import android.content.pm.PackageManager

class PermissionsChecker(private val context: Context) {
    /**
     * Notifications need no permission before Android 13.
     */
    fun hasNotificationPermission(): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
            ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED
}
