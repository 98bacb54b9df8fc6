/*
 * Builds a localized description of a discounted item price from the current price text, the
 * pre-discount price text and the saved amount. The saved amount is computed here from the two
 * numeric prices and formatted by MoneyFormatter.
 */
package app.menu.header

import money.MoneyFormatter
import java.math.RoundingMode
import resources2.MenuStrings
import text.LocalizedText
import text.MessageArgument

class PriceDiscountFormatter(private val moneyFormatter: MoneyFormatter) {

    /**
     * Wraps a plain price string as LocalizedText and delegates to formatDiscountPriceText.
     */
    fun formatDiscountPrice(
        priceBeforeDiscountText: String,
        priceText: String,
        priceBeforeDiscount: Double,
        price: Double,
    ): LocalizedText = formatDiscountPriceText(
        priceBeforeDiscountText = priceBeforeDiscountText,
        priceText = LocalizedText.fromText(priceText),
        priceBeforeDiscount = priceBeforeDiscount,
        price = price,
    )

    fun formatDiscountPriceText(
        priceBeforeDiscountText: String,
        priceText: LocalizedText,
        priceBeforeDiscount: Double,
        price: Double,
    ): LocalizedText {
        // Subtracts as BigDecimal built from each Double's decimal string, then rounds half up to
        // two places: 10.0 minus 7.495 gives 2.505, stored as 2.51. A price above
        // priceBeforeDiscount gives a negative amount.
        val itemDiscountValueWithTwoDecimalPlaces =
            priceBeforeDiscount
                .toBigDecimal()
                .minus(price.toBigDecimal())
                .setScale(2, RoundingMode.HALF_UP)
        val formattedAmount = moneyFormatter.formatAmount(itemDiscountValueWithTwoDecimalPlaces.toDouble())

        return LocalizedText.fromResource(
            MenuStrings.item_level_discount_price_content_description,
            MessageArgument.LocalizedList(listOf(priceText)),
            MessageArgument.Text(priceBeforeDiscountText),
            MessageArgument.Text(formattedAmount),
        )
    }
}
