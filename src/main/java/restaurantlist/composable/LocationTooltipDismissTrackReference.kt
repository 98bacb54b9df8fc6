/*
 * Forwards each tooltip kind to the dismiss tracking call; unlike the dismissal handler it is not
 * suspending, so it runs outside a coroutine.
 */
package restaurantlist.composable

import app.serp.inputprocessor.RestaurantListScreenInputProcessor
import com.renvalio.serp.proximitywarning.composable.TooltipKind as LocationTooltipType

internal class LocationTooltipDismissTrackReference(
    val receiver: RestaurantListScreenInputProcessor,
) : (LocationTooltipType) -> Unit by object : (LocationTooltipType) -> Unit {
    override fun invoke(tooltipKind: LocationTooltipType) {
        receiver.trackLocationTooltipAlertDismiss(tooltipKind)
    }
}
