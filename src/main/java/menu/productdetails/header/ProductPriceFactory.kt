/*
 * Builds a VariationModel for one price option with sample defaults: a discounted price, the price
 * before the discount, a spoken description and a per-unit price. Callers pass named arguments to
 * override only the fields they need, and can pass null to the nullable price fields to leave them
 * out.
 */
package menu.productdetails.header

import app.basket.DisplayItem.ProductDetailsModels.VariationModel
import text.LocalizedText

object ProductPriceFactory {

    /**
     * Arguments bind to VariationModel by position, so the order of its constructor's parameters
     * decides where each one lands. With the default id "1", the last argument is "1".hashCode(),
     * which is 49.
     */
    fun create(
        selected: Boolean = false,
        enabled: Boolean = false,
        id: String = "1",
        isDisplayable: Boolean = true,
        name: String = "1L",
        price: LocalizedText = LocalizedText.fromString("£15.00"),
        priceBeforeDiscount: LocalizedText? = LocalizedText.fromString("£20.00"),
        pricesContentDescription: LocalizedText? = LocalizedText.fromString("£15.00 instead of priceBeforeDiscount, saving £5.00"),
        pricePerUnit: LocalizedText? = LocalizedText.fromString("2.00 per L")
    ): VariationModel =
        VariationModel(
            selected,
            enabled,
            id,
            isDisplayable,
            name,
            price,
            priceBeforeDiscount,
            pricesContentDescription,
            pricePerUnit,
            // Key derived from the id's hash
            id.hashCode()
        )
}
