/*
 * Exposes the search focus-lost handler as a plain non-suspending no-argument function for the
 * input processor.
 */
package restaurantlist.composable

import app.serp.inputprocessor.RestaurantListScreenInputProcessor

internal class SearchFocusLostReference(
    val receiver: RestaurantListScreenInputProcessor,
) : () -> Unit by object : () -> Unit {
    override fun invoke() {
        receiver.onLocalCuisineOrRestaurantSearchFocusLost()
    }
}
