/*
 * Formats an amount as money text through the processor; the flag that says whether the default
 * culture currency applies is passed through unchanged.
 */
package restaurantlist.composable

import app.serp.inputprocessor.RestaurantListScreenInputProcessor

internal class MoneyFormatAdapter(
    private val processor: RestaurantListScreenInputProcessor
) {
    operator fun invoke(amount: Double, isDefaultCultureCurrency: Boolean): String {
        return processor.formatMoney(amount, isDefaultCultureCurrency)
    }
}
