/*
 * Builds the top-up modal from the minimum order value, formatted by MoneyFormatter with autoCents
 * on, and the caller's dismiss callback.
 */
package orderdetails.factory

import app.review.ui.TopUpModalUiModel
import money.MoneyFormatter
import javax.inject.Inject

class TopUpModalUiModelFactory @Inject constructor(
    private val moneyFormatter: MoneyFormatter
) {

    fun createTopUpModal(
        topUpMinimumOrderValue: Double,
        onDismissModal: () -> Unit
    ) = TopUpModalUiModel(
        moneyFormatter.format(topUpMinimumOrderValue, autoCents = true),
        onDismissModal
    )
}
