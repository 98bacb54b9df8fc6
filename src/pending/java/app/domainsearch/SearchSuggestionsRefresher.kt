/*
 * Logs a SERP load for the given ShowContent state, using the feature flags, tracking callbacks
 * and optional instant supplied at construction; it changes no state itself.
 */
package app.domainsearch

import app.domainsearch.SearchEvent.ShowContent
import app.partnerlist.state.FeatureFlags
import core.Optional
import options.Instant
import tracking.TrackingCallbacks
import tracking.logSerpLoad

class SearchSuggestionsRefresher(
    private val featureFlags: FeatureFlags,
    private val callbacks: TrackingCallbacks,
    private val instant: Optional<Instant>
) {
    suspend operator fun invoke(state: ShowContent) {
        logSerpLoad(state, featureFlags, callbacks, instant)
    }
}
