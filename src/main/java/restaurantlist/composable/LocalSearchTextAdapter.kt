/*
 * Forwards each change of the local cuisine or restaurant search text to the processor through a
 * non-suspend call.
 */
package restaurantlist.composable

import app.serp.inputprocessor.RestaurantListScreenInputProcessor

internal class LocalSearchTextAdapter(
    private val processor: RestaurantListScreenInputProcessor
) {
    operator fun invoke(text: String) {
        processor.onLocalCuisineOrRestaurantSearchTextChanged(text)
    }
}
