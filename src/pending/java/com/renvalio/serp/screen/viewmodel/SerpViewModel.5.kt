package com.renvalio.serp.screen.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import brazefeatures.BrazeClientSideAnalyticsFeature
import com.braze.Braze
import com.renvalio.analytics.tracker.JetEventTracker
import com.renvalio.serp.brazepromotions.ui.composable.PromoBannerCarouselItem
import com.renvalio.serp.screen.model.models.displaydata.DisplayRestaurant
import com.renvalio.serp.screen.viewmodel.exception.DishSearchException
import com.renvalio.serp.shared.api.model.restaurantsearch.BannerType
import dispatching.CoroutineDispatchers
import eventlogging.SerpEventLogger
import eventlogging.withImpression
import features.FeatureToggle
import features.SafeFeatureToggle
import features.StringFeature
import filters.Filter
import app.search.mapper.FiltersStore
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import livedata.SingleLiveEvent
import optionals.Optional
import optionalutils.mapOrDefault
import passphrase.matchesPassphrase
import app.serp.model.PromoBanner
import rankingfeatures.UnifiedTopRankFeature
import searchlogging.SearchKibanaLogger
import searchlogging.SearchLogEvent
import serp.model.CarouselData
import serp.model.Vertical
import serpmodel.CarouselAction
import serpmodel.DishSearchEvent
import serpmodel.DishSearchInputChanged
import serpmodel.DishSearchQuerySource
import serpmodel.EmbeddedPosition
import serpmodel.NavigationEvent
import serpmodel.OpenPromoBannerLink
import serpmodel.SearchQuery
import serptracking.BrazeBannerClickedEvent
import serptracking.DeliveryCollectionToggledEvent
import serptracking.DishSearchDismissedEvent
import serptracking.FilterImpressionEvent
import serptracking.FilterSelectedEvent
import serptracking.RefineFilterScreenOpenedEvent
import serptracking.trackBrazeBannerClicked
import serptracking.trackDeliveryCollectionToggleSelected
import serptracking.trackDishSearchDismissed
import serptracking.trackFilterImpression
import serptracking.trackFilterSelected
import serptracking.trackRefineFilterScreenOpened
import serpui.BannerModalButton
import serpui.FilterTrackingType
import serpui.TargetFilter
import serpui.VerticalId
import tracking.eventTracker

