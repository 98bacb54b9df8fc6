package com.renvalio.serp.screen.viewmodel

import analytics.shouldTrackEvents
import android.annotation.SuppressLint
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.serp.model.PromoBanner
import com.renvalio.serp.screen.viewmodel.Resource.ResourceStatus
import com.renvalio.serp.screen.viewmodel.exception.NoVerticalsException
import com.renvalio.serp.screen.viewmodel.exception.RefreshRestaurantsException
import kotlin.jvm.JvmInline
import kotlinx.coroutines.launch
import options.getOrElse
import options.none
import options.some
import options.toOption
import partners.PartnerListBuilder
import app.restaurant.FacetType
import app.restaurant.RestaurantId
import restaurant.VerticalId
import search.CarouselAction
import search.SearchQuery
import search.SearchSource
import app.search.mapper.FiltersStore
import tracking.FilterTracking
import tracking.TrackingHandler

class SerpViewModel : ViewModel() {
    @JvmInline
    private value class ImpressionId(val value: String)

    private fun dispatchPartnerMenuBannerActionTarget(restaurantId: RestaurantId) {
        val restaurants = verticals.flatMap { it.sections() }
        /**
         * Ids are compared as Long. A non-numeric restaurant id finds nothing, and no navigation
         * happens.
         */
        val restaurant = restaurants.find { it.id == restaurantId.value.toLongOrNull() }
        restaurant?.let { domainRestaurant ->
            val carouselIds = PartnerListBuilder.build(
                sponsoredVerticals.toOption(),
                selectedVerticalId.getOrElse(VerticalId("all"))
            ).carouselsByRestaurant.getOrDefault(RestaurantId(domainRestaurant.id.toString()), emptyList())

            domainToDisplayMapper.mapToDisplayRestaurant(
                isDeliveryToggleSelected,
                domainRestaurant,
                carouselIds,
                courierPartnerSeoNames.value ?: emptyList(),
            )?.let { displayRestaurant ->
                val interactionSource = searchQuery?.let {
                    buildGoToRestaurantScreenEvent(
                        displayRestaurant,
                        it,
                        -1,
                        false,
                        false,
                        false,
                        null,
                        null,
                    )
                }
                // No event is sent when there is no current search query or the restaurant cannot
                // be mapped for display.
                interactionSource?.let { navigationEventsLiveData.n(it) }
            }
        }
    }

    private fun dispatchPromoBannerClicked(card: PromoBanner, cardIndex: Int) {
        when (card) {
            is PromoBanner.BrazeBanner ->
                dispatchBrazeBannerClicked(card, cardIndex)

            is PromoBanner.SduiBanner ->
                dispatchSduiBannerClicked(card, cardIndex)
        }
    }

    private suspend fun dispatchPromoBannerTrackingEvent(
        cardId: String,
        onBrazeBanner: suspend (PromoBanner.BrazeBanner) -> Unit,
        onSduiBanner: suspend (PromoBanner.SduiBanner, Int) -> Unit,
    ) {
        val banners = getPromoBanners()
        // An unknown card id is ignored. SDUI banners also receive the total banner count.
        when (val promoBanner = banners.find { it.bannerId == cardId }) {
            is PromoBanner.BrazeBanner -> onBrazeBanner(promoBanner)
            is PromoBanner.SduiBanner -> onSduiBanner(promoBanner, banners.size)
            null -> {
            }
        }
    }

    private fun dispatchRefineFilterSelectedEvent(
        filterId: String,
        filterTrackingType: FacetType,
        source: SearchSource
    ) {
        // Selections arriving from a deeplink are not tracked, but they are still dispatched
        // below.
        if (source != SearchSource.DEEPLINK) {
            FilterTracking.trackRefineFilterSelected(
                filterTrackingType,
                filtersStore.selectedFilters(selectedVerticalId),
                filterId,
                source,
                conversationId,
                shouldTrackEvents(FilterSelectedTrackerFactory, jetEventTracker, snowplowEventsFeature.isFeatureEnabled())
            )
        }
        dispatchFilterSelectedEvent(filterId)
    }

