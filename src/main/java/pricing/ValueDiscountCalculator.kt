package pricing

import java.math.BigDecimal
import java.math.RoundingMode

class ValueDiscountCalculator {

    /**
     * The result never goes below zero: 2.00 with discountAmount 250 gives -0.50, which is clamped
     * to 0.0.
     */
    fun applyValueDiscount(price: Double, discountAmount: Int): Double =
        price.toBigDecimal().subtract(toFraction(discountAmount))
            .setScale(2, RoundingMode.HALF_UP).toDouble().coerceAtLeast(0.0)

    // The discount amount is given in hundredths of the price unit.
    private fun toFraction(discountAmount: Int) = discountAmount.toBigDecimal()
        .divide(BigDecimal.valueOf(100))
}
