/*
 * Decides whether to show a proximity warning for a coordinate by delegating to
 * shouldShowProximityWarning with the injected dispatcher and a provider of the proximity target,
 * which may yield null.
 */
package app.domainsearch

import dispatchers.CoroutineDispatchers
import core.ProximityTarget
import core.shouldShowProximityWarning
import options.Location

class LocationProximityTooltipCheck(
    private val dispatchers: CoroutineDispatchers,
    private val proximityTarget: () -> ProximityTarget?
) {
    // The distance threshold is left at its default.
    suspend operator fun invoke(latLng: Location.LatLng): Boolean =
        shouldShowProximityWarning(latLng, dispatcher = dispatchers.dispatcher, proximityTarget = proximityTarget)
}
