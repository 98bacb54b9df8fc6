/*
 * Side effect for the Loading state of the domain search screen: it starts a performance timer,
 * then logs the deeplink location, and returns no new state. Both steps read only the
 * constructor's tracking callbacks and flags plus fields of the given state.
 */
package app.domainsearch

import com.renvalio.serp.shared.fp.mapOrDefault
import com.renvalio.serp.shared.fp.model.Option
import com.renvalio.serp.shared.state.model.FeatureFlags
import options.Instant2
import app.search.SearchRequestFactory
import com.renvalio.serp.shared.tracking.Tracking
import tracking.TrackingTimer
import com.renvalio.serp.shared.tracking.logDeeplinkLocation

class CacheableLoadEffect(
    private val trackingCallbacks: Tracking,
    private val lastApiCallInstant: Option<Instant2>,
    private val featureFlags: FeatureFlags
) {
    suspend operator fun invoke(state: DomainSearchScreenState.Loading) {
        // The search tag is the last API call instant when one is present, and the request
        // factory's default tag when the option is empty.
        TrackingTimer.startTimer(
            identifier = "serp cacheable load$",
            startPerformanceTimer = trackingCallbacks.startPerformanceTimer,
            searchTag = lastApiCallInstant.mapOrDefault(
                default = SearchRequestFactory.defaultSearchTag,
                transform = { it }
            )
        )

        logDeeplinkLocation(
            logUserInteraction = trackingCallbacks.logUserInteraction,
            snowplowEnabled = featureFlags.snowplowEnabled,
            location = state.location,
            locationFromDeeplink = state.locationFromDeeplink,
            tenant = state.tenant
        )
    }
}
