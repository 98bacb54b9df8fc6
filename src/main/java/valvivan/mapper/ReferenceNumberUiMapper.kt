/*
 * Builds the share-my-balance model: the balance is formatted as money, and the label comes from
 * LanraLiaLabelConfiguration. Its two actions report back through the caller's dispatch function,
 * sending ReferenceNumberEvent or NoBasketState.
 */
package valvivan.mapper

import grouporderingui.ShareMyBalanceUiModel
import app.basket.event.BasketState
import app.basket.event.NoBasketState
import app.basket.event.ReferenceNumberEvent
import app.brand.LanraLiaLabelConfiguration
import money.MoneyFormatter

class ReferenceNumberUiMapper(
    private val lanraLiaLabelConfiguration: LanraLiaLabelConfiguration,
    private val moneyFormatter: MoneyFormatter
) {

    private fun dispatchReferenceNumber(
        dispatchUiEvent: (BasketState) -> Unit,
        referenceNumber: String?
    ) {
        // Wraps the possibly null reference number in ReferenceNumberEvent without checking it.
        dispatchUiEvent(ReferenceNumberEvent(referenceNumber))
    }

    private fun dispatchSubmit(dispatchUiEvent: (BasketState) -> Unit) {
        dispatchUiEvent(NoBasketState)
    }

    fun createReferenceNumberUiModel(
        availableBalance: Double,
        referenceNumber: String?,
        referenceRequired: Boolean,
        isRequiredReferenceNumberErrorShowing: Boolean,
        dispatchUiEvent: (BasketState) -> Unit
    ): ShareMyBalanceUiModel {
        return ShareMyBalanceUiModel(
            lanraLiaLabelRes = lanraLiaLabelConfiguration.get(),
            availableBalance = moneyFormatter.format(availableBalance),
            referenceNumber = referenceNumber,
            referenceRequired = referenceRequired,
            isRequiredReferenceNumberErrorShowing = isRequiredReferenceNumberErrorShowing,
            updateReferenceNumber = {
                dispatchReferenceNumber(dispatchUiEvent, referenceNumber)
            },
            submit = { dispatchSubmit(dispatchUiEvent) }
        )
    }
}
