/*
 * Builds the domain search screen state machine from its dependencies and turns domain state into
 * the displayed view state. The factory only forwards its arguments: search calls by postal code
 * or slug, by coordinates, by text and for suggestions, plus banners, drone delivery lookup,
 * recent-search persistence, tracking, language, geolocator, prompts, time and storage.
 * updateDisplayState converts a DomainSearchScreenState with toViewState, compares it with the
 * current snapshot and picks noChange, mutate or override. isSameDisplayStateKind decides between
 * the last two by comparing the Loading, ShowContent and ShowError subtypes.
 */
package app.domainsearch

import app.address.AddressAlert
import app.address.RecentSearch
import app.api.ApiError
import app.common.Optional
import app.common.Result
import app.coroutines.CoroutineDispatchers
import app.partnerlist.state.AppLanguage
import app.partnerlist.state.BuildType
import app.partnerlist.state.DroneDeliveryInfo
import app.partnerlist.state.FeatureFlags
import app.partnerlist.state.PromoBanner
import app.partnerlist.state.SearchFilters
import app.partnerlist.state.SuggestionsInput
import app.prompts.Prompt
import app.restaurant.PartnerUniqueName
import app.search.state.SearchViewState
import app.search.state.toViewState
import app.storage.KeyValueRepository
import com.freeletics.flowredux.dsl.ChangedState
import com.freeletics.flowredux.dsl.State
import com.renvalio.serp.shared.api.model.restaurantsearch.ApiRestaurantSearchResponse
import com.renvalio.serp.shared.api.model.suggestionsearch.ApiSuggestionSearchResponse
import com.renvalio.serp.shared.api.model.textsearch.ApiTextSearchResponse
import geolocation.Geolocator
import kotlinx.coroutines.flow.Flow
import options.ConversationId
import options.FulfilmentType
import options.IncludeTestPartners
import options.Instant2
import options.Location
import options.Platform
import options.SearchMetadata
import options.SearchQuery
import options.SearchRequestKey
import options.Tenant
import options.UnifiedTopRankEnabled
import options.UseLocationSlug
import tracking.TrackingCallbacks

/**
 * Arguments go to DomainSearchScreenStateMachine by position, and performPromptsCall is passed
 * right after getGeolocator rather than last as in this parameter list, so reordering either list
 * changes which value lands in which constructor slot. The two restaurant search calls differ only
 * in that the postal code or slug variant also takes UseLocationSlug.
 */
fun createDomainSearchScreenStateMachine (
    state: DomainSearchScreenState,
    featureFlags: FeatureFlags,
    buildType: BuildType,
    locationTooltip: Optional<AddressAlert>,
    recentSearch: Optional<RecentSearch>,
    performRestaurantSearchApiCallUsingPostalCodeOrLocationSlug: suspend (
        Location.PostalCodeOrSlug,
        FulfilmentType,
        Tenant,
        Platform,
        SearchFilters,
        ConversationId,
        UseLocationSlug,
        IncludeTestPartners,
        UnifiedTopRankEnabled
    ) -> Result<ApiError, Pair<ApiRestaurantSearchResponse, SearchMetadata>>,
    performRestaurantSearchApiCallUsingLatLng: suspend (
        Location.Coordinates,
        FulfilmentType,
        Tenant,
        Platform,
        SearchFilters,
        ConversationId,
        IncludeTestPartners,
        UnifiedTopRankEnabled
    ) -> Result<ApiError, Pair<ApiRestaurantSearchResponse, SearchMetadata>>,
    performTextSearchApiCall: suspend (
        SearchQuery,
        Location.Coordinates,
        Tenant,
        Platform,
        ConversationId,
        IncludeTestPartners
    ) -> Result<ApiError, Pair<ApiTextSearchResponse, SearchMetadata>>,
    performSuggestionSearchApiCall: suspend (
        Tenant,
        SuggestionsInput,
        Location.Coordinates,
        FulfilmentType,
        Platform
    ) -> Result<ApiError, ApiSuggestionSearchResponse>,
    fetchPromotionBanners: suspend (Tenant) -> Result<Unit, List<PromoBanner>>,
    getPartnersWithDroneDelivery: suspend () -> Map<PartnerUniqueName, DroneDeliveryInfo>,
    persistRecentSearch: suspend (RecentSearch) -> Unit,
    tracking: TrackingCallbacks,
    getAppLanguage: () -> Flow<AppLanguage>,
    getGeolocator: () -> Geolocator,
    currentTime: Optional<Instant2>,
    currentTimeZone: Optional<SearchRequestKey>,
    keyValueRepository: KeyValueRepository,
    coroutineDispatchers: CoroutineDispatchers,
    performPromptsCall: () -> Optional<Prompt>
) = DomainSearchScreenStateMachine(
    state,
    featureFlags,
    buildType ,
    locationTooltip,
    recentSearch,
    performRestaurantSearchApiCallUsingPostalCodeOrLocationSlug,
    performRestaurantSearchApiCallUsingLatLng,
    performTextSearchApiCall,
    performSuggestionSearchApiCall,
    fetchPromotionBanners,
    getPartnersWithDroneDelivery,
    persistRecentSearch,
    tracking,
    getAppLanguage,
    getGeolocator,
    performPromptsCall,
    currentTime,
    currentTimeZone,
    keyValueRepository,
    coroutineDispatchers
)

/**
 * Takes the current FlowRedux state and the latest domain state and returns the change to apply to
 * the displayed SearchViewState.
 */
fun updateDisplayState(
    state: State<SearchViewState>,
    searchScreenState: DomainSearchScreenState
): ChangedState<SearchViewState> {
    // The view state is derived entirely from the domain state; the old snapshot is used only for
    // the comparisons below.
    val newDisplayState = toViewState(searchScreenState)

    // Compared with ==, so an unchanged screen yields noChange instead of emitting an equal copy.
    if (state.snapshot == newDisplayState) return state.noChange()

    // A display state of the same kind is mutated, a different kind replaces it.
    return if (isSameDisplayStateKind(state.snapshot, newDisplayState)) {
        // FlowRedux mutate is for updates within one state class; the lambda ignores the old value
        // and returns the new state whole.
        state.mutate { newDisplayState }
    } else {
        // Kind changed, for example Loading to ShowContent, so override marks a move to another
        // state class.
        state.override { newDisplayState }
    }
}

/**
 * True only for Loading with Loading, ShowContent with ShowContent or ShowError with ShowError; &&
 * binds tighter than ||, so each pair is checked as a unit. Any other pairing, including any
 * further SearchViewState subtype on either side, gives false and leads to override.
 */
private fun isSameDisplayStateKind(
    oldDisplayState: SearchViewState,
    newDisplayState: SearchViewState
) = oldDisplayState is SearchViewState.Loading && newDisplayState is SearchViewState.Loading ||
        oldDisplayState is SearchViewState.ShowContent && newDisplayState is SearchViewState.ShowContent ||
        oldDisplayState is SearchViewState.ShowError && newDisplayState is SearchViewState.ShowError
