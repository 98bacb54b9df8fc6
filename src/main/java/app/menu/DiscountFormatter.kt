/*
 * Turns an integer discount in hundredths into money text, e.g. 250 becomes 2.50, and 2.5 is
 * passed to MoneyFormatter.
 */
package app.menu

import money.MoneyFormatter
import java.math.BigDecimal
import java.math.RoundingMode

class DiscountFormatter(
        private val moneyFormatter: MoneyFormatter
) {

    fun formatDiscount(discountAmount: Int): String {
        val bigDiscount: BigDecimal = BigDecimal.valueOf(discountAmount.toLong())
                .divide(BigDecimal.valueOf(100))
                .setScale(2, RoundingMode.HALF_UP)

        return moneyFormatter.format(bigDiscount.toDouble())
    }
}
