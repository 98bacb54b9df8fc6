/*
 * Supplies the location pieces of the results' top bar. TopAppBarLocationActions passes its
 * arguments to TopAppBarActionsLambda and applies the returned lambda to this RowScope. The two
 * helpers give a remembered launcher for the address autocomplete screen and the address text
 * whose tap starts it. A result comes back through the launcher, which acts only on an OK result
 * and runs the handler in a coroutine of the composition's scope.
 */
package restaurantlist.composable

import android.app.Activity
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextOverflow
import app.theme.AppTheme
import com.renvalio.serp.proximitywarning.composable.TooltipKind
import kotlinx.coroutines.launch
import navigation.AutocompleteIntent

/**
 * The results' top bar actions: the searched [address] and the delivery or collection toggle,
 * under the location tooltip of [locationTooltipType] (about [closestAddressLine1]). A chosen
 * address from the address autocomplete calls [onAddressAutocompleteActivityResult].
 */
@Composable
fun RowScope.TopAppBarLocationActions(
    onAddressAutocompleteActivityResult: suspend () -> Unit,
    locationTooltipType: TooltipKind,
    isTabletMode: Boolean,
    trackLocationTooltipAlertView: (TooltipKind) -> Unit,
    onLocationTooltipActionClicked: suspend (TooltipKind) -> Unit,
    trackLocationTooltipAlertDismiss: (TooltipKind) -> Unit,
    onLocationTooltipDismissed: suspend (TooltipKind) -> Unit,
    closestAddressLine1: String,
    address: String,
    onDeliveryCollectionToggleSelected: suspend (isDeliverySelected: Boolean) -> Unit,
    isDeliverySelected: Boolean = true,
) {
    // The arguments are positional and in a different order from this function's own:
    // isDeliverySelected moves to third. A change to either signature needs this call checked.
    TopAppBarActionsLambda(
        onAddressAutocompleteActivityResult,
        locationTooltipType,
        isDeliverySelected,
        trackLocationTooltipAlertView,
        onLocationTooltipActionClicked,
        trackLocationTooltipAlertDismiss,
        onLocationTooltipDismissed,
        closestAddressLine1,
        address,
        onDeliveryCollectionToggleSelected,
    )(this)
}

/** The address autocomplete's launcher: a chosen address (RESULT_OK) calls [onAddressChosen]. */
@Composable
internal fun rememberResultLauncher(onAddressChosen: suspend () -> Unit): ManagedActivityResultLauncher<Intent, ActivityResult> {
    // Remembered, so the suspend handler can be launched from the non-suspend result callback.
    val scope = rememberCoroutineScope()
    // Registered once for this composition. A launch must go through the returned launcher, and
    // the callback runs when the started activity finishes.
    return rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // Any non-OK result, such as RESULT_CANCELED after backing out, makes no call. The
        // result's Intent data is not read.
        if (it.resultCode == Activity.RESULT_OK) scope.launch { onAddressChosen() }
    }
}

/** The searched address [undoMessage]; with [shouldLaunch] (collection) a tap opens the address autocomplete through [launcher]. */
@Composable
internal fun BasketItemUndoEvent(
    undoMessage: String,
    shouldLaunch: Boolean,
    launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    modifier: Modifier = Modifier,
) {
    // Read during composition because the click lambda cannot read composition locals, and build
    // needs a Context.
    val context = LocalContext.current
    // Kept to one line and cut with an ellipsis, so a long address never wraps inside the bar.
    Text(
        undoMessage,
        modifier.testTag("search_address").clickable(enabled = shouldLaunch) {
            // Every launch passes screenName "serp" and isCollectionToggleSelected true; both
            // values are fixed here, not taken from a parameter. When shouldLaunch is false the
            // click is disabled and nothing launches.
            launcher.launch(AutocompleteIntent(AutocompleteIntent.Params(screenName = "serp", isCollectionToggleSelected = true)).build(context))
        },
        color = AppTheme.colors.contentDefault,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
    )
}
