package com.renvalio.serp.screen.viewmodel

import app.address.format.RecentSearchAddress
import analyticsevents.ContextSimpleEvent
import android.annotation.SuppressLint
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.brand.CountryCode
import com.renvalio.analytics.tracker.JetEventTracker
import com.renvalio.experiment.fullstack.LocationUseDisplayLinesFeature
import com.renvalio.location.api.model.domain.RecentSearch
import com.renvalio.serp.screen.model.models.data.Restaurant
import com.renvalio.serp.screen.model.models.displaydata.DisplayRestaurant
import com.renvalio.serp.screen.viewmodel.exception.RestaurantChosenException
import com.renvalio.serp.shared.api.model.restaurantsearch.BannerType
import filterstate.FilterState
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.time.ZonedDateTime
import kotlinx.coroutines.launch
import liveevent.LiveEvent
import locationtracking.LocationSnowplowTracker
import locationtypes.RecentSearchType
import optional.Optional
import optionalext.mapOr
import optionalext.orNull
import recentsearches.SaveRecentSearchUseCase
import restaurantanalytics.RestaurantAnalytics
import restaurantsearch.RestaurantMapper
import app.restaurant.ActionTarget
import app.restaurant.BannerModal
import app.restaurant.RestaurantId
import app.restaurant.SearchResponse
import searchapi.VerticalId
import restaurantlist.RestaurantListView
import serpanalytics.getVerticalRestaurants
import serpevents.CardState
import serpevents.CarouselClick
import serpevents.DishSearchEvent
import serpevents.DishSearchSource
import serpevents.DomainSearchScreenAction
import serpevents.OpenUrl
import serpevents.RestaurantChosenEvent
import serpevents.SearchQuery
import serpevents.SortOrder
import serpfeatures.CarouselSponsoredTagFeature
import serpfeatures.FeatureFlagChecker
import serpfeatures.PromotedPlacementFilteringFeature
import serpfeatures.ShowTestRestaurantsFeature
import app.search.mapper.FiltersStore
import serpkibana.SearchKibanaLogger
import serpmapping.ImpressionMapper
import serpmapping.TestPartnerPolicy
import serp.model.PromotedPlacementData
import serpmodel.SearchLatLng
import serp.model.SerpResponse
import serpmodel.Vertical
import settings.SettingsRepository
import snowplow.ContentFactory
import toprank.UnifiedTopRankFeature

class SerpViewModel : ViewModel() {

    internal var searchQuery: SearchQuery? = null
    internal lateinit var serpEventLogger: RestaurantListView
    internal lateinit var jetEventTracker: JetEventTracker

    private var alternativeSearchLocationForTooltipCta: RecentSearch? = null

    private lateinit var searchKibanaLogger: SearchKibanaLogger
    internal lateinit var countryCode: CountryCode
    private lateinit var settingsRepository: SettingsRepository
    private lateinit var showTestRestaurantsFeature: ShowTestRestaurantsFeature
    internal lateinit var snowplowEventsFeature: FeatureFlagChecker
    private lateinit var carouselSponsoredTagFeature: CarouselSponsoredTagFeature
    private lateinit var disablePromotedPlacementForFiltering: PromotedPlacementFilteringFeature
    private lateinit var locationSnowplowTracker: LocationSnowplowTracker
    private lateinit var locationUseDisplayLinesFeature: LocationUseDisplayLinesFeature

    private lateinit var promotedPlacementUseCase: (List<Restaurant>, PromotedPlacementData, Boolean, String, SortOrder, Boolean) -> Observable<List<Restaurant>>
    private lateinit var isAnyFilterAppliedUseCase: (FilterState) -> Boolean
    private lateinit var trackSnowplowLocationChangeUseCase: (LocationSnowplowTracker, String, CountryCode) -> Unit
    private lateinit var unifiedTopRankFeature: UnifiedTopRankFeature
    private lateinit var saveRecentSearchUseCase: SaveRecentSearchUseCase

    private lateinit var verticals: List<Vertical>
    internal lateinit var selectedVerticalId: Optional<VerticalId>

    /**
     * Being a set, an impression pair recorded more than once is reported only once per flush.
     */
    private val restaurantsImpressions = HashSet<Pair<Long, Long>>()

    internal lateinit var conversationId: String
    private var listComponentId: String? = null
    private var textSearchConversationId: String? = null
    private lateinit var lastSearchApiCallTime: ZonedDateTime
    internal lateinit var sortingTypeCurrent: SortOrder

    @JvmInline
    private value class ImpressionId(val value: String)

    internal lateinit var filtersStore: FiltersStore

    internal lateinit var filterByNameQuery: String
    internal lateinit var dishSearchQuery: String

    internal lateinit var impressionsListEventId: Optional<String>

    private lateinit var navigationEventsLiveData: LiveEvent<DomainSearchScreenAction>

