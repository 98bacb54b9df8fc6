/*
 * Builds the text search suggestions state machine for a screen that is showing content. All
 * arguments are forwarded to the shared suggestions factory without change or checks.
 */
package app.domainsearch

import com.renvalio.serp.shared.api.NetworkError
import com.renvalio.serp.shared.api.model.suggestionsearch.ApiSuggestionSearchResponse
import com.renvalio.serp.shared.fp.model.Option
import com.renvalio.serp.shared.fp.model.Result
import com.renvalio.serp.shared.state.model.FeatureFlags
import app.partnerlist.state.SuggestionsInput
import suggestions.textsearch.TextSearchSuggestionsFactory
import suggestions.textsearch.TextSearchSuggestionsStateMachine
import com.renvalio.serp.shared.tracking.Tracking
import options.DeliveryCollectionToggleMode
import options.FulfilmentType
import options.Instant2
import options.Location
import options.Tenant

object TextSearchSuggestionsStateMachineFactory {
                    /**
                     * fetchSuggestions takes a tenant, the suggestions input, coordinates, a
                     * fulfilment type and the delivery/collection mode, and returns either a
                     * NetworkError or the suggestion response. onSuggestionsCleared is a plain
                     * non-suspending callback that is handed to the created machine.
                     * lastApiCallInstant may be empty.
                     */
                    fun createSuggestionsStateMachine(
        showContent: DomainSearchScreenState.ShowContent,
        fetchSuggestions: suspend (
            Tenant,
            SuggestionsInput,
            Location.LatLng2,
            FulfilmentType,
            DeliveryCollectionToggleMode
        ) -> Result<NetworkError, ApiSuggestionSearchResponse>,
        onSuggestionsCleared: () -> Unit,
        featureFlags: FeatureFlags,
        trackingCallbacks: Tracking,
        lastApiCallInstant: Option<Instant2>
    ): TextSearchSuggestionsStateMachine {
        return TextSearchSuggestionsFactory.createTextSearchSuggestionsStateMachine(
            showContent = showContent,
            fetchSuggestions = fetchSuggestions,
            onSuggestionsCleared = onSuggestionsCleared,
            featureFlags = featureFlags,
            trackingCallbacks = trackingCallbacks,
            lastApiCallInstant = lastApiCallInstant
        )
    }
}
