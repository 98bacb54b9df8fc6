/*
 * Builds the top app bar actions by wrapping the action row in ProximityWarningContent, which gets
 * the warning kind, the delivery flag and the four warning callbacks. A single launcher built from
 * launchSettings is given both to the warning content and to the inner row. The rowScope passed in
 * is never used.
 */
package restaurantlist.composable

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import com.renvalio.serp.proximitywarning.composable.TooltipKind
import com.renvalio.serp.proximitywarning.composable.ProximityWarningContent

internal class TopAppBarActionsLambda(
    private val launchSettings: suspend () -> Unit,
    private val warningKind: TooltipKind?,
    private val isVisible: Boolean,
    private val onWarningShown: (TooltipKind) -> Unit,
    private val onWarningAction: suspend (TooltipKind) -> Unit,
    private val onWarningDismissed: (TooltipKind) -> Unit,
    private val onWarningConfirmed: suspend (TooltipKind) -> Unit,
    private val primaryText: String,
    private val secondaryText: String,
    private val onToggle: suspend (Boolean) -> Unit
) : @Composable (RowScope) -> Unit {
    @Composable
    override operator fun invoke(rowScope: RowScope) {
        val launcher = rememberResultLauncher(launchSettings)
        ProximityWarningContent(
            warningKind = warningKind,
            isDeliverySelected = isVisible,
            onWarningShown = onWarningShown,
            onWarningAction = onWarningAction,
            onWarningDismissed = onWarningDismissed,
            onWarningConfirmed = onWarningConfirmed,
            placeholderData = primaryText,
            launcher = launcher
        ) {
            // A new content object is built on each recomposition and invoked at once.
            // secondaryText becomes its undo message, while primaryText goes to the warning
            // content as placeholder data.
            TopAppBarActionsContentLambda(
                undoMessage = secondaryText,
                isVisible = isVisible,
                launcher = launcher,
                onToggle = onToggle
            )()
        }
    }
}
