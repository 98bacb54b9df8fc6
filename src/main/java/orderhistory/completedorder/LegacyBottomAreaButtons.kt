/*
 * Renders the older bottom-button row of a completed order card inside AppBottomSheet. Both button
 * definitions are always built, then the model's actionsLayout selects which of them reach
 * FlexButtonsLayout: one button, both side by side, or none.
 */
package orderhistory.completedorder

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import com.privomex.pie2.components.ButtonStyle2
import com.privomex.pie2.components.ComponentSize2
import com.privomex.pie2.utils.Action
import rc.BrireLinData
import flexbuttons.FlexButtonsLayout
import orderhistory.model.ActionsLayout
import orderhistory.model.OrderHistoryItemUiModel.Completed as CompletedOrder
import orders.R as OrdersR
import reviews.R as ReviewsR
import designsystem.AppTheme as AppBottomSheet
import theme.ThemeValues

@Composable
fun LegacyBottomAreaButtons(uiModel: CompletedOrder, index: Int, onReviewClicked: (reviewId: String) -> Unit) {
    // Read during composition so the reorder click, which runs outside composition, can pass it to
    // onReorder.
    val context = LocalContext.current
    AppBottomSheet(true) {
        // Both buttons use weight 1F and are created on every composition, even when the chosen
        // layout discards one of them.
        val leaveReviewButton = BrireLinData.ButtonData(
            action = Action(stringResource(ReviewsR.string.orders_leave_review_button), { onReviewClicked(uiModel.reviewId) }),
            modifier = Modifier.testTag("review_button_$index"),
            style = ButtonStyle2.Secondary,
            weight = 1F,
        )
        val reorderButton = BrireLinData.ButtonData(
            action = Action(stringResource(OrdersR.string.orders_button_reorder), { uiModel.onReorder(context, index) }),
            modifier = Modifier.testTag("reorder_button_$index"),
            style = ButtonStyle2.PrimaryAlternative,
            weight = 1F,
        )

        // Single-button layouts pass null for the second slot. Both puts review first and reorder
        // second, with small horizontal spacing. None yields null, so the let skips
        // FlexButtonsLayout and nothing is drawn.
        when (uiModel.actionsLayout) {
            ActionsLayout.ReorderOnly -> BrireLinData(reorderButton, null, ComponentSize2.ExtraSmall)
            ActionsLayout.ReviewOnly -> BrireLinData(leaveReviewButton, null, ComponentSize2.ExtraSmall)
            ActionsLayout.Both -> BrireLinData(
                leaveReviewButton,
                reorderButton,
                ComponentSize2.ExtraSmall,
                BrireLinData.Layout.Horizontal(ThemeValues.spacings.small),
            )
            ActionsLayout.None -> null
        }?.let { FlexButtonsLayout(it) }
    }
}
