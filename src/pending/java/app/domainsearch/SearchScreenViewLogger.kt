/*
 * Logs a location-selected user interaction for a ChangeLocation event, passing the new location,
 * the tenant taken from the current ShowContent and the snowplowEnabled feature flag.
 */
package app.domainsearch

import app.domainsearch.SearchEvent.ShowContent
import app.partnerlist.state.FeatureFlags
import tracking.TrackingCallbacks
import tracking.logLocationSelected

class SearchScreenViewLogger(
    private val callbacks: TrackingCallbacks,
    private val featureFlags: FeatureFlags
) {
    suspend operator fun invoke(changeLocation: ChangeLocation, state: ShowContent) {
        logLocationSelected(callbacks.logUserInteraction, featureFlags.snowplowEnabled, changeLocation.location, state.tenant)
    }
}
