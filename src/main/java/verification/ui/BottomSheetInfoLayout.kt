/*
 * Shows an informational bottom sheet with a pull tab and the given title in its header, the
 * description text followed by a medium spacer in its body, and one footer action labelled with
 * primaryButton. Tapping that action calls onPrimaryClick, and dismissing the sheet calls
 * onSecondaryClick; both default to doing nothing.
 */
package verification.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.AppTheme
import com.privomex.pie.components.BottomSheetFooter
import com.privomex.pie.components.BottomSheetHeader
import com.privomex.pie.components.PieBottomSheetModal
import com.privomex.pie.utils.Action

/**
 * @brief The Body of the Info view with the bottom sheet Modal
 */
@Composable
public fun BottomSheetInfoLayout(
    header: String,
    description: String,
    primaryButton: String,
    modifier: Modifier = Modifier,
    onPrimaryClick: () -> Unit = {},
    onSecondaryClick: () -> Unit = {}
) {
    // onSecondaryClick is the dismiss handler, not a second footer button, so it runs whenever the
    // sheet asks to be dismissed.
    PieBottomSheetModal(
        modifier = modifier,
        header = BottomSheetHeader(
            BottomSheetHeader.Controls.PullTabControls,
            BottomSheetHeader.Title.TextTitle(header)
        ),
        footer = BottomSheetFooter(
            Action(
                label = primaryButton,
                onClick = onPrimaryClick,
                true
            )
        ),
        onDismissRequest = onSecondaryClick,
        content = {
            item {
                Text(
                    text = description,
                    color = AppTheme.colors.textPrimary(),
                    style = AppTheme.typography.bodyText()
                )
                // Adds medium theme spacing below the description inside the same list item.
                Spacer(
                    modifier = Modifier.height(AppTheme.spacing.medium().value())
                )
            }
        })
}
