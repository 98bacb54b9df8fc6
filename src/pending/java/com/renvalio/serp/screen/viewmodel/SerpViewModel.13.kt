package com.renvalio.serp.screen.viewmodel

import optional.Optional
import optionutils.OptionalFactory
import featureflags.FeatureFlagChecker
import app.search.mapper.FiltersStore
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import serpmodel.DishSearchResponse
import serpmodel.VerticalId
import com.renvalio.analytics.tracker.JetEventTracker
import com.renvalio.serp.proximitywarning.composable.TooltipKind
import com.renvalio.serp.screen.viewmodel.exception.RefreshRestaurantsException
import com.renvalio.serp.screen.viewmodel.exception.RestaurantChosenException
import com.renvalio.serp.screen.viewmodel.exception.RetrySearchException
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.location.alerts.LocationAlertName
import locationtracking.LocationSnowplowTracker
import restaurantlist.RestaurantListView
import searchlogging.SearchKibanaLogger
import settings.SettingsRepository
import liveevent.LiveEvent
import serp.model.SuggestionsState
import dishsearch.DishSearchError
import functional.Either
import functional.Right
import flipper.ContentFactory
import serpanalytics.ComponentAnalytics
import serpanalytics.DishSearchAnalytics
import serpanalytics.RestaurantAnalytics
import serpevents.*

