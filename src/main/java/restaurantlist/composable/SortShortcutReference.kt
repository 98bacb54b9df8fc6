/*
 * Wraps the sort shortcut handler as a suspending no-argument function forwarding each call to the
 * input processor.
 */
package restaurantlist.composable

import app.serp.inputprocessor.RestaurantListScreenInputProcessor

internal class SortShortcutReference(
    val receiver: RestaurantListScreenInputProcessor,
) : suspend () -> Unit by object : suspend () -> Unit {
    override suspend fun invoke() {
        receiver.onSortShortcutSelected()
    }
}
