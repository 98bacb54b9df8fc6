/*
 * Tells the processor that the dish search text field was clicked; this is a suspend call that
 * needs a coroutine.
 */
package restaurantlist.composable

import app.serp.inputprocessor.RestaurantListScreenInputProcessor

internal class DishSearchTextFieldAdapter(
    private val processor: RestaurantListScreenInputProcessor
) {
    suspend operator fun invoke() {
        processor.onDishSearchTextFieldClicked()
    }
}
