/*
 * Converts each item variation, in order, into a VariationModel with a formatted base price, an
 * optional price before discount and a content description. The shown price is null for a zero
 * base price or when the item's selector caller is flagged.
 */
package productdetails

import app.basket.DisplayItemSelectorItem
import app.basket.DisplayItemSelectorVariation
import app.basket.ItemFlags
import app.basket.DisplayItem.ProductDetailsModels.VariationModel
import app.menu.header.PriceDiscountFormatter
import formatters.PricePerUnitFormatter
import money.DiscountMoneyFormatter
import money.MoneyFormatter
import text.LocalizedText

class VariationsMapper(
    private val moneyFormatter: MoneyFormatter,
    private val moneyFormatterForDiscount: DiscountMoneyFormatter,
    private val resolveContentDescriptionForPrices: PriceDiscountFormatter,
    private val pricePerUnitFormatter: PricePerUnitFormatter,
) {
    /**
     * Compares exactly with 0.0, so a base price of 0.0 gives null while any non-zero amount is
     * formatted; the flag nulls the price regardless of amount.
     */
    private fun formatPriceOrNull(price: Double, isFreeItem: Boolean): LocalizedText? {
        return if (price == 0.0 || isFreeItem) {
            null
        } else {
            LocalizedText.plainText(moneyFormatter.format(price))
        }
    }

    private fun formatVariationPrice(
        variation: DisplayItemSelectorVariation,
    ): Pair<LocalizedText?, LocalizedText> {
        // The current price is formatted from the base price once and used either in the discount
        // description or as the plain description.
        val currentPrice = moneyFormatter.format(variation.basePrice)

        val priceBeforeDiscount = variation.priceBeforeDiscount
        // Returns (formatted price before discount, description from the discount formatter) when
        // a prior price exists, else (null, plain current price), so the description is never
        // null.
        return if (priceBeforeDiscount != null) {
            val formattedPriceBeforeDiscount = moneyFormatterForDiscount.format(priceBeforeDiscount)

            val contentDescription = resolveContentDescriptionForPrices.formatDiscountPrice(
                priceBeforeDiscountText = formattedPriceBeforeDiscount,
                priceText = currentPrice,
                priceBeforeDiscount = priceBeforeDiscount,
                price = variation.basePrice,
            )

            LocalizedText.plainText(formattedPriceBeforeDiscount) to contentDescription
        } else {
            null to LocalizedText.plainText(currentPrice)
        }
    }

    fun mapVariations(item: DisplayItemSelectorItem): List<VariationModel> {
        return item.variations.map { variation ->
            val (priceBeforeDiscount, contentDescription) = formatVariationPrice(variation)
            // isVariationPricingEnabled is the inverse of isOffline; tag is the variation id and
            // stableId its hash code.
            VariationModel(
                isSelected = variation.isSelected,
                isVariationPricingEnabled = !variation.isOffline,
                tag = variation.id,
                isDisplayable = variation.isDisplayable,
                name = variation.name,
                price = formatPriceOrNull(variation.basePrice, ItemFlags.isFlagged(item.itemSelectorCaller)),
                discountedPrice = priceBeforeDiscount,
                contentDescription = contentDescription,
                // Price per unit comes from the item, not from the variation
                displayPricePerItem = pricePerUnitFormatter.format(item.initialProductInformation?.pricePerUnit),
                stableId = variation.id.hashCode()
            )
        }
    }
}
