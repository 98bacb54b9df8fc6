package dialog

import androidx.compose.runtime.Composable
import location.geocode.LocationPermissionRequest
import location.permissions.composable.LocationRequestDialog

/**
 * The location screen's permission dialog for [dialogState]: none, the stale-location notice, the
 * precise-location request (its button asks again) or the permanently-denied notice (its button
 * opens the settings).
 */
@Composable
fun LocationDialog(
    dialogState: LocationPermissionRequest,
    onDismiss: () -> Unit,
    onRequestPermission: () -> Unit,
    onOpenSettings: () -> Unit,
) = LocationRequestDialog(
    locationRequestDialog = dialogState,
    onRequestPreciseLocationPrimaryButtonClick = onRequestPermission,
    onPermanentlyDeniedPrimaryButtonClick = onOpenSettings,
    onDismissRequest = onDismiss,
)
