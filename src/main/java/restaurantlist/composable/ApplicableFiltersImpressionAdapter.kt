/*
 * Reports that an applicable filter was shown by passing the unwrapped filter id and its index to
 * the processor's impression tracking.
 */
package restaurantlist.composable

import app.serp.inputprocessor.RestaurantListScreenInputProcessor
import filters.Filter

internal class ApplicableFiltersImpressionAdapter(
    private val processor: RestaurantListScreenInputProcessor
) {
    suspend operator fun invoke(filterId: Filter.FilterId, index: Int) {
        processor.trackApplicableFiltersImpression(filterId.id, index)
    }
}
