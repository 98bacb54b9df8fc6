/*
 * Subtracts a percentage of a price in BigDecimal, rounding the discount half-up to two places and
 * then the result. Example: 9.99 at 15% gives a discount of 1.50 and a price of 8.49.
 */
package pricing

import java.math.BigDecimal
import java.math.RoundingMode

class PercentDiscountCalculator {

    fun applyPercentDiscount(price: Double, discountPercentage: Int): Double =
        price.toBigDecimal().let {
            it.subtract(computeDiscountAmount(price, discountPercentage))
        }.setScale(2, RoundingMode.HALF_UP).toDouble()

    private fun computeDiscountAmount(price: Double, discountPercentage: Int): BigDecimal =
        price.toBigDecimal()
            .multiply(discountPercentage.toBigDecimal().divide(BigDecimal(100)))
            .setScale(2, RoundingMode.HALF_UP)
}
