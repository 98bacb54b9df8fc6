package basketsummary

import app.basket.DisplayBasketAdjustment
import money.MoneyFormatter
import summary.BasketSummaryUiModel
import text.LocalizedText

/** The summary's fee lines from the basket's adjustments, each with its amount formatted and its explanation behind an info icon. */
class AdjustmentsUiModelFactory(private val moneyFormatter: MoneyFormatter) {

    fun createAdjustments(adjustments: List<DisplayBasketAdjustment>): List<BasketSummaryUiModel.Adjustment> =
        adjustments.map {
            BasketSummaryUiModel.Adjustment(
                id = it.type.name,
                name = LocalizedText.Plain(it.name),
                value = moneyFormatter.format(it.adjustmentValue),
                hasInfoIcon = it.description.isNotBlank(),
                infoIconContentDescription = null,
                infoText = it.description.ifBlank { null },
            )
        }
}
