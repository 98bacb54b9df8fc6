/*
 * Adapts the tooltip dismissal handler to a suspending function of the tooltip kind, forwarding
 * each kind unchanged to the input processor on every call.
 */
package restaurantlist.composable

import app.serp.inputprocessor.RestaurantListScreenInputProcessor
import com.renvalio.serp.proximitywarning.composable.TooltipKind as LocationTooltipType

internal class LocationTooltipDismissReference(
    val receiver: RestaurantListScreenInputProcessor,
) : suspend (LocationTooltipType) -> Unit by object : suspend (LocationTooltipType) -> Unit {
    override suspend fun invoke(tooltipKind: LocationTooltipType) {
        receiver.onLocationTooltipDismissed(tooltipKind)
    }
}
