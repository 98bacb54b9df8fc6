package com.renvalio.serp.screen.viewmodel

import android.annotation.SuppressLint
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import appcoroutines.CoroutineDispatchers
import com.renvalio.analytics.tracker.JetEventTracker
import eventtracking.createTrackingFunction
import featureflags.OrderSession
import featureflags.SnowplowEventsFeature
import app.search.mapper.FiltersStore
import io.reactivex.Observable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import option.Optional
import optionutils.emptyOptional
import optionutils.isNone
import optionutils.optionalOf
import optionutils.orElse
import searchquery.SearchQuery
import searchquery.SortOrder
import restaurantlist.RestaurantListView
import serpanalytics.restaurantListFromVerticals
import serpdomain.Filter
import app.restaurant.FilterId
import serpdomain.VerticalId
import serptracking.logImpressions
import serptracking.trackComponentView
import serptracking.trackEvent
import serptracking.trackShowAll
import serptracking.trackView
import serp.model.Vertical

class SerpViewModel constructor(
    private val serpEventLogger: RestaurantListView,
    private val jetEventTracker: JetEventTracker,
    private val snowplowEventsFeature: SnowplowEventsFeature,
    private val dispatchers: CoroutineDispatchers,
    private val multiCardBannersFeature: OrderSession,
    private val filtersStore: FiltersStore,
) : ViewModel() {

    /**
     * This holds the latest search result that the screen observes. Setters copy its data and post
     * it back.
     */
    private val restaurantsResultLiveData = MutableLiveData<Resource<RestaurantsPayload>>()
    /**
     * This starts unfocused. It changes only through setDishSuggestionsSearchFocusChange.
     */
    private val dishSuggestionsSearchHasFocus = MutableStateFlow(false)

    private var searchQuery: SearchQuery? = null
    private var verticals: List<Vertical> = emptyList()
    private var verticalsInitialSearch: List<Vertical> = emptyList()
    private var selectedVerticalId: Optional<VerticalId> = emptyOptional()
    private var conversationId: String = ""
    private var textSearchConversationId: String? = null
    private var sortingTypeCurrent: SortOrder = SortOrder.BEST_MATCH
    private var initialAllFilters: List<Filter> = emptyList()
    private var initialApplicableFiltersIds: List<FilterId> = emptyList()
    private var initialRefineFiltersIds: List<FilterId> = emptyList()
    private var dishSearchQuery: String? = null

    @SuppressLint("CheckResult")
    private fun restoreInitialRestaurantsList() {
        // With no initial verticals the search is dispatched again with dish search on.
        // searchQuery must already be set by setInitialFiltersAndSorting, or the !! throws.
        if (verticalsInitialSearch.isEmpty()) {
            dispatchSearchRestaurantsEvent(
                isSortedOrFiltered = false,
                searchQuery = searchQuery!!,
                dishSearchActivated = true,
                dishSearchQuery = dishSearchQuery
            )
        } else {
            // Verticals and filters go back to their initial state before the result is built. The
            // posted result and the analytics then match the first search.
            verticals = verticalsInitialSearch
            setFiltersInFiltersStore(
                initialAllFilters,
                initialApplicableFiltersIds,
                initialRefineFiltersIds,
                FiltersStore.SelectionMode.NONE
            )
            // the initial verticals are read when the observable is subscribed
            val observable =
                Observable.fromCallable { verticalsInitialSearch }
                    .compose(
                        getResultTransformer()
                    )
            // The returned Disposable is not kept, which is why CheckResult is suppressed.
            // postValue accepts delivery from any thread the transformer ends on.
            observable
                .subscribe { result ->
                    restaurantsResultLiveData.postValue(result)
                    invokeAnalyticsForSearchingOrSorting(result)
                    sendImpressions(result)
                }
        }
    }

    private fun sendBannerComponentLoad(
        serpResult: Resource<RestaurantsPayload>
    ) {
        viewModelScope.launch {
            // The feature flag is checked inside the coroutine. Null or empty banner lists log
            // nothing.
            if (multiCardBannersFeature.isFeatureEnabledSafe()) {
                serpResult.data?.promoBanners?.let { banners ->
                    if (banners.isNotEmpty()) {
                        logImpressions(
                            list = banners,
                            ID = conversationId,
                            trackingFunction = createTrackingFunction(
                                trackEventFunction = ::trackEvent,
                                jetEventTracker = jetEventTracker,
                                isSnowplowFeatureEnabled = snowplowEventsFeature.isFeatureEnabledSafe()
                            )
                        )
                    }
                }
            }
        }
    }

    private fun sendImpressions(
        serpResult: Resource<RestaurantsPayload>,
    ) {
        viewModelScope.launch {
            // Impression sending runs on the io dispatcher, off the caller's thread.
            withContext(dispatchers.io) {
                sendImpressionsInner(
                    serpResult = serpResult
                )
            }
        }
    }

    private fun sendSnowPlowCarouselComponentShowAll(
        carouselId: String,
        trackingId: String,
    ) {
        // Nothing is tracked until a result with data has been posted.
        getRestaurantsResult().value?.data?.also {
            trackShowAll(
                mealsuggestionEventId = conversationId,
                carouselComponentExternalId = carouselId,
                carouselTrackingId = trackingId,
                trackingFunction = createTrackingFunction(
                    trackEventFunction = ::trackEvent,
                    jetEventTracker = jetEventTracker,
                    isSnowplowFeatureEnabled = snowplowEventsFeature.isFeatureEnabled()
                )
            )
        }
    }

    private fun sendSnowPlowCarouselComponentView(
        carouselId: String,
        trackingId: String,
    ) {
        // The payload is read once, so the value checked for null is the one passed to trackView.
        val restaurantsPayload = getRestaurantsResult().value?.data
        restaurantsPayload?.also {
            trackView(
                mealsuggestionEventId = conversationId,
                carouselComponentExternalId = carouselId,
                carouselTrackingId = trackingId,
                restaurantsPayLoad = restaurantsPayload,
                trackingFunction = createTrackingFunction(
                    trackEventFunction = ::trackEvent,
                    jetEventTracker = jetEventTracker,
                    isSnowplowFeatureEnabled = snowplowEventsFeature.isFeatureEnabled()
                )
            )
        }
    }

    /**
     * Filters and selections are read for the currently selected vertical.
     */
    private fun sendSnowPlowComponentView(serpResult: RestaurantsPayload, listComponentId: String) {
        trackComponentView(
            mealsuggestionEventId = conversationId,
            textSearchConversationId = textSearchConversationId,
            dishSearchQuery = dishSearchQuery,
            listComponentId = listComponentId,
            filters = filtersStore.getFilters(selectedVerticalId),
            selectedFilters = filtersStore.getSelectedFilters(selectedVerticalId),
            restaurantsPayload = serpResult,
            trackingFunction = createTrackingFunction(
                trackEventFunction = ::trackEvent,
                jetEventTracker = jetEventTracker,
                isSnowplowFeatureEnabled = snowplowEventsFeature.isFeatureEnabled()
            )
        )
    }

    private fun sendTrackingEventsForLoadedVerticals(
        verticals: List<Vertical>,
        selectedVerticalId: Optional<VerticalId>,
        dishSearchQuery: String,
        conversationId: String
    ) {
        // The orElse fallback is never reached, because an empty Optional is filtered out here.
        if (!selectedVerticalId.isNone()) {
            serpEventLogger.trackVerticalSelected(selectedVerticalId.orElse(VerticalId("")))
        }

        // With no verticals there is no restaurant list to report, so list analytics are skipped.
        if (verticals.isNotEmpty()) {
            val restaurants =
                restaurantListFromVerticals(verticals, selectedVerticalId, dishSearchQuery)
            invokeAnalyticsForRestaurantList(restaurants, conversationId)
        }
    }

    private fun setDishSearchActivationStatus(active: Boolean) {
        // The flag is set in any case. The copied result is null when nothing has loaded yet.
        updateRestaurantsResultLiveData(
            updateVariable = { dishSearchActivated = active },
            getUpdatedRestaurantsResult = {
                val result = getRestaurantsResult().value
                result?.copy(data = getRestaurantsResult().value?.data?.copy(isDishSearchActive = active))
            }
        )
    }

    private fun setDishSearchSuggestionsActivationStatus(active: Boolean) {
        updateRestaurantsResultLiveData(
            updateVariable = { dishSearchSuggestionsActivated = active },
            getUpdatedRestaurantsResult = {
                val result = getRestaurantsResult().value
                result?.copy(data = getRestaurantsResult().value?.data?.copy(isDishSuggestionsActive = active))
            }
        )
    }

    private fun setDishSearchUserInput(dishSearchQuery: String) {
        dishSearchUserInput = dishSearchQuery
        // If no result has been posted yet, copiedResult is null and null is posted.
        val result = getRestaurantsResult().value
        val copiedResult = result?.copy(
            data = getRestaurantsResult().value?.data?.copy(searchQuery = dishSearchQuery)
        )
        restaurantsResultLiveData.postValue(copiedResult)
    }

    private fun setDishSuggestionsSearchFocusChange(hasFocus: Boolean) {
        viewModelScope.launch {
            // A StateFlow does not re-emit a value equal to its current one, so repeated identical
            // focus events are dropped.
            dishSuggestionsSearchHasFocus.update { hasFocus }
        }
    }

    /**
     * The store call also uses the current selectedVerticalId, which the caller does not pass.
     */
    private fun setFiltersInFiltersStore(
        filters: List<Filter>?,
        carouselFiltersIds: List<FilterId>,
        otherFiltersIds: List<FilterId>,
        keepFiltersSelections: FiltersStore.SelectionMode,
    ) {
        filtersStore.setFilters(
            allFilters = filters,
            applicableFiltersIds = carouselFiltersIds,
            refineFiltersIds = otherFiltersIds,
            filtersSelectionMode = keepFiltersSelections,
            selectedVerticalId = selectedVerticalId,
        )
    }

    private fun setInitialFiltersAndSorting(
        query: SearchQuery,
        allFilters: List<Filter>?,
        carouselFiltersIds: List<FilterId>,
        otherFiltersIds: List<FilterId>
    ) {
        // selectedVerticalId still holds the previous value here and in
        // setInitiallySelectedFilters. It is reassigned only afterwards, from query.verticalId.
        filtersStore.setFilters(
            allFilters = allFilters,
            applicableFiltersIds = carouselFiltersIds,
            refineFiltersIds = otherFiltersIds,
            filtersSelectionMode = FiltersStore.SelectionMode.NONE,
            selectedVerticalId = selectedVerticalId,
        )
        // This must follow setFilters, because selection only matches ids found among the possible
        // filters just stored.
        setInitiallySelectedFilters(query.filters)
        query.verticalId?.let {
            selectedVerticalId = optionalOf(VerticalId(it))
        }
        query.isDeliveryToggleSelected?.let {
            isDeliveryToggleSelected = it
        }

        // A query without a sort order resets to BEST_MATCH rather than keeping the previous
        // order.
        query.sortOrder?.let {
            sortingTypeCurrent = it
        } ?: Unit.also {
            sortingTypeCurrent = SortOrder.BEST_MATCH
        }

        // The filters, vertical id and delivery toggle are not copied into the stored query. They
        // live in the filters store and the fields above instead.
        searchQuery = SearchQuery(
            postcode = query.postcode,
            location = query.location,
            query = query.query,
            isInitialSearch = query.isInitialSearch,
            sortOrder = query.sortOrder,
            tooltipKind = query.tooltipKind,
            recentSearch = query.recentSearch,
        )
    }

    private fun setInitiallySelectedFilters(selectedFilters: List<String>) {
        // Possible filters are read with no vertical. Ids match case-insensitively, and the first
        // match wins. Requested ids with no match are skipped silently.
        var possibleFiltersObject = filtersStore.getPossibleFilters(emptyOptional())

        selectedFilters.forEach { selectedFilter ->
            val possibleFilter = possibleFiltersObject.find {
                it.id.equals(selectedFilter, ignoreCase = true)
            }
            possibleFilter?.also {
                filtersStore.select(it.id, selectedVerticalId)
            }
        }
    }

    private fun setIsRestaurantListRefreshing() {
        updateRestaurantsResultLiveData(
            updateVariable = { isRestaurantListRefreshing = true },
            getUpdatedRestaurantsResult = {
                val result = getRestaurantsResult().value
                result?.copy(
                    data = getRestaurantsResult().value?.data?.copy(
                        isRefreshing = true
                    )
                )
            }
        )
    }

    private fun setLocalCuisineOrRestaurantSearchFocusChange(isFocused: Boolean) {
        updateRestaurantsResultLiveData(
            updateVariable = { localCuisineOrRestaurantSearchHasFocus = isFocused },
            getUpdatedRestaurantsResult = {
                val result = getRestaurantsResult().value
                result?.copy(
                    data = getRestaurantsResult().value?.data?.copy(
                        isLocalSearchFocused = isFocused
                    )
                )
            }
        )
    }

    private var isRestaurantListRefreshing = false
    private var localCuisineOrRestaurantSearchHasFocus = false
    private var dishSearchActivated = false
    private var dishSearchSuggestionsActivated = false
    private var dishSearchUserInput: String? = null

    private var isDeliveryToggleSelected: Boolean = false

    @JvmInline
    private value class ImpressionId(val value: String)
}
