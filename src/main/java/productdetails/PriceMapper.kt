/*
 * Formats an item's header price: the current price, an optional price before discount and the
 * content description. The current price is formatted first because the discount branch needs it
 * to build the description, and it doubles as the description when there is no discount.
 */
package productdetails

import app.basket.DisplayItemSelectorItem
import app.basket.DisplayItem.ProductDetailsModels.ProductDetailsHeaderModel.PriceModel
import app.menu.header.PriceDiscountFormatter
import money.DiscountMoneyFormatter
import money.MoneyFormatter
import resources2.MenuStrings
import text.LocalizedText
import text.MessageArgument.Text as StringArgument

class PriceMapper(
    private val moneyFormatter: MoneyFormatter,
    private val moneyFormatterForDiscount: DiscountMoneyFormatter,
    private val resolveContentDescriptionForPrices: PriceDiscountFormatter
) {
    fun mapPrice(item: DisplayItemSelectorItem): PriceModel {
        val price = formatPrice(item)
        val priceBeforeDiscountPair = formatPriceWithDiscount(item, price)
        val priceBeforeDiscount = priceBeforeDiscountPair.first
        val contentDescription = priceBeforeDiscountPair.second
        return PriceModel(
            price = price,
            priceBeforeDiscount = priceBeforeDiscount,
            contentDescription = contentDescription
        )
    }

    private fun formatPrice(item: DisplayItemSelectorItem): LocalizedText {
        val formattedPrice = moneyFormatter.format(item.price)
        // With a variable price the formatted amount becomes the argument of the from_value
        // resource; otherwise it is shown as plain text.
        return if (item.hasVariablePrice) LocalizedText.resource(
            MenuStrings.from_value,
            StringArgument(formattedPrice)
        )
        else LocalizedText.text(formattedPrice)
    }

    private fun formatPriceWithDiscount(
        item: DisplayItemSelectorItem,
        price: LocalizedText,
    ): Pair<LocalizedText?, LocalizedText> {
        // Yields (formatted price before discount, description from the discount formatter) when a
        // prior price exists, else (null, price), so the second element is never null.
        return item.priceBeforeDiscount?.let { priceBeforeDiscount ->
            val formattedPriceBeforeDiscount = moneyFormatterForDiscount.format(priceBeforeDiscount)

            val contentDescription = resolveContentDescriptionForPrices.formatDiscountPriceText(
                priceBeforeDiscountText = formattedPriceBeforeDiscount,
                priceText = price,
                priceBeforeDiscount = priceBeforeDiscount,
                price = item.price
            )

            LocalizedText.plainText(formattedPriceBeforeDiscount) to contentDescription
        } ?: (null to price)
    }
}
