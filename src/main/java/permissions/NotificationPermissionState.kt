/*
 * Checks the notification permission against the current context on every composition, with no
 * remember, and wraps the answer; it neither requests the permission nor watches for later
 * changes.
 */
package permissions

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat

/** Whether the app may post notifications: asked for from Android 13, granted before it. */
class NotificationPermissionState(val status: Status) {
    class Status(val isGranted: Boolean)
}

@Composable
fun rememberNotificationPermissionState(): NotificationPermissionState {
    val context = LocalContext.current
    // Below Android 13 this returns true at once, without asking the system.
    val isGranted = Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
        ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED
    return NotificationPermissionState(NotificationPermissionState.Status(isGranted))
}
