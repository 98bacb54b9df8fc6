/*
 * Gathers everything needed to fetch search results and forwards it to
 * DomainSearchScreenStateMachine.fetchSearchResults, together with the caller's language and the
 * current ShowContent state, returning the state change that call produces. The three network
 * calls are fixed at construction: an address-based restaurant search, a coordinate-based paged
 * search and a query-plus-coordinate text search. Each of them returns either an ApiError or a
 * response paired with a ConversationId. The JSON parsing-error logger is the only dependency
 * built here; all the others pass through unchanged. Optional values such as instant, requestKey
 * and flags are forwarded as they are, so handling their absence is left to the state machine.
 */
package app.domainsearch

import app.domainsearch.SearchEvent.ShowContent
import app.partnerlist.state.AppLanguage
import app.partnerlist.state.BuildType
import app.partnerlist.state.FeatureFlags
import app.partnerlist.state.SearchFilters
import app.partnerlist.state.SearchResultItem
import app.restaurant.PartnerUniqueName
import com.freeletics.flowredux.dsl.ChangedState
import com.freeletics.flowredux.dsl.State
import com.renvalio.serp.shared.api.model.restaurantsearch.ApiRestaurantSearchResponse
import com.renvalio.serp.shared.api.model.textsearch.ApiTextSearchResponse
import core.ApiError
import core.CoroutineDispatchers
import core.KeyValueRepository
import core.Optional
import core.Result
import core.SearchFlags
import core.TextSearchSuggestion
import core.then
import options.BrandedExperienceEnabled
import options.ConversationId
import options.FulfilmentType
import options.IncludeTestPartners
import options.Instant
import options.Location
import options.SearchQuery
import options.SearchRequestKey
import options.SearchToggles
import options.Tenant
import options.UnifiedTopRankEnabled
import options.UseLocationSlug
import tracking.SerpMetrics
import tracking.TrackingCallbacks

/**
 * The restaurant search takes an Address plus an extra UnifiedTopRankEnabled flag, and the paged
 * search takes a LatLng instead. The text search alone takes a SearchQuery and has no filters or
 * slug flag. partnerNames, sessionIdProvider and suggestionsProvider are passed as functions
 * rather than values, so nothing is read from them at construction.
 */
class SearchResultsFetchHandler(
    private val stateMachine: DomainSearchScreenStateMachine,
    private val featureFlags: FeatureFlags,
    private val buildType: BuildType,
    private val keyValueRepository: KeyValueRepository,
    private val restaurantSearch: suspend (
        Location.Address,
        UseLocationSlug,
        Tenant,
        FulfilmentType,
        SearchFilters,
        IncludeTestPartners,
        UnifiedTopRankEnabled,
        SearchToggles,
        BrandedExperienceEnabled
    ) -> Result<ApiError, Pair<ApiRestaurantSearchResponse, ConversationId>>,
    private val pagedSearch: suspend (
        Location.LatLng,
        UseLocationSlug,
        Tenant,
        FulfilmentType,
        SearchFilters,
        IncludeTestPartners,
        SearchToggles,
        BrandedExperienceEnabled
    ) -> Result<ApiError, Pair<ApiRestaurantSearchResponse, ConversationId>>,
    private val textSearch: suspend (
        SearchQuery,
        Location.LatLng,
        Tenant,
        FulfilmentType,
        IncludeTestPartners,
        SearchToggles
    ) -> Result<ApiError, Pair<ApiTextSearchResponse, ConversationId>>,
    private val callbacks: TrackingCallbacks,
    private val partnerNames: suspend () -> Map<PartnerUniqueName, SearchResultItem>,
    private val instant: Optional<Instant>,
    private val requestKey: Optional<SearchRequestKey>,
    private val dispatchers: CoroutineDispatchers,
    private val sessionIdProvider: () -> String,
    private val suggestionsProvider: () -> Optional<TextSearchSuggestion>,
    private val flags: Optional<SearchFlags>
) {
                    // A new parsing-error callback chain over SerpMetrics is built on every call
                    // and wrapped as a suspend function for fetchSearchResults. Only the language
                    // and the state change between calls; every other argument is the one fixed at
                    // construction.
                    suspend operator fun invoke(
                        language: AppLanguage,
                        state: State<ShowContent>,
                    ): ChangedState<SearchEvent> = stateMachine.fetchSearchResults(
                        state,
                        language,
                        featureFlags,
                        buildType,
                        keyValueRepository,
                        restaurantSearch,
                        pagedSearch,
                        textSearch,
                        // The metric callback is bound up front, leaving only the error set open.
                        SuspendingSetCallback(JsonParsingErrorLogger(SerpMetrics).then(callbacks.logMetric)),
                        partnerNames,
                        instant,
                        requestKey,
                        dispatchers,
                        sessionIdProvider,
                        suggestionsProvider,
                        flags
                    )
}