class SerpViewModel(
    private val braze: Braze,
    private val serpEventLogger: SerpEventLogger,
    private val jetEventTracker: JetEventTracker,
    private val searchKibanaLogger: SearchKibanaLogger,
    private val showTestRestaurantsPassphraseFeature: StringFeature,
    private val snowplowEventsFeature: FeatureToggle,
    private val brazeClientSideAnalyticsFeature: BrazeClientSideAnalyticsFeature,
    private val dispatchers: CoroutineDispatchers,
    private val trackCarouselActionUseCase: (
        CarouselAction,
        Map<String, List<String>>,
        List<CarouselData>,
        Optional<VerticalId>,
        String,
        String,
        (SearchLogEvent) -> Unit
    ) -> Pair<String, List<String>>,
    private val logBrazeCardClickUseCase: (Braze, BrazeClientSideAnalyticsFeature, PromoBanner.BrazeCard) -> Unit,
    private val unifiedTopRankFeature: UnifiedTopRankFeature,
    private val multiCardBannersFeature: SafeFeatureToggle,
    private val filtersStore: FiltersStore
) : ViewModel() {

    /**
     * Wraps the string so only impression keys can go into sentImpressions.
     */
    @JvmInline
    private value class ImpressionId(val value: String)

    private var dishSearchQuerySource: DishSearchQuerySource? = null
    var searchQuery: SearchQuery? = null

    private var verticals: List<Vertical> = emptyList()
    /**
     * Must be set before any filter, carousel or tracking dispatch reads it, or access throws.
     */
    private lateinit var selectedVerticalId: Optional<VerticalId>

    private var carouselImpressions: Map<String, List<String>> = emptyMap()
    /**
     * Must be set before any tracking call. Reading it earlier throws.
     */
    private lateinit var conversationId: String
    private var textSearchConversationId: String? = null

    private var carouselData: List<CarouselData> = emptyList()
    private var dishSearchQuery: String = ""

    private var dishSearchUserInput: String? = null

    private var newFiltersOrSortingApplied: NewFiltersOrSortingApplied? = null

    private var promoBanners: List<PromoBanner>? = null

    private val navigationEventsLiveData = SingleLiveEvent<NavigationEvent>()

    // Impressions already tracked, so each one is sent only once
    private val sentImpressions = HashSet<ImpressionId>()

    /**
     * A StateFlow skips a value equal to its current one, so typing the same text again does not
     * re-emit.
     */
    private val dishSearchQueries = MutableStateFlow("")

    private fun dispatchApplicableFilterSelectedEvent(
        filterId: Filter.Id,
        filterTrackingType: FilterTrackingType,
        filterIndex: Int
    ) {
        // With no vertical selected, "all" is used, and indexOfFirst then yields -1 unless a
        // vertical carries that id.
        val verticalId = selectedVerticalId.mapOrDefault("all") { it.value }
        val verticalIndex = verticals.indexOfFirst { it.verticalId.value == verticalId }
        // This runs before the toggle below, so the selected filters it reports are the state
        // before this click. Positions are 1-based, so index 0 is sent as 2 minus 1, i.e. 1.
        trackFilterSelected(
            verticalId,
            verticalIndex,
            filterTrackingType,
            filtersStore.selectedFilters(selectedVerticalId),
            filterId,
            filterIndex + 1,
            conversationId,
            eventTracker(::FilterSelectedEvent, jetEventTracker, snowplowEventsFeature.isFeatureEnabled())
        )
        // The toggle must come after tracking, or the event would report the post-click selection.
        dispatchFilterSelectedEvent(filterId)
    }

    private fun dispatchApplicableFiltersImpression(
        filterId: String,
        filterTrackingType: FilterTrackingType,
        filterIndex: Int
    ) {
        val verticalId = selectedVerticalId.mapOrDefault("all") { it.value }
        // The key joins vertical id and filter id, so the same filter seen under another vertical
        // is tracked again, while repeat sightings in one vertical are sent once.
        sentImpressions.executeIfAbsent(ImpressionId(verticalId + filterId)) {
            val verticalIndex = verticals.indexOfFirst { it.verticalId.value == verticalId }
            trackFilterImpression(
                verticalId,
                verticalIndex,
                filterTrackingType,
                filterId,
                filterIndex + 1,
                conversationId,
                eventTracker(::FilterImpressionEvent, jetEventTracker, snowplowEventsFeature.isFeatureEnabled())
            )
        }
    }

    private fun dispatchBrazeBannerClicked(card: PromoBanner.BrazeCard, cardIndex: Int) {
        trackBrazeBannerClicked(
            card,
            cardIndex,
            eventTracker(::BrazeBannerClickedEvent, jetEventTracker, snowplowEventsFeature.isFeatureEnabled())
        )
        logBrazeCardClickUseCase(braze, brazeClientSideAnalyticsFeature, card)
        val modal = card.modal
        // A card with a modal opens the modal and never follows its deeplink.
        if (modal != null) {
            dispatchShowPromoBannerModal(card.cardId, cardIndex, card.bannerType, modal)
            return
        }
        navigationEventsLiveData.value = OpenPromoBannerLink(card.cardId, card.deeplink)
    }

    private fun dispatchBrazeModalClicked(
        cardId: String,
        position: Int,
        bannerType: BannerType,
        clickedButton: BannerModalButton?,
        embeddedPosition: EmbeddedPosition
    ) {
        // Tracking finishes before the button's action target is processed, since both run in
        // order in one coroutine.
        viewModelScope.launch {
            dispatchPromoBannerTrackingEvent(
                cardId,
                { brazeCard -> trackBrazeModalClicked(cardId, brazeCard, embeddedPosition) },
                { promoBanner -> trackPromoBannerModalClicked(promoBanner, embeddedPosition) }
            )
            clickedButton?.actionTarget?.let { actionTarget ->
                processBannerActionTarget(cardId, position, bannerType, actionTarget, null)
            }
        }
    }

    private fun dispatchClearAllFilterEvent() {
        filtersStore.clearAll()
        newFiltersOrSortingApplied = filtersOrSortingChanged()
        dispatchRefineRestaurantResultsEvent(false)
        invokeAnalyticsForRestaurantsImpressions()
        textSearchConversationId = ""
    }

    private fun dispatchDeactiveDishSearchEvent() {
        textSearchConversationId = ""
        setDishSearchSuggestionsActivationStatus(false)
        // Search stays active while a committed dish query exists; only the suggestions close.
        if (dishSearchQuery.isEmpty()) {
            setDishSearchActivationStatus(false)
        }
    }

    private fun dispatchDeliveryCollectionToggleSelectedEvent(isDeliveryToggleSelected: Boolean) {
        trackDeliveryCollectionToggleSelected(
            isDeliveryToggleSelected,
            conversationId,
            eventTracker(::DeliveryCollectionToggledEvent, jetEventTracker, snowplowEventsFeature.isFeatureEnabled())
        )
    }

    private fun dispatchDishSearchDismiss() {
        trackDishSearchDismissed(
            dishSearchUserInput,
            conversationId,
            eventTracker(::DishSearchDismissedEvent, jetEventTracker, snowplowEventsFeature.isFeatureEnabled())
        )
    }

    private fun dispatchDishSearchEvent(event: DishSearchEvent, dishSearchFromDeeplinkApplied: Boolean = false) {
        // The passphrase is checked before anything else, so a matching query never starts a
        // search and only closes suggestions.
        if (matchesPassphrase(
                showTestRestaurantsPassphraseFeature.getFeatureString("feature_serp_show_test_restaurants_passphrase"),
                event.query
            )
        ) {
            updatedPassphrase()
            setDishSearchSuggestionsActivationStatus(false)
            return
        }
        // An empty query clears the committed query and source. The original list comes back only
        // when the event asks for it.
        if (event.query.isEmpty()) {
            dishSearchQuery = ""
            dishSearchQuerySource = null
            if (event.shouldRestoreResults) {
                restoreInitialRestaurantsList()
            }
            return
        }
        // A search needs a known searchQuery. Without one this throws instead of searching.
        if (event.query.isEmpty() || searchQuery == null) {
            throw DishSearchException()
        }
        dishSearchQuery = event.query
        dishSearchQuerySource = event.source
        newFiltersOrSortingApplied = filtersOrSortingChanged()
        logDishSearchEvent(event)
        setDishSearchSuggestionsActivationStatus(false)
        // searchQuery is non-null here because of the check above.
        dispatchSearchRestaurantsEvent(false, searchQuery!!, false, dishSearchQuery, dishSearchFromDeeplinkApplied)
    }

    private fun dispatchDishSearchFromDeeplinkEvent(searchQuery: SearchQuery) {
        // A repeat delivery of the same query is ignored, so a deeplink dish search runs only once
        // per distinct query.
        if (this.searchQuery != searchQuery) {
            this.searchQuery = searchQuery
            val deeplinkDishQuery = searchQuery.dishSearchQuery
            if (deeplinkDishQuery != null) {
                setDishSearchUserInput(deeplinkDishQuery)
                setDishSearchActivationStatus(true)
                // The true flag marks this search as coming from a deeplink.
                dispatchDishSearchEvent(DishSearchEvent(deeplinkDishQuery, DishSearchQuerySource.DEEPLINK), true)
            }
        }
    }

    private fun dispatchFetchBrazeCampaigns() {
        viewModelScope.launch {
            // With multi-card banners on, no Braze campaigns are fetched here.
            if (multiCardBannersFeature.isFeatureEnabledSafe()) {
                return@launch
            }
            // The fetch runs on the io dispatcher, and the result is applied back on the launching
            // context.
            val banners = withContext(dispatchers.io) { fetchBrazePromoBanners() }
            updateRestaurantsResultLiveData(
                { promoBanners = banners },
                {
                    // If there is no current result yet, this yields null rather than creating
                    // one.
                    restaurantsResult.value?.copy(
                        data = restaurantsResult.value?.data?.copy(promoBanners = banners)
                    )
                }
            )
        }
    }

    private fun dispatchFilterSelectedEvent(filterId: Filter.Id) {
        filtersStore.toggleFilter(filterId, selectedVerticalId)
        newFiltersOrSortingApplied = filtersOrSortingChanged()
        dispatchRefineRestaurantResultsEvent(false)
        invokeAnalyticsForRestaurantsImpressions()
    }

    private fun dispatchFiltersBannerActionTarget(targetFilterIds: List<TargetFilter>) {
        val filterIds = targetFilterIds.map { Filter.Id(it.id) }
        // Results are refined only when selectFilters returns true.
        if (filtersStore.selectFilters(filterIds, selectedVerticalId)) {
            newFiltersOrSortingApplied = filtersOrSortingChanged()
            dispatchRefineRestaurantResultsEvent(false)
        }
    }

    private fun dispatchGetDishSearchSuggestions(event: DishSearchInputChanged) {
        setDishSearchUserInput(event.query)
        if (event.showSuggestions) {
            viewModelScope.launch {
                // Emit the latest input to the suggestions flow
                dishSearchQueries.update { event.query }
            }
        }
    }

    private fun dispatchGoBackToHomeScreenEvent() {
        invokeAnalyticsForRestaurantsImpressions()
        searchKibanaLogger.onBackToHomeScreen()
    }

    private fun dispatchGoToRefineFilterScreen() {
        serpEventLogger.logRefineFiltersOpened()
        trackRefineFilterScreenOpened(
            conversationId,
            eventTracker(::RefineFilterScreenOpenedEvent, jetEventTracker, snowplowEventsFeature.isFeatureEnabled())
        )
    }

    private fun dispatchGoToRestaurantScreenEvent(
        restaurant: DisplayRestaurant,
        searchQuery: SearchQuery?,
        restaurantPosition: Int,
        isFromCarousel: Boolean,
        isReorderCarousel: Boolean,
        carouselSponsoredTagEnabled: Boolean,
        carouselId: String?,
        productId: String?,
        auctionId: String?
    ) {
        val event = buildGoToRestaurantScreenEvent(
            restaurant,
            searchQuery,
            restaurantPosition,
            isFromCarousel,
            isReorderCarousel,
            carouselSponsoredTagEnabled,
            productId,
            auctionId
        )
        // Navigation is always emitted first, whichever logging path follows.
        navigationEventsLiveData.value = event
        // Under unified top-rank only sponsored-partner clicks are tracked, and the usual
        // restaurant event is skipped.
        if (unifiedTopRankFeature.isFeatureEnabled()) {
            if (restaurant.isSponsoredPartner) {
                trackSponsoredPartnerClick(restaurant, carouselId)
            }
            return
        }
        logRestaurantEvent(event)
    }

    private fun dispatchLogCarouselAction(carouselAction: CarouselAction) {
        // Without carousel data no carousel action is tracked.
        if (carouselData.isNotEmpty()) {
            val impression = trackCarouselActionUseCase(
                carouselAction,
                carouselImpressions,
                carouselData,
                selectedVerticalId,
                conversationId,
                searchQuery?.searchArea ?: "",
                serpEventLogger::logCarouselEvent
            )
            // Impressions build up across calls and are handed back to the use case next time.
            carouselImpressions = carouselImpressions.withImpression(impression)
        }
    }

    private fun dispatchLogSerpPromoBannerImpressions(promoBannerCarouselItem: PromoBannerCarouselItem) {
        viewModelScope.launch {
            logPromoBannerImpressions(promoBannerCarouselItem)
        }
    }

    private fun dispatchLogShowAllReorderButtonClicked(carouselId: String) {
        // An unknown carousel id is ignored without logging.
        val carousel = carouselData.firstOrNull { it.id == carouselId }
        if (carousel != null) {
            serpEventLogger.logShowAllReorderClicked(carousel.id, carousel.name, conversationId)
        }
    }

    private fun dispatchNewFiltersOrSortingHandled() {
        // Marks the change as handled so the next refine does not treat it as new.
        newFiltersOrSortingApplied = filtersOrSortingUnchanged()
        dispatchRefineRestaurantResultsEvent(false)
    }
}