    @SuppressLint("CheckResult")
    private fun invokeAnalyticsForRestaurantChosenEvent(event: RestaurantChosenEvent) {
        // Choosing a restaurant requires a prior search. With no search query, this throws before
        // any navigation or tracking happens.
        val tempSearchQuery = searchQuery ?: throw RestaurantChosenException()
        val tempPosition = event.position
        val tempRestaurant = event.restaurant

        val cardId = event.cardId
        val layout = event.layout
        val isCarousel = event.isCarousel

        // These values are captured at click time. The deferred subscriber below then logs the
        // conversation and sort order in force when the restaurant was chosen.
        val tempConversationId = conversationId
        val tempCategory = sortingTypeCurrent.analyticsValue

        val gpData: List<DisplayRestaurant> =
            getRestaurantsResult().value?.data?.restaurants.orEmpty()
        val selectedDisplayRestaurant = gpData.firstOrNull { it.id == event.targetRestaurant.id }
        // indexOf gives -1 when the clicked restaurant is not in the displayed results. That
        // leaves analyticsPosition null, and the click tracking below is skipped.
        val position = gpData.indexOf(selectedDisplayRestaurant)
        val vertical = verticals.firstOrNull { it.verticalId == selectedVerticalId.orNull() }
        val auctionId = vertical?.auctionPartners?.get(RestaurantId(selectedDisplayRestaurant?.id.toString()))

        dispatchGoToRestaurantScreenEvent(
            tempRestaurant,
            tempSearchQuery,
            tempPosition,
            event.isCarousel,
            event.isPromoted,
            carouselSponsoredTagFeature.isFeatureEnabled(),
            layout.title,
            cardId,
            auctionId?.value
        )
        if (!isCarousel) {
            getSelectedApplicableFilters()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { refineFilters ->
                    val filters = filtersStore.getFilters(selectedVerticalId)
                    serpEventLogger.trackRestaurantChosen(
                        tempRestaurant,
                        tempPosition,
                        tempConversationId,
                        tempCategory,
                        filters,
                        refineFilters,
                        impressionsListEventId
                    )
                }
        } else {
            // Carousel clicks log a carousel action instead of the filter-based restaurant-chosen
            // event logged for list clicks.
            val carouselAction = CarouselClick(
                event.carouselId.value,
                event.position,
                tempRestaurant.id.toString()
            )
            dispatchLogCarouselAction(carouselAction)
        }

        // Positions sent to analytics are 1-based. A carousel click uses its position inside the
        // carousel, so carousel slot 2 is reported as 3. A list click uses its index in the
        // current results, so index 0 is reported as 1.
        val analyticsPosition = if (position >= 0) {
            if (isCarousel) event.position + 1 else position + 1
        } else {
            null
        }

        // Click tracking only runs when the restaurant is present in the current result list
        analyticsPosition?.run {
            RestaurantAnalytics.trackRestaurantClick(
                isCarousel = isCarousel,
                position = this,
                layout = layout,
                conversationId = tempConversationId,
                restaurant = tempRestaurant,
                textSearchConversationId = textSearchConversationId,
                trackSponsored = carouselSponsoredTagFeature.isFeatureEnabled(),
                listComponentId = listComponentId,
                snowplowEventTracker = ContentFactory.trackerFor(CarouselRestaurantEvent, jetEventTracker, snowplowEventsFeature.isFeatureEnabled())
            )
            // This always uses the index in the result list plus one, even for carousel clicks.
            // For a carousel click it can differ from the position passed to trackRestaurantClick.
            RestaurantAnalytics.trackRestaurantSelectedInVertical(
                selectedVerticalId = selectedVerticalId,
                verticals = verticals,
                restaurantId = RestaurantId(tempRestaurant.id.toString()),
                position = position + 1,
                contentFactory = { context -> ContextSimpleEvent(context) },
                snowplowEventTracker = ContentFactory.trackerFor(RestaurantClickEvent, jetEventTracker, snowplowEventsFeature.isFeatureEnabled())
            )
        }
        // Choosing a restaurant also flushes any pending impressions. Impressions seen before the
        // click are then reported with the filters and sorting current at that moment.
        searchKibanaLogger.logSearchCompleted()
        invokeAnalyticsForRestaurantsImpressions()
    }

    private fun invokeAnalyticsForRestaurantList(
        restaurants: List<Restaurant>,
        conversationId: String
    ) {
        serpEventLogger.showRestaurants(restaurants, conversationId)
    }

