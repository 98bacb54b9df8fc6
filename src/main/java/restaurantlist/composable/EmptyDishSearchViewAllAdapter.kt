/*
 * Forwards a click on the view-all-results text shown for an empty dish search to the processor.
 */
package restaurantlist.composable

import app.serp.inputprocessor.RestaurantListScreenInputProcessor

internal class EmptyDishSearchViewAllAdapter(
    private val processor: RestaurantListScreenInputProcessor
) {
    suspend operator fun invoke() {
        processor.onEmptyDishSearchViewAllResultsTextClicked()
    }
}