    @SuppressLint("CheckResult")
    private fun dispatchRefineRestaurantResultsEvent(trackEvent: Boolean) {
        nC.j_2
            .C(verticals)
            .g(
                getResultTransformer()
            )
            .M { resource ->
                restaurantsResultLiveData.p(resource)
                // Impressions are sent on every result. Search or sort analytics are sent only
                // when requested.
                sendImpressions(resource)
                if (trackEvent) {
                    invokeAnalyticsForSearchingOrSorting(resource)
                }
            }
    }

    private fun dispatchRefreshRestaurantsEvent() {
        // A refresh needs an earlier search to repeat, so it throws without one. Retry, by
        // contrast, silently does nothing.
        val searchQueryLocal = searchQuery ?: throw RefreshRestaurantsException()
        invokeAnalyticsForRestaurantsImpressions()
        setIsRestaurantListRefreshing()
        dispatchSearchRestaurantsEvent(true, searchQueryLocal, false, dishSearchQuery)
    }

    private fun dispatchRetrySearchEvent() {
        searchQuery?.let {
            invokeAnalyticsForRestaurantsImpressions()
            // A retry re-applies the initial filters and sorting and posts the loading state,
            // unlike a refresh.
            dispatchSearchRestaurantsEvent(false, it, true, dishSearchQuery)
        }
    }

    private fun dispatchSduiBannerClicked(card: PromoBanner.SduiBanner, position: Int) {
        viewModelScope.launch {
            handleSduiBannerClicked(card, position)
        }
    }

