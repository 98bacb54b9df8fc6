/*
 * Shows one help-flow action as a large primary button that stretches to its parent's width. The
 * enabled flag picks the button state, and a click passes the action back to the caller.
 */
package app.valnoren.action

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.valnoren.model.FeedbackAction
import com.privomex.pie2.components.ButtonState
import com.privomex.pie2.components.ButtonStyle2
import com.privomex.pie2.components.ComponentSize2
import com.privomex.pie2.components.PieButton
import com.privomex.pie2.components.Sizing

/** A help-flow step's action as a full-width button; a click hands the action back. */
@Composable
fun BasicValnorenAction(
    action: FeedbackAction,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onActionClicked: (FeedbackAction) -> Unit,
) {
    // The click passes back the same FeedbackAction this button was given, so one callback can
    // serve several buttons and tell them apart by the action.
    PieButton(
        label = action.label,
        onClick = { onActionClicked(action) },
        variant = ButtonStyle2.Primary,
        modifier = modifier,
        size = ComponentSize2.Large,
        state = if (enabled) ButtonState.Enabled else ButtonState.Disabled,
        sizing = Sizing.Fluid,
    )
}
