/*
 * Wraps the other-filters icon handler as a suspending no-argument function that forwards each
 * call to the input processor.
 */
package restaurantlist.composable

import app.serp.inputprocessor.RestaurantListScreenInputProcessor

internal class OtherFiltersClickReference(
    val receiver: RestaurantListScreenInputProcessor,
) : suspend () -> Unit by object : suspend () -> Unit {
    override suspend fun invoke() {
        receiver.onOtherFiltersIconButtonClicked()
    }
}
