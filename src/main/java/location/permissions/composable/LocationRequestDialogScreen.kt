/*
 * Shows one of three location-permission dialogs, or nothing, depending on the kind of request.
 * LocationRequestDialog is the entry point: it maps each request to a dialog composable and routes
 * the caller's callbacks to that dialog's buttons and dismissal. Each dialog builds a PieDialog
 * with a fixed test tag, a string-resource title and body, and a stacked button layout, so UI
 * tests can find each dialog by its tag.
 */
package location.permissions.composable

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import com.privomex.pie2.components.DialogActions
import com.privomex.pie2.components.PieDialog
import com.privomex.pie2.utils.Action
import location.geocode.LocationPermissionRequest
import location.resources.R

@Composable
fun LocationRequestDialog(
    locationRequestDialog: LocationPermissionRequest,
    onRequestPreciseLocationPrimaryButtonClick: () -> Unit,
    onPermanentlyDeniedPrimaryButtonClick: () -> Unit,
    onDismissRequest: () -> Unit,
) {
    // Nothing here remembers whether a dialog was closed, so a dialog stays shown until the caller
    // passes a different request, for example NoneRequest.
    when (locationRequestDialog) {
        // The dismiss callback is passed positionally as this dialog's only button handler, so
        // pressing OK is reported to the caller the same way as a dismissal.
        LocationPermissionRequest.FreshLocationRequest -> StaleOrInaccurateDialog(onDismissRequest)
        LocationPermissionRequest.PermanentlyDeniedPermissionRequest -> PermissionPermanentlyDeniedDialog(
            onSettingsClick = onPermanentlyDeniedPrimaryButtonClick,
            onDismissRequest = onDismissRequest,
        )

        LocationPermissionRequest.PreciseLocationRequest -> PreciseLocationPermissionRequiredForSearchDialog(
            onUpdatePermissionsClick = onRequestPreciseLocationPrimaryButtonClick,
            onCancelClick = onDismissRequest,
        )

        // Emits no UI at all, which is how the caller hides any dialog.
        LocationPermissionRequest.NoneRequest -> {}
    }
}

@Composable
fun PermissionPermanentlyDeniedDialog(
    modifier: Modifier = Modifier,
    onSettingsClick: () -> Unit = {},
    onDismissRequest: () -> Unit = {},
) {
    // This dialog has a single action, which goes to onSettingsClick; closing it without pressing
    // the button goes to onDismissRequest instead.
    PieDialog(
        modifier = modifier.testTag("permission_permanently_denied_test_tag"),
        title = stringResource(R.string.error_location_guidance_title),
        body = stringResource(R.string.error_location_guidance_description),
        onDismissRequest = onDismissRequest,
        actions = DialogActions(
            mainAction = Action(
                label = stringResource(R.string.error_settings_action),
                onClick = onSettingsClick,
            ),
            style = DialogActions.ButtonLayout.Stacked,
        ),
    )
}

@Composable
fun PreciseLocationPermissionRequiredForSearchDialog(
    modifier: Modifier = Modifier,
    onUpdatePermissionsClick: () -> Unit = {},
    onCancelClick: () -> Unit = {},
) {
    // Dismissing the dialog and pressing cancel call the same onCancelClick, so the caller cannot
    // tell the two apart.
    PieDialog(
        modifier = modifier.testTag("precise_location_required_search_test_tag"),
        title = stringResource(R.string.error_precise_location_required_search_title),
        body = stringResource(R.string.error_precise_location_required_search_description),
        onDismissRequest = onCancelClick,
        actions = DialogActions(
            mainAction = Action(
                label = stringResource(R.string.error_update_permissions_action),
                onClick = onUpdatePermissionsClick,
            ),
            secondaryAction = Action(
                label = stringResource(R.string.error_cancel_action),
                onClick = onCancelClick,
            ),
            style = DialogActions.ButtonLayout.Stacked,
        ),
    )
}

@Composable
fun StaleOrInaccurateDialog(
    onStaleDialogPrimaryButtonClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The only exit wired here is the OK button's callback, since no onDismissRequest is passed to
    // PieDialog.
    PieDialog(
        modifier = modifier.testTag("stale_dialog_test_tag"),
        title = stringResource(R.string.error_location_unable_to_locate_title),
        body = stringResource(R.string.error_location_unable_to_locate_description),
        actions = DialogActions(
            mainAction = Action(
                label = stringResource(R.string.location_ok),
                onClick = onStaleDialogPrimaryButtonClick,
            ),
            style = DialogActions.ButtonLayout.Stacked,
        ),
    )
}
