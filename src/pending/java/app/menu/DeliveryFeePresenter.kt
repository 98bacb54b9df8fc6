/*
 * Maps delivery bands to one fee line each on a DeliveryFeeView. Bands are sorted by minimum
 * amount, and each fee is formatted or replaced by the free label. showBandFee then picks the line
 * type from the band's position and the next band's minimum.
 */
package app.menu

import android.content.Context
import app.basket.DeliveryBand
import money.MoneyFormatter
import resources2.MenuStrings

/**
 *  Responsible for mapping the delivery fee bands to be displayed in the [DeliveryFeeView].
 */
class DeliveryFeePresenter(private val view: DeliveryFeeView,
                           private val context: Context,
                           private val moneyFormatter: MoneyFormatter) {

    fun showDeliveryFees(displayDeliveryFees: List<DeliveryBand>) {

        // Sorting is required because showBandFee reads the next band by index as this band's
        // upper bound.
        val sortedDisplayDeliveryFees = displayDeliveryFees.sortedBy { it.minimumAmount }

        sortedDisplayDeliveryFees.forEachIndexed { index, it ->
            val deliveryFee = if (it.deliveryFee > 0) {
                moneyFormatter.formatAmount(it.deliveryFee, true)
            } else {
                context.getString(MenuStrings.delivery_fees_info_dialog_free)
            }
            showBandFee(deliveryFee, it.minimumAmount, sortedDisplayDeliveryFees, index)
        }
    }

    private fun showBandFee(deliveryFeeAmount: String, minimumAmount: Double, bands: List<DeliveryBand>, currentBandIndex: Int) {

        val isLastBand = bands.size == currentBandIndex + 1
        val isFirstBand = currentBandIndex == 0
        var nextMinimumAmount = 0.0

        if (currentBandIndex + 1 < bands.size) {
            nextMinimumAmount = bands[currentBandIndex + 1].minimumAmount
        }

        // Example with minimums 0, 10 and 20. Index 0 shows the next-band fee up to 10, index 1
        // shows the range 10 to 20, and index 2 shows the minimum order fee at 20. A single band
        // with minimum 0 matches no case and shows nothing.
        val showNextBandFee = isFirstBand && bands.size > 1 && nextMinimumAmount > 0
        val showBandFeeRange = !isFirstBand && nextMinimumAmount > 0 && bands.size > 1
        val showMinimumOrderFee = isLastBand && minimumAmount > 0

        val minimumAmountText = moneyFormatter.formatAmount(minimumAmount, true)
        val nextMinimumAmountText = moneyFormatter.formatAmount(nextMinimumAmount, true)

        when {
            showNextBandFee ->
                view.showNextBandFee(nextMinimumAmountText, deliveryFeeAmount)
            showBandFeeRange ->
                view.showBandFeeRange(minimumAmountText, nextMinimumAmountText, deliveryFeeAmount)
            showMinimumOrderFee ->
                view.showMinimumOrderFee(minimumAmountText, deliveryFeeAmount)
        }
    }
}