    @SuppressLint("CheckResult")
    private fun invokeAnalyticsForRestaurantsImpressions() {
        if (restaurantsImpressions.isNotEmpty()) {
            // The set is copied and cleared before the asynchronous filter lookup. The subscriber
            // therefore reports only this snapshot, and impressions recorded while the lookup is
            // pending wait for the next flush instead of being reported twice or dropped.
            val tempImpressions = HashSet(restaurantsImpressions)
            restaurantsImpressions.clear()
            getSelectedApplicableFilters()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { refineFilters ->
                    val impressions = ImpressionMapper.map(
                        getVerticalRestaurants(verticals, selectedVerticalId, dishSearchQuery),
                        tempImpressions
                    )
                    val sorting = sortingTypeCurrent.analyticsValue
                    val filters = filtersStore.getFilters(selectedVerticalId)
                    serpEventLogger.trackRestaurantImpressions(
                        impressions,
                        sorting,
                        filters,
                        refineFilters,
                        conversationId
                    )
                }
        }
    }

    private fun invokeAnalyticsForSearchingOrSorting(result: ResourceState<FilterData?>) {
        val filterData = result.data
        // Analytics are skipped until a non-empty conversation id is present. They are also
        // skipped when the result carries no data.
        if (filterData != null && conversationId.isNotEmpty()) {
            invokeAnalytics(filterData.restaurants)
        }
    }

    /**
     * Only the exact string "variant_1" enables the carousel. Any other value, including an empty
     * one, leaves it off.
     */
    private fun isFilterShortcutsCarouselEnabled(filterShortcutsFeatureVariant: String) =
        filterShortcutsFeatureVariant == "variant_1"

    private fun isSearchQueryPositionSameAsLastOne(latestQuery: SearchQuery) =
        searchQuery?.let {
            (it.position == null && latestQuery.position == null) || it.position == latestQuery.position
        } ?: false

    /**
     * A search counts as a repeat only when both the query text and the position match the
     * previous search. With no previous search, it is never a repeat.
     */
    private fun isSearchQuerySameAsLastOne(latestQuery: SearchQuery) =
        searchQuery?.let {
            it.query == latestQuery.query &&
                    isSearchQueryPositionSameAsLastOne(latestQuery)
        } ?: false

    /**
     * The third policy input is always false here. Only the feature flag and the
     * "include_test_partners" setting vary.
     */
    private fun isTestPartnersFeatureEnabled(): Boolean =
        TestPartnerPolicy.isEnabled(
            showTestRestaurantsFeature.isFeatureEnabled(),
            settingsRepository.getBoolean("include_test_partners"),
            false
        )

    private fun logDishSearchEvent(
        event: DishSearchEvent,
    ) {
        when (event.source) {
            DishSearchSource.USER_INPUT -> {
                serpEventLogger.trackEvent("submit")
            }

            DishSearchSource.SUGGESTION -> {
                serpEventLogger.trackEvent("submit_predicted")
            }

            DishSearchSource.DEEPLINK -> {
                serpEventLogger.trackEvent("deeplink_q_param")
            }
        }
    }

    private fun logDisplayedRestaurantsNumber(result: ResourceState<FilterData?>) {
        // Only successful results are counted, and a successful result is assumed to carry data. A
        // null payload here throws.
        if (result.status == ResourceState.ResourceStatus.SUCCESS) {
            searchKibanaLogger.logRestaurantCount(
                result.data!!.restaurants.size
            )
        }
    }

    private fun logLaunchDeeplinkFailed(
        cardId: String,
        url: String
    ) {
        searchKibanaLogger.logDeeplinkFailure(
            cardId,
            url
        )
    }

    private fun logRestaurantEvent(event: CardState) {
        serpEventLogger.trackCardEvent(event, conversationId, lastSearchApiCallTime)
    }

    /**
     * Absent optional fields map differently. A missing district or location becomes null, but a
     * missing text-search conversation id becomes an empty string.
     */
    internal fun mapSearchResponse(searchResponse: SearchResponse): SerpResponse {
        return SerpResponse(
            verticals = RestaurantMapper.mapVerticals(
                searchResponse.verticals,
                searchResponse.promotedPlacement,
                searchResponse.deliveryArea,
                countryCode,
                unifiedTopRankFeature.isFeatureEnabled()
            ),
            promotedPlacement = RestaurantMapper.mapPromotedPlacement(searchResponse.promotedPlacement),
            carousels = RestaurantMapper.mapCarousels(searchResponse.carousels),
            applicableFilters = searchResponse.applicableFilters,
            refineFilters = searchResponse.refineFilters,
            hiddenFilters = searchResponse.hiddenFilters,
            searchDistrict = searchResponse.searchDistrict.mapOr(null) { it.name },
            conversationId = searchResponse.conversationId.value,
            textSearchConversationId = searchResponse.textSearchConversationId.mapOr("") { it.value },
            searchLatLng = searchResponse.searchLatLng.mapOr(null) {
                SearchLatLng(
                    latitude = it.latitude,
                    longitude = it.longitude
                )
            },
            sponsored = searchResponse.sponsored.orNull()
        )
    }

