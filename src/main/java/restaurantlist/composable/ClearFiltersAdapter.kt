/*
 * Exposes the processor's clear-filters action as a suspend callable, so it must be invoked from a
 * coroutine.
 */
package restaurantlist.composable

import app.serp.inputprocessor.RestaurantListScreenInputProcessor

internal class ClearFiltersAdapter(
    private val processor: RestaurantListScreenInputProcessor
) {
    suspend operator fun invoke() {
        processor.clearFiltersAction()
    }
}
