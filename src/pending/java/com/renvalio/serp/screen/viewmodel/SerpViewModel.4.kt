package com.renvalio.serp.screen.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.brand.CountryCode
import app.partnerlist.state.SuggestionsInput
import app.restaurant.DishSearchResponse
import app.restaurant.Filter
import app.restaurant.RestaurantId
import app.restaurant.Sponsored
import app.restaurant.VerticalId
import app.serp.model.PlaceholderContent
import com.renvalio.analytics.tracker.JetEventTracker
import com.renvalio.experiment.fullstack.LocationProximityWarningFeature
import com.renvalio.location.api.model.domain.RecentSearch
import com.renvalio.serp.proximitywarning.composable.TooltipKind
import com.renvalio.serp.screen.model.models.data.Restaurant
import com.renvalio.serp.screen.model.models.displaydata.DisplayRestaurant
import com.renvalio.serp.screen.model.network.api.DishSearchSuggestionsService
import device.id.toLowerCaseName
import dishsearch.DishSearchFailure
import either.Either
import either.left
import either.right
import com.renvalio.serp.screen.viewmodel.TrackEventReference
import extensions.fold
import extensions.orDefault
import extensions.toOptional
import features.FeatureFlagChecker
import features.RefineFilterShortcutsFeature
import features.UserPreferences
import app.search.mapper.FiltersStore
import functional.Optional
import functional.Result
import locale.AppLocaleManager
import locale.AppLocaleMapper
import logging.SearchKibanaLogger
import options.Language
import options.Location
import options.Tenant
import performance.PerformanceLogger
import proximity.ProximityChecker
import restaurantlist.RestaurantListView
import restaurantlist.verticalSelectionFor
import restaurantnavigation.GoToRestaurantScreenInput
import search.NavigationEvent
import search.SearchQuery
import search.SortOrder
import serp.model.BackendLatLng
import serp.model.CarouselData
import serp.model.PromotedEntry
import serp.model.SuggestionsState
import serp.model.Vertical
import serpstate.FilterSummary
import serpstate.PromotedPlacementState
import shortcuts.FilterShortcuts
import threading.CoroutineDispatchers
import tracking.TrackingHandler
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class SerpViewModel(
    val serpEventLogger: RestaurantListView,
    val jetEventTracker: JetEventTracker,
    private val searchKibanaLogger: SearchKibanaLogger,
    private val performanceLogger: PerformanceLogger,
    val countryCode: CountryCode,
    private val dishSearchSuggestionsService: DishSearchSuggestionsService,
    val snowplowEventsFeature: FeatureFlagChecker,
    private val refineFilterShortcutsFeature: RefineFilterShortcutsFeature,
    private val textSearchCardFeature: UserPreferences,
    private val appLocaleManager: AppLocaleManager,
    private val dispatchers: CoroutineDispatchers,
    private val locationProximityWarningFeature: LocationProximityWarningFeature,
    private val promotedPlacementState: PromotedPlacementState,
    private val getGoToRestaurantScreenEventUseCase: (GoToRestaurantScreenInput, Boolean, String) -> NavigationEvent,
    private val isAnyFilterAppliedUseCase: (FilterSummary) -> Boolean,
    private val fetchSuggestionsUseCase: suspend (
        SuggestionsInput,
        Optional<Location.LatLng>,
        Tenant,
        DishSearchSuggestionsService,
        Boolean,
        PerformanceLogger,
        SearchKibanaLogger,
        Language
    ) -> Result<DishSearchFailure, DishSearchResponse>,
    private val sponsoredLabelUseCase: (
        List<Restaurant>,
        Sponsored,
        VerticalId,
        String,
        SortOrder,
        Boolean
    ) -> nC.j_2<List<Restaurant>>,
    private val filtersStore: FiltersStore
) : ViewModel() {

    private var searchQuery: SearchQuery? = null
    private var searchAddress: String? = null
    // These lateinit fields must be assigned before createSerpResult,
    // createSerpResultForLoadingOrErrorState, applySponsoredToPartners or
    // buildGoToRestaurantScreenEvent runs. Reading one unassigned throws
    // UninitializedPropertyAccessException.
    private lateinit var selectedVerticalId: Optional<VerticalId>
    private lateinit var verticals: List<Vertical>
    private lateinit var carouselData: List<CarouselData>
    private var filterByNameQuery: String? = null
    private lateinit var conversationId: String
    private lateinit var sortingTypeCurrent: SortOrder
    private lateinit var dishSearchQuery: String
    private lateinit var dishSearchUserInput: String
    private lateinit var newFiltersOrSortingApplied: NewFiltersOrSortingState
    private var isDeliveryToggleSelected = false
    private var dishSearchActivated: Boolean = false
    private var dishSearchSuggestionsActivated: Boolean = false
    private var isRestaurantListRefreshing: Boolean = false
    private var localCuisineOrRestaurantSearchHasFocus: Boolean = false
    private var searchResultsInfoDialogDisplayed: Boolean = false
    // Queries pushed here feed createDishSearchSuggestionsFlow. The empty start value maps to an
    // empty suggestion list.
    private val dishSearchQueries =
        MutableStateFlow<String>("")

    private var shouldCheckProximityWarning = false
    private lateinit var selectedLocationTooltipType: Optional<TooltipKind>
    private var alternativeSearchLocationForTooltipCta: RecentSearch? = null
    private var placeholderData: PlaceholderContent? = null

    // With no dish search query the filters are returned unchanged. Otherwise each filter keeps
    // only the options whose ids appear among the dish search results. Duplicate ids collapse, and
    // the filter's own option order is kept. Example: options [a, b, c] and results [b, c, d] give
    // [b, c]. Null results count as an empty set, which empties every filter's options.
    private fun adjustFiltersToDishSearchResults(
        filters: List<Filter>,
        dishSearchRestaurants: List<PromotedEntry>?,
        dishSearchQuery: String
    ): List<Filter> {
        return if (dishSearchQuery.isEmpty()) filters
        else {
            val dishSearchRestaurantIds = dishSearchRestaurants?.map { promotedEntry ->
                promotedEntry.id
            }?.toSet() ?: setOf()
            filters.map { filter ->
                val filterRestaurantIds = filter.options
                    .map { option -> option.id }.toSet()
                val adjustedFilterRestaurantIds = filterRestaurantIds
                    .intersect(dishSearchRestaurantIds)
                filter.copy(
                    options = adjustedFilterRestaurantIds.map { adjustedFilterRestaurantId ->
                        RestaurantId(adjustedFilterRestaurantId)
                    }
                )
            }
        }
    }

    @JvmInline
    private value class ImpressionId(val value: String)

    private fun applySponsoredToPartners(
        restaurants: List<Restaurant>,
        sponsored: Sponsored
    ): nC.j_2<List<Restaurant>> {
        /**
         * When no vertical is selected, a default VerticalId is passed rather than skipping the
         * sponsored labelling.
         */
        return sponsoredLabelUseCase(
            restaurants,
            sponsored,
            selectedVerticalId.orDefault(VerticalId("")),
            dishSearchQuery,
            sortingTypeCurrent,
            isDeliveryToggleSelected
        )
    }

    private fun buildGoToRestaurantScreenEvent(
        restaurant: DisplayRestaurant,
        searchQuery: SearchQuery?,
        restaurantPosition: Int,
        isFromCarousel: Boolean,
        isReorderCarousel: Boolean,
        carouselSponsoredTagEnabled: Boolean,
        productId: String,
        auctionId: String
    ): NavigationEvent {
        // The filter count comes from every filter stored for the selected vertical. The selected
        // count comes from getSelectedApplicableFiltersNumber, and the sort name travels with them
        // into the applied-filter check.
        val goToRestaurantScreenInput = GoToRestaurantScreenInput(
            data = restaurant.data,
            displayRestaurant = restaurant,
            searchQuery = searchQuery,
            sortOrder = sortingTypeCurrent,
            restaurantPosition = restaurantPosition,
            verticalSelectionId = verticalSelectionFor(verticals, selectedVerticalId, dishSearchQuery),
            promotedEntries = promotedPlacementState.placement.promotedEntries.orEmpty(),
            dishSearchQuery = dishSearchQuery,
            isAnyFilterApplied = isAnyFilterAppliedUseCase(
                FilterSummary(
                    filterCount = filtersStore.getAllFilters(selectedVerticalId).size,
                    selectedFilterCount = getSelectedApplicableFiltersNumber(),
                    selectedSortOrderName = filterByNameQuery
                )
            ),
            isComingFromCarousel = isFromCarousel,
            isReorderCarousel = isReorderCarousel,
            fulfillmentType = getServiceType(),
            productId = productId,
            auctionId = auctionId,
        )
        // The text search card variant is forwarded so the navigation event reflects the active
        // variant.
        return getGoToRestaurantScreenEventUseCase(
            goToRestaurantScreenInput,
            carouselSponsoredTagEnabled,
            textSearchCardFeature.variant
        )
    }

    // A tooltip kind carried by the search query takes precedence and returns early, so the
    // proximity warning is never set in that run.
    private fun checkLocationTooltipType(l: BackendLatLng?) {
        viewModelScope.launch {
            when (searchQuery?.locationTooltipType) {
                TooltipKind.NEARBY_ADDRESS_CANDIDATE -> {
                    updateAlternativeSearchLocationForTooltipCta(searchQuery?.recentSearch)
                    updateSelectedLocationTooltipType(
                        TooltipKind.NEARBY_ADDRESS_CANDIDATE.toOptional()
                    )
                    return@launch
                }
                TooltipKind.AUTO_SWITCH_WITH_UNDO -> {
                    updateAlternativeSearchLocationForTooltipCta(searchQuery?.recentSearch)
                    updateSelectedLocationTooltipType(
                        TooltipKind.AUTO_SWITCH_WITH_UNDO.toOptional()
                    )
                    return@launch
                }
                else -> {}
            }
            // The proximity check needs the flag armed and coordinates present. Without
            // coordinates the flag stays armed for a later call.
            if (!shouldCheckProximityWarning || l == null) return@launch
            // The flag is cleared before checking, so one arming allows at most one check, even
            // when the location is not within proximity or the feature is off.
            shouldCheckProximityWarning = false
            // The warning is set only when both the proximity test and the feature flag pass.
            // Otherwise the tooltip type is left unchanged.
            if (ProximityChecker.isWithinProximity(
                    Location.LatLng(l.latitude, l.longitude),
                    0.5
                ) && locationProximityWarningFeature.isFeatureEnabledSafe()
            ) {
                updateSelectedLocationTooltipType(
                    TooltipKind.PROXIMITY_WARNING.toOptional()
                )
            }
        }
    }

    // Typed queries wait until input has been still for 1000 ms, and a value equal to the last one
    // is skipped. mapLatest cancels a fetch still running when a newer query arrives, so only the
    // latest query's result reaches the state. Sharing starts eagerly with an empty success, so
    // readers always have a value before any fetch.
    private fun createDishSearchSuggestionsFlow(): StateFlow<Either<DishSearchFailure, DishSearchResponse>> =
        dishSearchQueries
            .debounce(1000)
            .distinctUntilChanged()
            .mapLatest { rawSearchQuery ->
                if (rawSearchQuery.isNotEmpty()) {
                    fetchSuggestionsUseCase(
                        SuggestionsInput(rawSearchQuery),
                        getCurrentSearchLatLng(),
                        Tenant(countryCode.toLowerCaseName()),
                        dishSearchSuggestionsService,
                        isDeliveryToggleSelected,
                        performanceLogger,
                        searchKibanaLogger,
                        Language(AppLocaleMapper.toLanguage(appLocaleManager.getLocale()))
                    ).fold(
                        {
                            // A cancelled fetch, for example one superseded through mapLatest, is
                            // not passed to the error handler. It is still emitted as a failure.
                            if (it is DishSearchFailure.Error &&
                                it.error !is CancellationException
                            )
                                handleNotHttpErrors(it.error)
                            left(it)
                        },
                        {
                            // The result count is logged only for successful fetches.
                            searchKibanaLogger.logResultCount(it.suggestions.size)
                            right(it)
                        }
                    )
                } else {
                    // An empty query makes no request and yields an empty success, which clears
                    // suggestions shown for an earlier query.
                    right(DishSearchResponse(rawSearchQuery = SuggestionsInput(""), suggestions = listOf()))
                }
            }.flowOn(dispatchers.io)
            .stateIn(
                viewModelScope,
                SharingStarted.Eagerly,
                right(
                    value = DishSearchResponse(
                        rawSearchQuery = SuggestionsInput(""),
                        suggestions = emptyList()
                    )
                )
            )

    // The state is built only from the selected applicable filters' result, and that result is
    // unwrapped through n(). The tooltip fields and skeleton state are included here.
    private fun createSerpResult(displayRestaurants: List<DisplayRestaurant>): nC.j_2<FilterData> {
        return getSelectedApplicableFilters().g { selectedCuisineFilters ->
            FilterData(
                restaurantList = displayRestaurants,
                filters = selectedCuisineFilters,
                sortingType = sortingTypeCurrent,
                uiState = getSerpUiState(displayRestaurants),
                sortName = filterByNameQuery,
                promoBanners = getPromoBannersForVertical(verticals, selectedVerticalId),
                searchQuery = searchQuery,
                searchAddress = searchAddress,
                carouselsData = getCarouselsForVertical(carouselData, selectedVerticalId),
                dishSearchActivated = dishSearchActivated,
                dishSearchSuggestionsActivated = dishSearchSuggestionsActivated,
                dishSearchQuery = dishSearchQuery,
                dishSearchUserInput = dishSearchUserInput,
                searchResultsInfoDialogDisplayed = searchResultsInfoDialogDisplayed,
                isRestaurantListRefreshing = isRestaurantListRefreshing,
                localCuisineOrRestaurantSearchHasFocus =
                localCuisineOrRestaurantSearchHasFocus,
                newFiltersOrSortingApplied = newFiltersOrSortingApplied,
                filterShortcutsCarousel = FilterShortcuts.carouselFor(
                    verticals,
                    selectedVerticalId,
                    isFilterShortcutsCarouselEnabled(
                        refineFilterShortcutsFeature.getVariant()
                    )
                ),
                isDeliveryOnly = isDeliveryToggleSelected,
                selectedLocationTooltipType = selectedLocationTooltipType,
                alternativeSearchLocationForTooltipCta = alternativeSearchLocationForTooltipCta,
                skeletonState = placeholderData
            )
        }.n()
    }

    // Loading and error states carry no restaurants, filters or carousels, and all refinement UI
    // is hidden. Tooltip, promo banner and skeleton values are not passed, while search text,
    // sorting and toggle state are kept so they survive the transition.
    private fun createSerpResultForLoadingOrErrorState(): FilterData {
        val serpState = FilterData(
            restaurantList = emptyList(),
            filters = emptyList(),
            sortingType = sortingTypeCurrent,
            uiState = FilterData.RefinementState.HIDE_ALL_REFINEMENT,
            sortName = filterByNameQuery,
            searchQuery = searchQuery,
            searchAddress = searchAddress,
            carouselsData = emptyList(),
            dishSearchActivated = dishSearchActivated,
            dishSearchSuggestionsActivated = dishSearchSuggestionsActivated,
            dishSearchQuery = dishSearchQuery,
            dishSearchUserInput = dishSearchUserInput,
            searchResultsInfoDialogDisplayed = searchResultsInfoDialogDisplayed,
            isRestaurantListRefreshing = isRestaurantListRefreshing,
            localCuisineOrRestaurantSearchHasFocus =
            localCuisineOrRestaurantSearchHasFocus,
            newFiltersOrSortingApplied = newFiltersOrSortingApplied,
            filterShortcutsCarousel = FilterShortcuts.carouselFor(
                verticals,
                selectedVerticalId,
                isFilterShortcutsCarouselEnabled(
                    refineFilterShortcutsFeature.getVariant()
                )
            ),
            isDeliveryOnly = isDeliveryToggleSelected
        )
        return serpState
    }

    // Suggestions are marked active before the focus event is sent. The event goes both to
    // serpEventLogger and through TrackingHandler under the current conversationId. The snowplow
    // flag is read at send time.
    private fun dispatchActiveDishSearchSuggestionsEvent() {
        setDishSearchSuggestionsActivationStatus(true)
        serpEventLogger.trackEvent(FOCUSED_EVENT_TRACKER)
        TrackingHandler.track(
            conversationId,
            TrackEventReference.create(
                { },
                jetEventTracker,
                snowplowEventsFeature.isFeatureEnabled()
            )
        )
    }

    companion object {
        /**
         * This is the event name sent when the suggestion field gains focus.
         */
        private const val FOCUSED_EVENT_TRACKER = "start"

        /**
         * The current query, the latest suggestion result and the focus flag are bundled into one
         * state.
         */
        private fun dishSearchSuggestionsState(
            dishSearchQuery: String,
            suggestionResult: Either<DishSearchFailure, DishSearchResponse>,
            hasFocus: Boolean
        ): SuggestionsState {
            return SuggestionsState(
                query = dishSearchQuery,
                suggestionResult = suggestionResult,
                isFocused = hasFocus
            )
        }
    }
}
