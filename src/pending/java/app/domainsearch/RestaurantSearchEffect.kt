/*
 * Performs the partner fetch that moves the domain search screen from Loading to either content or
 * an error state. The class stores the search, storage, tracking and session dependencies. Its
 * invoke reads the app language from the state snapshot, builds a callback for reporting JSON
 * parsing errors, and hands everything to the shared fetch use case as a non-full refresh. The use
 * case's ChangedState is returned as is, so all choices between the three fetchers and the
 * resulting states are made inside that use case.
 */
package app.domainsearch

import app.partners.usecase.fetchPartnersAndSwitchToShowContentOrShowErrorState
import app.restaurant.PartnerUniqueName
import com.freeletics.flowredux.dsl.ChangedState
import com.freeletics.flowredux.dsl.State
import com.renvalio.serp.shared.api.NetworkError
import com.renvalio.serp.shared.api.model.restaurantsearch.ApiRestaurantSearchResponse
import com.renvalio.serp.shared.api.model.textsearch.ApiTextSearchResponse
import com.renvalio.serp.shared.coroutines.CoroutineDispatchers
import com.renvalio.serp.shared.fp.createParsingErrorsCallback
import com.renvalio.serp.shared.fp.model.Option
import com.renvalio.serp.shared.fp.model.Result
import app.partnerlist.state.BuildType
import com.renvalio.serp.shared.state.model.FeatureFlags
import app.partnerlist.state.SearchFilters
import app.partnerlist.state.SearchResultItem
import com.renvalio.serp.shared.state.model.SmartSearchPrompt
import com.renvalio.serp.shared.state.model.StatusCheck
import com.renvalio.serp.shared.storage.KeyValueRepository
import tracking.SerpMetrics
import com.renvalio.serp.shared.tracking.Tracking
import options.ConversationId
import options.DeliveryCollectionToggleMode
import options.FulfilmentType
import options.IncludeTestPartners
import options.Instant2
import options.Location
import options.SearchQuery
import options.SearchRequestKey
import options.Tenant
import options.UnifiedTopRankEnabled
import options.UseLocationSlug
import options.BrandedExperienceEnabled

/**
 * Three fetch functions cover postal-code, coordinate and text searches, and each returns either a
 * NetworkError or the API response paired with a ConversationId. Only the postal-code fetch takes
 * a UseLocationSlug, and the text search takes neither a FulfilmentType nor SearchFilters.
 */
class RestaurantSearchEffect(
    private val featureFlags: FeatureFlags,
    private val buildType: BuildType,
    private val keyValueRepository: KeyValueRepository,
    private val fetchRestaurantsByPostalCode: suspend (
        Location.PostalCode,
        FulfilmentType,
        Tenant,
        DeliveryCollectionToggleMode,
        SearchFilters,
        IncludeTestPartners,
        UseLocationSlug,
        UnifiedTopRankEnabled,
        BrandedExperienceEnabled
    ) -> Result<NetworkError, Pair<ApiRestaurantSearchResponse, ConversationId>>,
    private val fetchRestaurantsByLatLng: suspend (
        Location.LatLng2,
        FulfilmentType,
        Tenant,
        DeliveryCollectionToggleMode,
        SearchFilters,
        IncludeTestPartners,
        UnifiedTopRankEnabled,
        BrandedExperienceEnabled
    ) -> Result<NetworkError, Pair<ApiRestaurantSearchResponse, ConversationId>>,
    private val fetchTextSearchResults: suspend (
        SearchQuery,
        Location.LatLng2,
        Tenant,
        DeliveryCollectionToggleMode,
        IncludeTestPartners,
        UnifiedTopRankEnabled
    ) -> Result<NetworkError, Pair<ApiTextSearchResponse, ConversationId>>,
    private val trackingCallbacks: Tracking,
    private val loadSearchItems: suspend () -> Map<PartnerUniqueName, SearchResultItem>,
    private val lastApiCallInstant: Option<Instant2>,
    private val lastSearchRequestKey: Option<SearchRequestKey>,
    private val dispatchers: CoroutineDispatchers,
    private val getSessionToken: () -> String,
    private val smartSearchPromptProvider: () -> Option<SmartSearchPrompt>,
    private val statusCheck: Option<StatusCheck>
) {
    // Returns exactly what the fetch use case returns; any suspension comes from that call.
    suspend operator fun invoke(
        state: State<DomainSearchScreenState.Loading>
    ): ChangedState<DomainSearchScreenState> {
        // The language is read from the Loading state's snapshot at call time. Parsing errors are
        // reported through SerpMetrics and logged with the tracking metric callback.
        val appLanguage = state.snapshot.appLanguage
        // Plain callback; it is converted to a suspending one where it is passed on
        val parsingErrorsCallback = createParsingErrorsCallback(
            reportParsingErrors = SerpMetrics::logMultipleJsonParsingError,
            logMetric = trackingCallbacks.logMetric
        )
        // isFullRefresh is fixed to false for every call from this effect. The options
        // lastApiCallInstant, lastSearchRequestKey and statusCheck may be empty and are passed on
        // without being inspected.
        return fetchPartnersAndSwitchToShowContentOrShowErrorState(
            state = state,
            isFullRefresh = false,
            featureFlags = featureFlags,
            buildType = buildType,
            appLanguage = appLanguage,
            keyValueRepository = keyValueRepository,
            fetchRestaurantsByPostalCode = fetchRestaurantsByPostalCode,
            fetchRestaurantsByLatLng = fetchRestaurantsByLatLng,
            fetchTextSearchResults = fetchTextSearchResults,
            parsingErrorsCallback = parsingErrorsCallback,
            loadSearchItems = loadSearchItems,
            lastApiCallInstant = lastApiCallInstant,
            lastSearchRequestKey = lastSearchRequestKey,
            dispatchers = dispatchers,
            getSessionToken = getSessionToken,
            smartSearchPromptProvider = smartSearchPromptProvider,
            statusCheck = statusCheck
        )
    }
}
