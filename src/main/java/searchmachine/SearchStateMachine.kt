/*
 * Runs the search screen as a flow. Two MutableStateFlows hold its inputs: the place being
 * searched and the latest dish-search text. dispatch only writes to them. viewStates combines the
 * place with the app language and, through transformLatest, runs one pass per change: a Loading
 * state, the restaurant search plus the optional dish search, then ShowContent or ShowError. After
 * content it keeps collecting the typed text, so each pass stays alive until the next place or
 * language change cancels it and starts over. Recent-search saving, metrics, timers and error logs
 * all happen inside that pass.
 */
package searchmachine

import app.address.AddressAlert
import app.display.DisplayTextSearchData
import app.display.DisplayTextSearchSuggestionsData
import app.domainsearch.SearchAction
import app.partnerlist.sponsored.SponsoredCarouselIds
import app.partnerlist.state.AppLanguage
import app.partnerlist.state.BuildType
import app.partnerlist.state.DeliveryCollectionToggleMode
import app.partnerlist.state.ErrorSource
import app.partnerlist.state.FeatureFlags
import app.partnerlist.state.FormattedSearchAddress
import app.partnerlist.state.HttpErrorCode
import app.partnerlist.state.OneShotEvent
import app.partnerlist.state.SuggestionsInput
import app.partnerlist.state.TextSearchUserInput
import app.restaurant.PartnerUniqueName
import app.restaurant.mapping.mapRestaurants
import app.search.state.SearchViewState
import app.search.toRestaurants
import clock.TimeZoneId
import domainsearch.SearchSubmitted
import domainsearch.TextSearchChanged
import clock.Timestamp
import com.renvalio.location.api.model.domain.RecentSearch
import com.renvalio.serp.shared.api.model.restaurantsearch.ApiOffers
import com.renvalio.serp.shared.api.model.textsearch.ApiTextSearchRestaurant
import either.Either
import errors.SearchError
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import optional.Optional
import options.BrandedExperienceEnabled
import options.IncludeTestPartners
import options.Location
import options.SearchQuery
import options.Tenant
import options.UnifiedTopRankEnabled
import options.UseLocationSlug
import prompts.model.TenantPromptsConfig
import prompts.resolveSmartSearchPrompts
import search.RestaurantSearchParameters
import searchcalls.BrazeBannersCall
import searchcalls.RestaurantSearchCall
import searchcalls.RestaurantSearchLatLngCall
import searchcalls.SuggestionSearchCall
import searchcalls.TextSearchCall
import sortmodel.SortingType
import tracking.ErrorDetails
import tracking.ErrorType
import tracking.MetricEvent
import trackingmodel.ExperimentKey
import com.renvalio.serp.shared.state.model.ExperimentVariant
import tracking.PerformanceTimerEvent
import tracking.Tracking
import java.time.Clock
import java.time.format.DateTimeFormatter

/**
 * The search screen's state machine. It starts from a location, its formatted address, delivery or
 * collection and an optional text (dish) search; when its view states are collected it searches the
 * restaurants there (around the point, or of the postcode or location slug) in the app's language,
 * keeping to those serving a dish that matches the text search, and shows them or the search's
 * error. A submitted text search ([SearchSubmitted]) or a change of the app's language searches
 * again; each list shown is handed to [suspendSaveRecentSearch]. Text typed in the dish search
 * ([TextSearchChanged]) shows its suggestions over the list. Unless the search answer's banners are
 * used, the list's promotion banners come from Braze ([brazeBannersCall]).
 */
