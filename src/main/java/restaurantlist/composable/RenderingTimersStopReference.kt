/*
 * Exposes stopping the rendering performance timers as a plain non-suspending no-argument
 * function.
 */
package restaurantlist.composable

import app.serp.inputprocessor.RestaurantListScreenInputProcessor

internal class RenderingTimersStopReference(
    val receiver: RestaurantListScreenInputProcessor,
) : () -> Unit by object : () -> Unit {
    override fun invoke() {
        receiver.stopRenderingPerformanceTimers()
    }
}
