/*
 * Forwards a click on an applicable filter to the screen processor, unwrapping the filter id to
 * its id value and passing the vertical and index through unchanged.
 */
package restaurantlist.composable

import app.serp.inputprocessor.RestaurantListScreenInputProcessor
import app.restaurant.VerticalId
import filters.Filter

internal class ApplicableFilterClickAdapter(
    private val processor: RestaurantListScreenInputProcessor
) {
    suspend operator fun invoke(filterId: Filter.FilterId, verticalId: VerticalId, index: Int) {
        processor.onApplicableFilterClicked(filterId.id, verticalId, index)
    }
}
