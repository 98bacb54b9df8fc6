package basketsummary

import app.basket.DisplayBasketSummary
import basketsummaryui.BasketSummaryAction
import basketsummaryui.BasketSummaryUiModel
import money.MoneyFormatter
import variant.VariantStringPicker

/** Whether the fee lines show in the summary's breakdown after a toggle. */
enum class AdjustmentAction { SHOW, HIDE }

/**
 * The whole basket's summary: its total, and the breakdown of its fee lines under the variant's
 * title, open when [itemsExpanded].
 */
class BasketSummaryUiModelFactory(
    private val moneyFormatter: MoneyFormatter,
    private val adjustmentsUiModelFactory: AdjustmentsUiModelFactory,
    private val variantStringPicker: VariantStringPicker,
) {
    fun createBasketSummary(
        summary: DisplayBasketSummary,
        itemsExpanded: Boolean,
        toggleExpand: (BasketSummaryAction, AdjustmentAction) -> Unit = { _, _ -> },
    ): BasketSummaryUiModel {
        val total = moneyFormatter.format(summary.total)
        return BasketSummaryUiModel(
            basketTotal = total,
            itemsExpanded = itemsExpanded,
            toggleExpand = toggleExpand,
            collapsedInfo = null,
            header = null,
            content = BasketSummaryUiModel.Content.Full(
                submitAction = null,
                adjustments = adjustmentsUiModelFactory.createAdjustments(summary.adjustments),
                footer = null,
                basketTotal = total,
                toggleButton = null,
                basketSummaryTitleRes = variantStringPicker.pick(),
            ),
        )
    }
}