    @SuppressLint("CheckResult")
    private fun dispatchSearchRestaurantsEvent(
        refreshing: Boolean,
        searchQuery: SearchQuery,
        setInitialFiltersAndSorting: Boolean,
        dishSearchQuery: String,
        dishSearchFromDeeplinkApplied: Boolean = false,
    ) {
        updateBrazeLocationUseCase(braze, searchQuery.location)

        // Per-search state is reset before the request, so impressions from the new results are
        // sent again rather than filtered out as already sent.
        lastSearchApiCallTime = clock.instant().atZone(clock.zone)
        newFiltersOrSortingApplied = noNewFiltersOrSortingApplied()
        sentImpressions.clear()
        textSearchConversationId = ""

        // The same id is used to start and stop the trace. Overlapping searches therefore close
        // only their own trace.
        val id = System.currentTimeMillis()
        // A refresh posts no loading state, so the current list stays visible until the new result
        // arrives.
        if (!refreshing) {
            restaurantsResultLiveData.p(Resource.loading(createSerpResultForLoadingOrErrorState()))
        }
        nC.j_2
            .z { performanceLogger.startTrace("serp cacheable load\$$id") }
            .u {
                // An empty dish query is passed as none(), so "" never reaches the fetch as a real
                // query.
                fetchAndFilterRestaurants(
                    isTestPartnersFeatureEnabled(),
                    searchQuery,
                    if (dishSearchQuery.isEmpty()) none() else some(dishSearchQuery)
                )
            }
            .F(IC.a_2.c())
            .u {
                // An empty vertical list becomes a NoVerticalsException error rather than an empty
                // success.
                if (it.verticals.isNotEmpty()) nC.j_2.C(it)
                else nC.j_2.r(NoVerticalsException())
            }
            .D {
                val verticals = it.verticals
                val promotedPlacement = it.promotedPlacement
                val carousels = it.carouselData
                val applicableFilters = it.applicableFilters
                val refineFilters = it.refineFilters
                val hiddenFilters = it.hiddenFilters
                val addressDistrict = it.addressDistrict
                val conversationId = it.conversationId
                val textSearchConversationId = it.textSearchConversationId
                val position = it.position
                val sponsoredVerticals = it.sponsored

                updateScreenState(
                    verticals,
                    addressDistrict,
                    conversationId,
                    textSearchConversationId,
                    carousels,
                    position,
                )
                checkLocationTooltipType(position)
                fetchSmartSearchPrompts()
                if (unifiedTopRankFeature.isFeatureEnabled()) {
                    // A response without sponsored verticals keeps the previous ones instead of
                    // clearing them.
                    this.sponsoredVerticals = sponsoredVerticals ?: this.sponsoredVerticals
                } else {
                    promotedPlacementState.update(dishSearchQuery, promotedPlacement)
                }
                sendTrackingEventsForLoadedVerticals(verticals, selectedVerticalId, dishSearchQuery, conversationId)

                val adjustedApplicableFilters =
                    adjustFiltersToDishSearchResults(applicableFilters, promotedPlacement?.dishSearchRestaurants, dishSearchQuery)
                val adjustedRefineFilters =
                    adjustFiltersToDishSearchResults(refineFilters, promotedPlacement?.dishSearchRestaurants, dishSearchQuery)
                val adjustedHiddenFilters =
                    adjustFiltersToDishSearchResults(hiddenFilters, promotedPlacement?.dishSearchRestaurants, dishSearchQuery)
                // Hidden filters appear only in allFilters. Only the applicable and refine lists
                // supply ids.
                val allFilters = adjustedApplicableFilters + adjustedRefineFilters + adjustedHiddenFilters
                val adjustedApplicableFiltersIds = adjustedApplicableFilters.map { filter -> filter.id }
                val adjustedRefineFiltersIds = adjustedRefineFilters.map { filter -> filter.id }

                // Only plain searches record the initial verticals and filters. A dish search
                // leaves that baseline as it was and forces BEST_MATCH sorting.
                if (dishSearchQuery.isEmpty()) {
                    verticalsInitialSearch = verticals
                    initialAllFilters = allFilters
                    initialApplicableFiltersIds = adjustedApplicableFiltersIds
                    initialRefineFiltersIds = adjustedRefineFiltersIds
                } else sortingTypeCurrent = SortOrder.BEST_MATCH

                // Order matters: a deeplinked dish search wins over initial filter setup, and that
                // wins over refreshing. In the final branch only dish searches touch the filters
                // store. A plain new search leaves it unchanged.
                when {
                    dishSearchFromDeeplinkApplied -> {
                        filtersStore.setFilters(
                            allFilters,
                            adjustedApplicableFiltersIds,
                            adjustedRefineFiltersIds,
                            FiltersStore.Mode.NONE,
                            selectedVerticalId,
                        )
                        setInitiallySelectedFilters(searchQuery.selectedFilters)
                    }

                    setInitialFiltersAndSorting -> setInitialFiltersAndSorting(
                        searchQuery,
                        allFilters,
                        adjustedApplicableFiltersIds,
                        adjustedRefineFiltersIds
                    )

                    refreshing -> setFiltersInFiltersStore(
                        allFilters,
                        adjustedApplicableFiltersIds,
                        adjustedRefineFiltersIds,
                        FiltersStore.Mode.ALL,
                    )
                    else ->
                        if (dishSearchQuery.isNotEmpty()) setFiltersInFiltersStore(
                            allFilters,
                            adjustedApplicableFiltersIds,
                            adjustedRefineFiltersIds,
                            FiltersStore.Mode.REFINE_FILTERS,
                        )
                }
                // The side effects above run once per response. The verticals themselves are what
                // continues down the chain.
                verticals
            }
            .g(getResultTransformer(true))
            .F(IC.a_2.c())
            .p {
                // Both SUCCESS and ERROR stop the trace. LOADING leaves it open.
                when (it.status) {
                    ResourceStatus.SUCCESS -> {
                        performanceLogger.stopTrace(
                            "serp cacheable load\$$id"
                        )
                    }

                    ResourceStatus.ERROR -> {
                        performanceLogger.stopTrace(
                            "serp cacheable load\$$id"
                        )
                    }

                    else -> {
                        // NO-OP
                    }
                }
            }
            .Q(IC.a_2.c())
            .F(pC.a_2.a())
            .M { resource ->
                when (resource.status) {
                    // Filters, analytics, impressions and tracking only run on success. The result
                    // is still posted for every status below.
                    ResourceStatus.SUCCESS -> {
                        updateFiltersResult()
                        invokeAnalyticsForSearchingOrSorting(resource)
                        invokeAnalyticsForDishSearch(resource)
                        sendImpressions(resource)
                        sendBannerComponentLoad(resource)
                        dispatchLogCarouselAction(CarouselAction.IMPRESSION)
                        TrackingHandler.trackDishSearch(
                            dishSearchQuery,
                            dishSearchQuerySource,
                            conversationId,
                            textSearchConversationId,
                            shouldTrackEvents(DishSearchTrackerFactory, jetEventTracker, snowplowEventsFeature.isFeatureEnabled()),
                        )
                    }

                    ResourceStatus.LOADING,
                    ResourceStatus.ERROR -> {
                        // NO-OP
                    }
                }
                restaurantsResultLiveData.p(resource)
            }
    }
}
