/*
 * Adapts the tooltip action handler to a suspending function of the tooltip kind, so a caller
 * passes the kind it received straight through unchanged.
 */
package restaurantlist.composable

import app.serp.inputprocessor.RestaurantListScreenInputProcessor
import com.renvalio.serp.proximitywarning.composable.TooltipKind as LocationTooltipType

internal class LocationTooltipActionReference(
    val receiver: RestaurantListScreenInputProcessor,
) : suspend (LocationTooltipType) -> Unit by object : suspend (LocationTooltipType) -> Unit {
    override suspend fun invoke(tooltipKind: LocationTooltipType) {
        receiver.onLocationTooltipActionClicked(tooltipKind)
    }
}
