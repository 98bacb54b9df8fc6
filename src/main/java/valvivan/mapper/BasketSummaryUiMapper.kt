/*
 * Builds the basket summary card for a group basket. When the current member is the initiator and
 * the basket has a summary, the work is handed to BasketSummaryUiModelFactory. Otherwise the card
 * is built from the current participant's own adjustments and total, collapsed and not expandable.
 * The result is null when there is no participant to show.
 */
package valvivan.mapper

import variant.VariantStringPicker
import basketsummary.AdjustmentAction
import basketsummary.AdjustmentsUiModelFactory
import basketsummary.BasketSummaryUiModelFactory
import basketsummaryui.BasketSummaryAction
import basketsummaryui.BasketSummaryUiModel
import app.basket.DisplayGroupBasket
import com.renvalio.menu.model.mapper.AdjustmentMapper
import groupbasket.ParticipantRole
import groupbasket.currentParticipant
import groupbasket.currentRole
import money.MoneyFormatter

class BasketSummaryUiMapper(
    private val moneyFormatter: MoneyFormatter,
    private val displayBasketAdjustmentMapper: AdjustmentMapper,
    private val basketSummaryUiModelFactory: BasketSummaryUiModelFactory,
    private val adjustmentsUiModelFactory: AdjustmentsUiModelFactory,
    private val variantStringPicker: VariantStringPicker
) {
    /**
     * Bound as toggleExpand, so tapping expand on a participant card does nothing and
     * itemsExpanded stays false.
     */
    private fun noOpAction(action: BasketSummaryAction, adjustmentAction: AdjustmentAction) {
        // no-op
    }

    fun createBasketSummary(displayGroupBasket: DisplayGroupBasket): BasketSummaryUiModel? {
        val adjustments = displayGroupBasket.displayBasket.summary
        return when {
            // A null group summary makes the left side null, which is not INITIATOR, so that case
            // falls to the else branch and ends up null.
            displayGroupBasket.groupSummary?.currentRole() == ParticipantRole.INITIATOR &&
                    adjustments != null ->
                basketSummaryUiModelFactory.createBasketSummary(adjustments, false)
            else -> {
                // Runs even when there is no current participant; then it maps an empty adjustment
                // list, and the result is thrown away.
                val orderTotal = displayBasketAdjustmentMapper.mapAdjustments(
                    displayGroupBasket.groupSummary
                        ?.currentParticipant()?.adjustments.orEmpty(),
                    ""
                )
                // Null when there is no group summary or no current participant. Both basketTotal
                // fields show the same formatted participant total.
                return displayGroupBasket.groupSummary?.currentParticipant()?.let { groupParticipant ->
                    BasketSummaryUiModel(
                        basketTotal = moneyFormatter.format(groupParticipant.total.amount),
                        itemsExpanded = false,
                        toggleExpand = ::noOpAction,
                        collapsedInfo = null,
                        header = null,
                        content = BasketSummaryUiModel.Content.Full(
                            submitAction = null,
                            adjustments = adjustmentsUiModelFactory.createAdjustments(orderTotal),
                            footer = null,
                            basketTotal = moneyFormatter.format(
                                groupParticipant.total.amount
                            ),
                            toggleButton = null,
                            basketSummaryTitleRes = variantStringPicker.pick()
                        )
                    )
                }
            }
        }
    }

}
