/*
 * Forwards a filter shortcut click to the processor, unwrapping the FilterId to its id value and
 * passing its index unchanged.
 */
package restaurantlist.composable

import app.serp.inputprocessor.RestaurantListScreenInputProcessor
import filters.Filter

internal class FilterShortcutAdapter(
    private val processor: RestaurantListScreenInputProcessor
) {
    suspend operator fun invoke(filterId: Filter.FilterId, index: Int) {
        processor.onFilterShortcutClicked(filterId.id, index)
    }
}