    private fun onLocationTooltipActionClicked(
        onComplete: () -> Unit
    ) {
        viewModelScope.launch {

            // Nothing happens unless both an alternative location and a current search query
            // exist. The chosen location is saved as a recent search before the new query is
            // built.
            val alternativeSearchLocationForTooltipCta = alternativeSearchLocationForTooltipCta ?: return@launch

            val searchQuery = searchQuery ?: return@launch
            saveRecentSearchUseCase(alternativeSearchLocationForTooltipCta)
            val newSearchQuery = searchQuery.copy(
                location = SearchLatLng(
                    latitude = alternativeSearchLocationForTooltipCta.latitudeOrZero(),
                    longitude = alternativeSearchLocationForTooltipCta.longitudeOrZero()
                )
            )

            // onComplete runs before the address is updated and the new search is dispatched.
            onComplete()

            when(alternativeSearchLocationForTooltipCta.type){
                RecentSearchType.POSTCODE,
                RecentSearchType.GOOGLE_PLACES,
                RecentSearchType.UNKNOWN -> {
                    setSearchAddressFromConfig(alternativeSearchLocationForTooltipCta)
                    onSearchLocationChange(newSearchQuery)
                }

                // When the display-lines feature is on, the address already stored on the recent
                // search is kept. The config address is set only if that stored address is empty.
                RecentSearchType.GOOGLE_PLACES_V2 -> {
                    if (locationUseDisplayLinesFeature.isFeatureEnabledSafe()) {
                        if (alternativeSearchLocationForTooltipCta.address.isEmpty()) {
                            setSearchAddressFromConfig(alternativeSearchLocationForTooltipCta)
                        }
                    } else {
                        setSearchAddressFromConfig(alternativeSearchLocationForTooltipCta)
                    }
                    onSearchLocationChange(newSearchQuery)
                }

                // Saved addresses are formatted for the current country and tracked by their id
                // before the search runs.
                RecentSearchType.SAVED_ADDRESS -> {
                    setSearchAddress(
                        RecentSearchAddress(
                            countryCode,
                            alternativeSearchLocationForTooltipCta
                        ).get()
                    )
                    locationSnowplowTracker.trackSearchLocation(
                        alternativeSearchLocationForTooltipCta.id.toString()
                    )
                    onSearchLocationChange(newSearchQuery)
                }
            }
        }
    }

    private fun onSearchLocationChange(latestSearchQuery: SearchQuery) {
        // A repeated search returns early. searchQuery stays as it was, and no location tracking
        // or new search is dispatched.
        if (isSearchQuerySameAsLastOne(latestSearchQuery)) {
            return
        } else {
            searchQuery = latestSearchQuery
        }
        trackSnowplowLocationChangeUseCase(
            locationSnowplowTracker,
            latestSearchQuery.query,
            countryCode
        )
        dispatchSearchRestaurantsEvent(
            false,
            latestSearchQuery,
            true,
            dishSearchQuery
        )
    }

    internal fun processBannerActionTarget(
        cardId: String,
        position: Int,
        bannerType: BannerType,
        target: ActionTarget,
        bannerModal: BannerModal? = null,
    ) {
        // Each action target maps to exactly one dispatch. CopyCode deliberately does nothing.
        when(target){
            is ActionTarget.CopyCode -> {} // Copy-code targets trigger no action here
            is ActionTarget.Filters -> dispatchFiltersBannerActionTarget(target.filterIds)
            is ActionTarget.Modal -> dispatchShowPromoBannerModal(cardId, position, bannerType, bannerModal)
            is ActionTarget.PartnerMenu -> dispatchPartnerMenuBannerActionTarget(target.partnerId)
            is ActionTarget.Url -> navigationEventsLiveData.send(OpenUrl(cardId, target.url))
            is ActionTarget.Vertical -> dispatchVerticalBannerActionTarget(target.verticalId)
            is ActionTarget.VerticalAndFilters -> dispatchVerticalAndFiltersActionTarget(target.verticalId, target.filterIds)
        }
    }

    private fun promoteRestaurants(
        restaurants: List<Restaurant>,
        promotedPlacement: PromotedPlacementData
    ): Observable<List<Restaurant>> {
        // Whether any filter is applied is derived from the stored filter count, the selected
        // applicable filters and the name query. This is passed together with the feature flag
        // that controls promoted placement under filtering.
        return promotedPlacementUseCase(
            restaurants,
            promotedPlacement,
            isAnyFilterAppliedUseCase(
                FilterState(
                    filtersStore.countFilters(selectedVerticalId).size,
                    getSelectedApplicableFiltersNumber(),
                    filterByNameQuery
                )
            ),
            dishSearchQuery,
            sortingTypeCurrent,
            disablePromotedPlacementForFiltering.isFeatureEnabled()
        )
    }
}