@HiltViewModel
class SerpViewModel @Inject constructor(
    private val jetEventTracker: JetEventTracker,
    private val serpEventLogger: RestaurantListView,
    private val locationSnowplowTracker: LocationSnowplowTracker,
    private val filtersStore: FiltersStore,
    private val settingsRepository: SettingsRepository,
    private val snowplowEventsFeature: FeatureFlagChecker,
    private val searchKibanaLogger: SearchKibanaLogger,
    dishSearchPackageFacade: DishSearchPackageFacade,
) : ViewModel() {
    // Both null and an empty Optional can occur, and either is passed as it stands to the
    // filtersStore checks in the tracking events.
    var selectedVerticalId: Optional<VerticalId>? = null
    private var dishSearchQuerySource: DishSearchQuerySource? = null

    private var sortingTypeCurrent: SortOrder? = null
    private var newFiltersOrSortingApplied: FiltersState? = null
    private var dishSearchQuery: String? = null
    private var filterByNameQuery: String? = null
    // Cleared only on ResetImpressionsEvent, which lets the same ImpressionId be recorded again
    // after a reset.
    private val sentImpressions = hashSetOf<ImpressionId>()
    private var searchQuery: SearchQuery? = null
    private var isDeliveryToggleSelected = false
    // Starts as the empty string. Because a StateFlow drops a value equal to the current one,
    // repeating the same query does not re-emit.
    private val localCuisineOrRestaurantSearchUserInputFlow = MutableStateFlow<String>("")
    // False until a DeliveryToggleReadyEvent arrives.
    private val _isReadyToAcceptNewIntentState = MutableStateFlow(false)
    private val navigationEventsLiveData = LiveEvent<NavigationEvent>()
    // Every restaurant tap, details and search event carries this id. A new random UUID replaces
    // it on ResetImpressionsEvent, so events after a reset are tied to the new list.
    private var listComponentId: String = UUID.randomUUID().toString()
    private var conversationId: String? = null
    private var textSearchConversationId: String? = null
    // A set of (restaurantId, position) pairs. The same restaurant at the same position is stored
    // once, while the same restaurant at another position is a separate entry.
    private val restaurantsImpressions: HashSet<Pair<Long, Long>> = hashSetOf()

    private fun updatedPassphrase() {
        settingsRepository.putBoolean("include_test_partners", true)
    }

    @Throws(RestaurantChosenException::class, RetrySearchException::class, RefreshRestaurantsException::class)
    fun dispatchUiEvent(event: SerpEvent) {
        when (event) {
            is RestaurantChosenEvent -> {
                invokeAnalyticsForRestaurantChosenEvent(event)
            }

            is RestaurantTapEvent -> {
                // The feature flag is read on every event rather than cached, so a flag change
                // applies from the next event.
                RestaurantAnalytics.trackEvent(
                    event.restaurantId,
                    event.position,
                    listComponentId,
                    conversationId,
                    textSearchConversationId,
                    ContentFactory.create(
                        RESTAURANT_TAP_EVENT,
                        jetEventTracker,
                        snowplowEventsFeature.isFeatureEnabled()
                    )
                )
            }

            is RestaurantTapDetailsEvent -> {
                RestaurantAnalytics.dispatchTrackRestaurantTapDetailsEvent(
                    event.restaurantId,
                    event.position,
                    listComponentId,
                    conversationId,
                    textSearchConversationId,
                    ContentFactory.create(
                        RESTAURANT_TAP_DETAILS_EVENT,
                        jetEventTracker,
                        snowplowEventsFeature.isFeatureEnabled()
                    )
                )
            }

            is RestaurantSearchEvent -> {
                RestaurantAnalytics.dispatchTrackRestaurantSearchEvent(
                    event.restaurantId,
                    event.position,
                    event.query,
                    event.queryType,
                    listComponentId,
                    conversationId,
                    textSearchConversationId,
                    ContentFactory.create(
                        RESTAURANT_SEARCH_EVENT,
                        jetEventTracker,
                        snowplowEventsFeature.isFeatureEnabled()
                    )
                )
            }

            is SortingChangedEvent -> {
                // Impressions are reported before the new sort order is stored, so anything those
                // calls read still sees the previous order.
                invokeAnalyticsForRestaurantsImpressions()
                sortingTypeCurrent = event.sortOrder
                newFiltersOrSortingApplied = FiltersStates.newlyApplied()
                // Sorting passes true here, while text search and filter changes pass false.
                dispatchRefineRestaurantResultsEvent(true)
                dispatchSortingChangedEvent(event)
            }

            is SearchTextChangedEvent -> {
                // The flow update runs in a coroutine, but filterByNameQuery below is set
                // synchronously, so the two may not change at the same moment.
                viewModelScope.launch {
                    localCuisineOrRestaurantSearchUserInputFlow.emit(event.query)
                }
                filterByNameQuery = event.query
                newFiltersOrSortingApplied = FiltersStates.newlyApplied()
                dispatchRefineRestaurantResultsEvent(false)
            }

            is FiltersChangedEvent -> {
                newFiltersOrSortingApplied = FiltersStates.newlyApplied()
                searchKibanaLogger.logFiltersChanged()

                dispatchRefineRestaurantResultsEvent(false)
            }

            is SearchLocationChangedEvent -> {
                onSearchLocationChange(event.location)
            }

            is LocationSearchEvent -> {
                val searchQuery = event.searchQuery
                // The skipped path only tracks the search, without isUserInitiated. It leaves the
                // stored query, the delivery flag and the results unchanged. The return exits
                // dispatchUiEvent entirely.
                if (shouldRestaurantSearchBeSkipped(searchQuery)) {
                    trackSnowplowLocationSearchRestaurants(searchQuery, event.source)
                    return
                }
                // Stored so that a later DeliveryCollectionToggleEvent can rerun this query.
                this@SerpViewModel.searchQuery = searchQuery
                // A null isDelivery keeps the previous toggle state rather than resetting it.
                searchQuery.isDelivery?.let {
                    isDeliveryToggleSelected =
                        it
                }
                this@SerpViewModel.trackSnowplowLocationSearchRestaurants(
                    searchQuery,
                    event.source,
                    event.isUserInitiated
                )
                // The current dishSearchQuery is sent with the location search, so an active dish
                // query is kept across it.
                dispatchSearchRestaurantsEvent(
                    isRefining = false,
                    searchQuery = searchQuery,
                    isUserSearch = true,
                    dishSearchQuery = dishSearchQuery
                )
            }

            is RefreshRestaurantsEvent -> {
                dispatchRefreshRestaurantsEvent()
            }

            is RetrySearchEvent -> {
                dispatchRetrySearchEvent()
            }

            is ClearAllFiltersEvent -> {
                // Filters are cleared before impressions are reported, which is the reverse of the
                // sorting order above.
                dispatchClearAllFilterEvent()
                invokeAnalyticsForRestaurantsImpressions()
            }

            is TrackResultsEvent -> {
                // Same fields as the fallback event below; the two differ only in the event
                // constant and the logging call.
                DishSearchAnalytics.logTrackResultsEvent(
                    query = dishSearchQuery,
                    queryLevel = dishSearchQuerySource,
                    isFoodFilterApplied = filtersStore.isFoodFilterApplied(selectedVerticalId),
                    isCategoryFilterApplied = filtersStore.isCategoryFilterApplied(selectedVerticalId),
                    sortOrder = sortingTypeCurrent,
                    conversationId = conversationId,
                    textSearchConversationId = textSearchConversationId,
                    snowplowEventsFeature = ContentFactory.create(
                        DISH_SEARCH_TRACKREQUESTRESULT,
                        jetEventTracker,
                        snowplowEventsFeature.isFeatureEnabled()
                    ),
                )
            }

            is TrackResultsFallbackEvent -> {
                DishSearchAnalytics.logTrackResultsFallbackEvent(
                    query = dishSearchQuery,
                    queryLevel = dishSearchQuerySource,
                    isFoodFilterApplied = filtersStore.isFoodFilterApplied(selectedVerticalId),
                    isCategoryFilterApplied = filtersStore.isCategoryFilterApplied(selectedVerticalId),
                    sortOrder = sortingTypeCurrent,
                    conversationId = conversationId,
                    textSearchConversationId = textSearchConversationId,
                    snowplowEventsFeature = ContentFactory.create(
                        DISH_SEARCH_TRACKFALLBACKREQUESTRESULT,
                        jetEventTracker,
                        snowplowEventsFeature.isFeatureEnabled()
                    ),
                )
            }

            is GoToRefineFilterEvent -> {
                dispatchGoToRefineFilterScreen()
            }

            is LanguageChangedEvent -> {
                dispatchStartLanguageChangesObserverEvent()
            }

            is RestaurantImpressionEvent -> {
                restaurantsImpressions.add(event.restaurantId to event.position)
            }

            is DishSearchEvent -> {
                dispatchDishSearchEvent(event)
            }

            is DishSearchDeeplinkEvent -> {
                dispatchDishSearchFromDeeplinkEvent(event.query)
            }

            is ActivateDishSearchEvent -> {
                setDishSearchActivationStatus(true)
            }

            is DeactivateDishSearchEvent -> {
                dispatchDeactiveDishSearchEvent()
            }

            is ActiveDishSearchSuggestionsEvent -> {
                dispatchActiveDishSearchSuggestionsEvent()
            }

            is DishSearchSuggestionsEvent -> {
                dispatchGetDishSearchSuggestions(event)
            }

            is FetchBrazeCampaignsEvent -> {
                dispatchFetchBrazeCampaigns()
            }

            is PromoBannerClickedEvent -> {
                dispatchPromoBannerClicked(
                    event.bannerId,
                    event.position,
                )
            }

            is BrazeModalClickedEvent -> {
                dispatchBrazeModalClicked(
                    event.campaignId,
                    event.deeplink,
                    event.buttonId,
                    event.title,
                    event.position,
                )
            }

            is LaunchDeeplinkFailedEvent -> {
                logLaunchDeeplinkFailed(
                    event.deeplink,
                    event.error,
                )
            }

            is ShowPromoBannerModalEvent -> {
                dispatchShowPromoBannerModal(
                    event.bannerId,
                    event.title,
                    event.body,
                    event.imageUrl,
                )
            }

            is StartRenderingTimersEvent -> {
                dispatchStartRenderingPerformanceTimersEvent(event.timers)
            }

            is StopRenderingTimerEvent -> {
                dispatchStopRenderingPerformanceTimerEvent(event.timer)
            }

            is SerpLogEvent -> {
                serpEventLogger.logEvent(event.message)
            }

            is CarouselActionEvent -> {
                dispatchLogCarouselAction(event.action)
            }

            is ShowAllReorderButtonClickedEvent -> {
                dispatchLogShowAllReorderButtonClicked(event.carouselId)
            }

            is SerpPromoBannerImpressionsEvent -> {
                dispatchLogSerpPromoBannerImpressions(event.impressions)
            }

            is ApplicableFilterSelectedEvent -> {
                dispatchApplicableFilterSelectedEvent(event.filterId, event.isSelected, event.position)
            }

            is RefineFilterSelectedEvent -> {
                dispatchRefineFilterSelectedEvent(event.filterId, event.isSelected, event.position)
            }

            is SearchResultsInfoDialogEvent -> {
                setSearchResultsInfoDialogVisibility(event.isVisible)
            }

            is LocalSearchFocusEvent -> {
                setLocalCuisineOrRestaurantSearchFocusChange(event.hasFocus)
            }

            is DishSuggestionsFocusEvent -> {
                setDishSuggestionsSearchFocusChange(event.hasFocus)
            }

            is SearchAddressEvent -> {
                setSearchAddress(event.address)
            }

            is NewFiltersHandledEvent -> {
                dispatchNewFiltersOrSortingHandled()
            }

            is NavigateToFirstEvent -> {
                navigationEventsLiveData.setValue(NavigateFirst)
            }

            is NavigateToSecondEvent -> {
                navigationEventsLiveData.setValue(NavigateSecond)
            }

            is NavigateToThirdEvent -> {
                navigationEventsLiveData.setValue(NavigateThird)
            }

            is DeliveryToggleReadyEvent -> {
                // The previous value is ignored, so this acts as a plain assignment. An equal
                // value does not notify collectors.
                _isReadyToAcceptNewIntentState.update {
                    event.isReady
                }
            }

            is VerticalSelectedEvent -> {
                dispatchVerticalSelectedEvent(
                    event.verticalId,
                    isUserInteraction = true
                )
            }
            is SeeMoreTabletEvent -> dispatchSeeMoreApplicableFiltersClickedOnTablet()
            is SeeMoreHandledTabletEvent -> dispatchSeeMoreApplicableFiltersHandledOnTablet()
            is TrackSeeMoreEvent -> dispatchTrackSeeMoreApplicableFilters()
            is DeliveryCollectionToggleEvent -> {
                // The flag is updated before the re-search below, so a rerun query uses the new
                // delivery or collection choice.
                isDeliveryToggleSelected = event.isDeliverySelected
                serpEventLogger.logDeliveryCollectionToggle(
                    event.isDeliverySelected
                )
                dispatchDeliveryCollectionToggleSelectedEvent(isDeliveryToggleSelected)

                // A re-search happens only once a LocationSearchEvent has stored a query. Before
                // that, the toggle only updates the flag and logs.
                searchQuery?.let {
                    dispatchSearchRestaurantsEvent(
                        isRefining = false,
                        searchQuery = it,
                        isUserSearch = true,
                        dishSearchQuery = dishSearchQuery
                    )
                }
            }
            is SortByBottomSheetEvent -> {
                setSortByBottomSheetActivationStatus(event.isActive)
            }
            is CardImpressionEvent -> {
                dispatchTrackCardImpression(event)
            }

            is VerticalsImpressionEvent -> {
                dispatchVerticalsImpression(
                    eatEasyContainerDisplayed = event.eatEasyContainerDisplayed,
                    groceriesContainerDisplayed = event.groceriesContainerDisplayed
                )
            }

            is ApplicableFiltersImpressionEvent -> {
                dispatchApplicableFiltersImpression(
                    eatEasyTabSelected = event.eatEasyTabSelected,
                    foodCategoryFiltersId = event.foodCategoryFiltersId,
                    cuisineFiltersId = event.cuisineFiltersId
                )
            }

            is DishSearchDismissEvent -> {
                dispatchDishSearchDismiss()
            }

            is ResetImpressionsEvent -> {
                // Cleared first so impressions in the new list are not suppressed by ids seen
                // before the reset.
                sentImpressions.clear()
                listComponentId = UUID.randomUUID().toString()
                // A component view is sent with the new id only when result data is present.
                restaurantsResult.value?.data?.let {
                    sendSnowPlowComponentView(it, listComponentId)
                }
            }

            is CarouselComponentViewEvent -> {
                sendSnowPlowCarouselComponentView(event.carouselId, event.itemIds)
            }
            is ComponentAnalyticsEvent -> {
                ComponentAnalytics.logComponentEvent(serpEventLogger)
            }
            is CarouselShowAllEvent -> {
                sendSnowPlowCarouselComponentShowAll(event.carouselId, event.position)
            }

            is ProximityWarningShownEvent -> {
                // The when covers every TooltipKind, so adding a kind forces a branch here. NONE
                // tracks nothing.
                when (event.tooltipKind) {
                    TooltipKind.PROXIMITY_WARNING ->
                        locationSnowplowTracker.trackAlertShown(
                            LocationAlertName.SERP_PROXIMITY_WARNING
                        )
                    TooltipKind.NEARBY_ADDRESS_CANDIDATE ->
                        locationSnowplowTracker.trackAlertShown(
                            LocationAlertName.SERP_ADDRESS_CHANGE
                        )
                    TooltipKind.AUTO_SWITCH_WITH_UNDO ->
                        locationSnowplowTracker.trackAlertShown(
                            LocationAlertName.SERP_AUTO_SWITCH
                        )
                    TooltipKind.NONE -> {}
                }
            }

            is ProximityWarningTapEvent -> {
                // Only PROXIMITY_WARNING is tracked here. The other two kinds run their action
                // through onLocationTooltipActionClicked instead.
                when (event.tooltipKind) {
                    TooltipKind.PROXIMITY_WARNING ->
                        locationSnowplowTracker.trackAlertClicked(
                            LocationAlertName.SERP_PROXIMITY_WARNING
                        )
                    TooltipKind.NEARBY_ADDRESS_CANDIDATE ->
                        onLocationTooltipActionClicked {
                            dispatchSerpAddressChange()
                        }
                    TooltipKind.AUTO_SWITCH_WITH_UNDO ->
                        onLocationTooltipActionClicked {
                            dispatchSwitchBackFromAuto()
                        }
                    TooltipKind.NONE -> {}
                }
            }

            is ProximityWarningDismissEvent -> {
                when (event.tooltipKind) {
                    TooltipKind.PROXIMITY_WARNING ->
                        locationSnowplowTracker.trackAlertDismissed(
                            LocationAlertName.SERP_PROXIMITY_WARNING
                        )
                    TooltipKind.NEARBY_ADDRESS_CANDIDATE ->
                        locationSnowplowTracker.trackAlertDismissed(
                            LocationAlertName.SERP_ADDRESS_CHANGE
                        )
                    TooltipKind.AUTO_SWITCH_WITH_UNDO ->
                        locationSnowplowTracker.trackAlertDismissed(
                            LocationAlertName.SERP_AUTO_SWITCH
                        )
                    TooltipKind.NONE -> {}
                }
            }

            is LocationTooltipResetEvent -> {
                updateSelectedLocationTooltipType(OptionalFactory.empty())
            }

            is NavigateNullEvent -> {
                // Observers receive null as a navigation value and must treat it as no
                // destination.
                navigationEventsLiveData.setValue(null)
            }
        }
    }

    // WhileSubscribed(5000) keeps the upstream collection alive for 5 seconds after the last
    // collector leaves, so a short gap such as a configuration change does not restart it. Until
    // the facade emits, collectors see a Right holding an empty suggestion list.
    val dishSearchSuggestions: StateFlow<Either<DishSearchError, DishSearchResponse>> =
        dishSearchPackageFacade.suggestions
            .stateIn(
                viewModelScope,
                SharingStarted.WhileSubscribed(5000),
                Right(DishSearchResponse(suggestions = emptyList()))
            )

    // Stays null until the facade's suggestionsState emits, so collectors must handle null.
    // Sharing follows the same 5-second rule as dishSearchSuggestions.
    val dishSearchSuggestionsState: StateFlow<SuggestionsState?> =
        dishSearchPackageFacade.suggestionsState
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    // Wrapping the String keeps impression ids from being mixed with other strings in
    // sentImpressions.
    @JvmInline
    private value class ImpressionId(val value: String)

}
