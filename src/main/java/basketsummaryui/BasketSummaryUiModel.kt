package basketsummaryui

import androidx.annotation.StringRes
import basketsummary.AdjustmentAction
import summary.BasketSummaryUiModel as SummaryUiModel

/** Whether a tap on the summary's toggle opens or closes its breakdown. */
enum class BasketSummaryAction { EXPAND, COLLAPSE }

/**
 * The basket's summary with its total, collapsible into one line: [toggleExpand] is told what the
 * toggle asks for; [content] holds the breakdown shown when it is open.
 */
data class BasketSummaryUiModel(
    val basketTotal: String,
    val itemsExpanded: Boolean,
    val toggleExpand: (BasketSummaryAction, AdjustmentAction) -> Unit,
    val collapsedInfo: String?,
    val header: String?,
    val content: Content,
) {
    sealed class Content {
        /** The full breakdown: the fee lines and the total, under its title, with the order's submit action if any. */
        data class Full(
            val submitAction: (() -> Unit)?,
            val adjustments: List<SummaryUiModel.Adjustment>,
            val footer: String?,
            val basketTotal: String,
            val toggleButton: ToggleButton?,
            @StringRes val basketSummaryTitleRes: Int,
        ) : Content()
    }

    /** The button that opens or closes the breakdown, with the action it sends. */
    data class ToggleButton(@StringRes val labelRes: Int, val action: BasketSummaryAction)
}
