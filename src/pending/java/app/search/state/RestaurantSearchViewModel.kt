/*
 * Exposes the search screen as a display state machine that hands all search behaviour to a domain
 * state machine built by searchScreenSpec. The constructor's API calls, storage, tracking, clock
 * and dispatcher dependencies go straight to that spec and are used nowhere else here. The
 * starting display state is converted from the same initialState that seeds the domain machine, so
 * both begin from one snapshot. Once running, each domain state the child emits is converted with
 * mapDomainModelsFromSearchScreenStateToDisplayState, and that is the only rule by which this
 * machine's state changes.
 */
package app.search.state

import app.partnerlist.state.AppLanguage
import app.partnerlist.state.BuildType
import app.partnerlist.state.FeatureFlags
import app.partnerlist.state.PromoBanner
import app.partnerlist.state.SearchFilters
import app.partnerlist.state.SearchResultItem
import app.partnerlist.state.SuggestionsInput
import app.restaurant.PartnerUniqueName
import com.freeletics.flowredux.dsl.FlowReduxStateMachine
import com.renvalio.serp.shared.api.model.restaurantsearch.ApiRestaurantSearchResponse
import com.renvalio.serp.shared.api.model.suggestionsearch.ApiSuggestionSearchResponse
import com.renvalio.serp.shared.api.model.textsearch.ApiTextSearchResponse
import com.renvalio.serp.shared.state.statemachine.domain.DomainSearchScreenState
import app.domainsearch.SearchAction
import com.renvalio.serp.shared.state.statemachine.domain.mapDomainModelsFromSearchScreenStateToDisplayState
import com.renvalio.serp.shared.state.statemachine.domain.searchScreenSpec
import common.Optional
import common.Result
import coroutines.CoroutineDispatchers
import errors.ApiError
import geolocation.Geolocator
import kotlinx.coroutines.flow.g_2
import options.BrandedExperienceEnabled
import options.ConversationId
import options.FulfilmentType
import options.IncludeTestPartners
import options.Instant2
import options.Location
import options.RestaurantsPayload
import options.SearchQuery
import options.SearchRequestKey
import options.Tenant
import options.UnifiedTopRankEnabled
import options.UseLocationSlug
import prompts.Prompts
import storage.KeyValueRepository
import tracking.TrackingCallbacks
import userdata.AddressAlert
import userdata.RecentSearch

/**
 * Every dependency below is only forwarded. The suspend calls report failure through Result values
 * (ApiError, or Unit for promotion banners), and this class never inspects those results itself.
 */
class RestaurantSearchViewModel(
    initialState: DomainSearchScreenState,
    featureFlags: FeatureFlags,
    buildType: BuildType,
    locationTooltip: Optional<AddressAlert>,
    recentSearch: Optional<RecentSearch>,
    performRestaurantSearchApiCallUsingPostalCodeOrLocationSlug: suspend (
        finalLatLng: Location.PostalCode,
        fulfilmentType: FulfilmentType,
        tenant: Tenant,
        searchRequestKey: RestaurantsPayload,
        filterOptions: SearchFilters?,
        includeTestPartners: IncludeTestPartners,
        useLocationSlug: UseLocationSlug,
        unifiedTopRankEnabled: UnifiedTopRankEnabled,
        brandedExperienceEnabled: BrandedExperienceEnabled
    )
    -> Result<ApiError, Pair<ApiRestaurantSearchResponse, ConversationId?>>,
    performRestaurantSearchApiCallUsingLatLng: suspend (
        finalLatLng: Location.LatLng2,
        fulfilmentType: FulfilmentType,
        tenant: Tenant,
        searchRequestKey: RestaurantsPayload,
        filterOptions: SearchFilters?,
        includeTestPartners: IncludeTestPartners,
        unifiedTopRankEnabled : UnifiedTopRankEnabled,
        brandedExperienceEnabled: BrandedExperienceEnabled
    )
    -> Result<ApiError, Pair<ApiRestaurantSearchResponse, ConversationId?>>,
    performTextSearchApiCall: suspend (
        query: SearchQuery,
        finalLatLng: Location.LatLng2,
        tenant: Tenant,
        searchRequestKey: RestaurantsPayload,
        includeTestPartners: IncludeTestPartners,
        unifiedTopRankEnabled : UnifiedTopRankEnabled
    )
    -> Result<ApiError, Pair<ApiTextSearchResponse, ConversationId?>>,
    performSuggestionSearchApiCall: suspend (
        tenant: Tenant,
        suggestionsInput: SuggestionsInput,
        finalLatLng: Location.LatLng2,
        fulfilmentType: FulfilmentType,
        requestKey: RestaurantsPayload,
    )
    -> Result<ApiError, ApiSuggestionSearchResponse>,
    fetchPromotionBanners: suspend (Tenant) -> Result<Unit, List<PromoBanner>>,
    getPartnersWithDroneDelivery: suspend () -> Map<PartnerUniqueName, SearchResultItem>,
    persistRecentSearch: suspend (RecentSearch) -> Unit,
    tracking: TrackingCallbacks,
    getAppLanguage: () -> g_2<AppLanguage>,
    performPromptsCall: () -> Optional<Prompts>,
    currentTime: Optional<Instant2>,
    currentTimeZone: Optional<SearchRequestKey>,
    keyValueRepository: KeyValueRepository,
    coroutineDispatchers: CoroutineDispatchers,
    getGeolocator: () -> Geolocator
) : FlowReduxStateMachine<SearchViewState, SearchAction>(
    initialState.toViewState()
) {

    // spec is called during construction so the machine has its single rule set before any
    // collector starts it.
    init {
        // Arguments to searchScreenSpec are positional, and their order differs from the
        // constructor's: getGeolocator moves ahead of currentTime and performPromptsCall goes
        // last. Reordering either list must keep each argument aligned with searchScreenSpec's
        // parameters.
        spec {
            // Every state of this machine is a SearchViewState, so this block matches from the
            // initial state onward and is never left. The child machine is therefore started once
            // and keeps running while the machine is collected, rather than restarting on each new
            // display state.
            inState<SearchViewState> {
                // Runs the domain search state machine and maps its state to the display state
                onEnterStartStateMachine(
                    searchScreenSpec(
                        initialState,
                        featureFlags,
                        buildType,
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
                        currentTime,
                        currentTimeZone,
                        keyValueRepository,
                        coroutineDispatchers,
                        performPromptsCall
                    ),
                    ::mapDomainModelsFromSearchScreenStateToDisplayState
                )
            }
        }
    }
}
