/*
 * Lays out the top app bar's action row, with an undo-event area on the left and the
 * delivery/collection toggle on the right, both driven by the same isVisible flag. The class is
 * itself a composable function object, so a caller builds it with its values and then invokes it
 * inside a composition. The launcher it receives is only passed through to the undo-event
 * composable.
 */
package restaurantlist.composable

import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.theme.AppTheme
import deliverytoggle.DeliveryCollectionToggle

internal class TopAppBarActionsContentLambda(
    private val undoMessage: String,
    private val isVisible: Boolean,
    private val launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val onToggle: suspend (Boolean) -> Unit
) : @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // shouldLaunch is the inverse of isVisible, so when isVisible is true the undo event
            // gets false, and when it is false the undo event gets true.
            BasketItemUndoEvent(
                undoMessage = undoMessage,
                shouldLaunch = !isVisible,
                launcher = launcher,
                modifier = Modifier
                    .weight(0.65f)
                    .padding(end = AppTheme.spacing.textEnd.size)
            )

            // Weights 0.65 and 0.35 split the row's width about two to one between the undo area
            // and this box, and the test tag lets UI tests find the toggle.
            Box(
                modifier = Modifier
                    .weight(0.35f)
                    .padding(end = AppTheme.spacing.toggleEnd.size)
                    .testTag("delivery_collection"),
                contentAlignment = Alignment.CenterEnd
            ) {
                DeliveryCollectionToggle(
                    isVisible,
                    onToggle = onToggle
                )
            }
        }
    }
}