class SearchStateMachine(
    location: Location,
    formattedSearchAddress: FormattedSearchAddress,
    deliveryCollectionToggleMode: DeliveryCollectionToggleMode,
    textSearchQuery: Optional<SearchQuery>,
    private val tenant: Tenant,
    private val appLanguage: AppLanguage,
    private val featureFlags: FeatureFlags,
    private val buildType: BuildType,
    private val locationTooltip: Optional<AddressAlert>,
    private val recentSearch: Optional<RecentSearch>,
    private val productSearchRestaurantCall: RestaurantSearchCall,
    private val restaurantSearchLatLngCall: RestaurantSearchLatLngCall,
    private val textSearchCall: TextSearchCall,
    private val suggestionSearchCall: SuggestionSearchCall,
    private val suspendSaveRecentSearch: suspend (SearchViewState) -> Unit,
    private val trackingCallbacks: Tracking,
    private val locationRepositoryCallback: () -> Flow<AppLanguage>,
    private val performTenantPromptsConfigCall: () -> Optional<TenantPromptsConfig>,
    private val brazeBannersCall: BrazeBannersCall,
    private val userProperties: () -> Map<ExperimentKey, ExperimentVariant>,
    private val clock: Clock = Clock.systemDefaultZone(),
) : statemachine.StateMachine, serpmachine.SerpStateMachine {

    /** The machine's view states, as the search screen's sheets read them. */
    override val states: Flow<SearchViewState> get() = viewStates()

    /**
     * Everything a search pass depends on apart from the language. It is a data class held in a
     * StateFlow, so setting an equal Place emits nothing and starts no new search.
     */
    private data class Place(
        val location: Location,
        val formattedSearchAddress: FormattedSearchAddress,
        val mode: DeliveryCollectionToggleMode,
        val textSearchQuery: Optional<SearchQuery>,
    )

    /**
     * The latest dish-search text. It is null until the first TextSearchChanged and is filtered
     * out, so no suggestions are fetched before anything is typed. It keeps its value across
     * searches, so a later content state is given suggestions for the last text at once.
     */
    private val typed = MutableStateFlow<TextSearchUserInput?>(null)

    /**
     * Seeded from the constructor. Only dispatch of SearchSubmitted changes it, and only its text
     * search query.
     */
    private val place = MutableStateFlow(Place(location, formattedSearchAddress, deliveryCollectionToggleMode, textSearchQuery))

    /**
     * onStart gives combine a language straight away, so the first search need not wait for the
     * repository. distinctUntilChanged then drops a repeat of that same language, so it does not
     * start a second search. transformLatest cancels a running pass, including a suspended
     * suggestion collection, when either input changes.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    override fun viewStates(): Flow<SearchViewState> =
        combine(place, locationRepositoryCallback().onStart { emit(appLanguage) }.distinctUntilChanged()) { place, language -> place to language }
            .transformLatest { (place, language) ->
                emit(SearchViewState.Loading(place.formattedSearchAddress, place.mode))
                // Built once per pass and reused for the restaurant search, the dish search and
                // every suggestion call, so they share mode, tenant and language.
                val parameters = parameters(place, language)
                val (shown, point) = search(place, parameters)
                // Emitted before the recent search is saved, so the list is shown without waiting
                // on the save.
                emit(shown)
                if (shown is SearchViewState.ShowContent) {
                    // Only content states are saved; error states are not.
                    suspendSaveRecentSearch(shown)
                    // What is typed in the dish search brings its suggestions around the searched point.
                    if (point != null) {
                        // typed is a StateFlow and never completes, so this collect holds the pass
                        // open until transformLatest cancels it. With no point, for example a
                        // postcode search whose answer has no location, no suggestions are shown.
                        typed.filterNotNull().collect { input ->
                            val suggestions = (suggestionSearchCall(input, point, parameters) as? Either.Right)?.value.orEmpty()
                            // Each input replaces the previous suggestions, while the restaurant
                            // list stays the one just found.
                            emit(shown.copy(textSearchSuggestionsData = DisplayTextSearchSuggestionsData(true, input, SuggestionsInput(input.value), suggestions)))
                        }
                    }
                }
            }

    /**
     * Only writes state; the search itself runs in the collector of viewStates. Actions other than
     * these two change nothing.
     */
    override suspend fun dispatch(action: SearchAction) {
        when (action) {
            is SearchSubmitted -> place.update { it.copy(textSearchQuery = Optional.Some(action.query)) }
            is TextSearchChanged -> typed.value = action.input
        }
    }

    /**
     * Test partners are included only in DEBUG builds.
     */
    private fun parameters(place: Place, language: AppLanguage) = RestaurantSearchParameters(
            serviceType = place.mode,
            tenant = tenant,
            language = language,
            verticalNavigationVariant = featureFlags.verticalNavigationVariant,
            includeTestPartners = IncludeTestPartners(buildType == BuildType.DEBUG),
            useLocationSlug = UseLocationSlug(featureFlags.useLocationSlug),
            unifiedTopRankEnabled = UnifiedTopRankEnabled(featureFlags.unifiedTopRankEnabled),
            brandedExperienceEnabled = BrandedExperienceEnabled(featureFlags.brandedExperienceEnabled),
        )

    /** The search's view state, with the point it searched around when the answer gives one. */
    private suspend fun search(place: Place, parameters: RestaurantSearchParameters): Pair<SearchViewState, Location.LatLng?> {
        var point: Location.LatLng? = null
        // The timer spans the whole pass up to the view state: restaurant search, dish search,
        // Braze banners and mapping, on error as well as on success.
        val timer = PerformanceTimerEvent("serp_search")
        trackingCallbacks.startPerformanceTimer(timer)
        // The call is chosen by the place's kind: a point goes to the LatLng search, a postcode to
        // the postcode one.
        val answer = when (val location = place.location) {
            is Location.LatLng -> restaurantSearchLatLngCall(location, parameters)
            is Location.PostalCode -> productSearchRestaurantCall(location, parameters)
        }
        val shown = when (answer) {
            is Either.Left -> showError(place, answer.value)
            is Either.Right -> {
                val (response, _) = answer.value
                // The point is the place's own when it is a LatLng, otherwise the location the
                // answer's metadata gives, if any. It stays set even if the dish search later
                // fails.
                point = (place.location as? Location.LatLng)
                    ?: response.metadata.location?.let { Location.LatLng(it.latitude, it.longitude) }
                val textSearchQuery = place.textSearchQuery
                // No query or no point means no dish search and an empty match list. A failed dish
                // search turns the whole pass into an error even though restaurants were found.
                val dishes: Either<SearchError, List<ApiTextSearchRestaurant>> = when {
                    textSearchQuery !is Optional.Some -> Either.Right(emptyList())
                    point == null -> Either.Right(emptyList())
                    else -> when (val found = textSearchCall(textSearchQuery.value, point!!, parameters)) {
                        is Either.Left -> found
                        is Either.Right -> Either.Right(found.value.restaurants)
                    }
                }
                when (dishes) {
                    is Either.Left -> showError(place, dishes.value)
                    is Either.Right -> {
                        // With a text query, restaurants with no matching products are dropped.
                        // For example, 12 found with 3 matching leaves 3, and the metric then
                        // counts 3; without a query all are kept. The metric maps each experiment
                        // key's value to its variant's value and adds a restaurants count. The
                        // clock's instant and zone feed the conversion, so a fixed Clock makes it
                        // repeatable.
                        val restaurants = toRestaurants(
                            response.metadata, response.restaurants, response.deliveryFees, dishes.value, response.promotedPlacement,
                            emptySet<PartnerUniqueName>(), Timestamp(DateTimeFormatter.ISO_INSTANT.format(clock.instant())),
                            TimeZoneId(clock.zone.id), place.mode.toBoolean(), featureFlags.unifiedTopRankEnabled,
                            response.offers ?: ApiOffers(emptyMap()),
                        ).let { found -> if (textSearchQuery is Optional.Some) found.filter { it.textSearchProducts.isNotEmpty() } else found }
                        // The results' metric carries the user's experiments and their variants.
                        trackingCallbacks.logMetric(
                            MetricEvent("Search", "RestaurantsShown", userProperties().entries.associate { it.key.value to it.value.value } + ("restaurants" to restaurants.size)),
                        )
                        // Braze is asked only when the flag is off; with the flag on, the list
                        // gets no promotion banners here.
                        val promoBanners = if (featureFlags.promoBannersFetchedFromSearchApiEnabled) emptyList() else brazeBannersCall(tenant)
                        showContent(place, textSearchQuery, mapRestaurants(restaurants, SponsoredCarouselIds(emptyMap())), promoBanners)
                    }
                }
            }
        }
        // Stopped after either outcome has been built.
        trackingCallbacks.stopPerformanceTimer(timer)
        // On errors the point may still be set; viewStates only uses it for content states.
        return shown to point
    }

    /**
     * Builds the list state with no verticals, carousels or filters, best-match sort, suggestions
     * hidden and no sponsored placements. The text search shows as active exactly when a query is
     * present.
     */
    private fun showContent(place: Place, textSearchQuery: Optional<SearchQuery>, restaurants: List<app.display.DisplayRestaurant2>, promoBanners: List<app.partnerlist.state.PromoBanner>) = SearchViewState.ShowContent(
        formattedSearchAddress = place.formattedSearchAddress,
        deliveryCollectionToggleMode = place.mode,
        selectedPartners = restaurants,
        verticals = emptyList(),
        carousels = emptyList(),
        carouselFilters = emptyList(),
        applicableFilters = emptyList(),
        refineFilters = emptyList(),
        selectedHiddenFilters = emptyList(),
        sortingType = SortingType.BEST_MATCH,
        textSearchData = DisplayTextSearchData(textSearchQuery is Optional.Some, textSearchQuery),
        textSearchSuggestionsData = DisplayTextSearchSuggestionsData(false, TextSearchUserInput(""), SuggestionsInput(""), emptyList()),
        promoBanners = promoBanners,
        promoBannerModal = Optional.NONE,
        promoBannerModalFetchedFromSearchApi = Optional.NONE,
        isPartnerListRefreshing = false,
        isSearchResultsInfoDialogActivated = false,
        sortByBottomSheetActivated = false,
        locationTooltip = locationTooltip,
        scrollToOtherCategories = OneShotEvent.empty(),
        newFiltersOrSortingApplied = OneShotEvent.empty(),
        navigationTarget = OneShotEvent.empty(),
        smartSearchPrompts = resolveSmartSearchPrompts(featureFlags.isSmartSearchPromptFeatureEnabled, performTenantPromptsConfigCall),
        recentSearch = recentSearch,
    )

    /**
     * Every error is logged as ErrorType.OTHER with its message. The screen's error category
     * follows the error kind, and only an API error carries an HTTP code.
     */
    private fun showError(place: Place, error: SearchError): SearchViewState {
        val message = when (error) {
            is SearchError.ApiError -> error.message
            is SearchError.NetworkError -> error.exception.message
            is SearchError.UnknownError -> error.exception.message
        }
        trackingCallbacks.logError(ErrorDetails(message, ErrorType.OTHER))
        return SearchViewState.ShowError(
            formattedSearchAddress = place.formattedSearchAddress,
            deliveryCollectionToggleMode = place.mode,
            errorType = when (error) {
                is SearchError.ApiError -> ErrorSource.SERVER
                is SearchError.NetworkError -> ErrorSource.NETWORK
                is SearchError.UnknownError -> ErrorSource.OTHER
            },
            httpErrorCode = if (error is SearchError.ApiError) Optional.Some(HttpErrorCode(error.code)) else Optional.NONE,
        )
    }
}
