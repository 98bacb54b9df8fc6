/*
 * Builds the search results view model from the application component's services and connects the
 * local adapters it needs. DisplayRestaurantMapper turns domain restaurants into display rows
 * through the shared mapping functions. SearchResultsLog sends every list callback to the app's
 * log under one tag. ImpressionsList carries an impressions list with its own random event id.
 * serpViewModel passes these in together with feature flags, each built on a new featureFactory()
 * call, and several use cases written as lambdas that ignore some of their parameters.
 * searchViewModels exposes that builder as a provider keyed by the view model's class, so each
 * get() builds a fresh view model.
 */
package com.renvalio.app

import androidx.lifecycle.ViewModel
import app.auth.AuthStateUseCase
import app.partnerlist.sponsored.SponsoredCarouselIds
import app.restaurant.CarouselId
import app.restaurant.RestaurantId
import app.restaurant.mapping.mapRestaurants
import brazeanalytics.BrazeClientSideAnalyticsFeature
import com.braze.Braze
import com.renvalio.experiment.fullstack.BrandedExperienceFeature
import com.renvalio.experiment.fullstack.DeliveryPartnerExperiment.AlternativeDeliveryPartner
import com.renvalio.experiment.fullstack.DroneDeliveryPartnerFeature
import com.renvalio.experiment.fullstack.LocationDeepLinksUseFullLocationSlugFeature
import com.renvalio.experiment.fullstack.LocationProximityWarningFeature
import com.renvalio.experiment.fullstack.LocationUseDisplayLinesFeature
import com.renvalio.serp.screen.model.models.data.Restaurant
import com.renvalio.serp.screen.model.models.displaydata.DisplayRestaurant
import com.renvalio.serp.screen.viewmodel.DishSearchPackageFacade
import com.renvalio.serp.screen.viewmodel.SerpViewModel
import dispatchers.CoroutineDispatchers
import either.Either
import features.CarouselSponsoredTagFeature
import features.RefineFilterShortcutsFeature
import features.ShowTestRestaurantsFeature
import features.SmartSearchPromptFeature
import features.TextSearchCardFeature
import features.MultiCardTempBannersFeature
import filters.Filter
import impressions.ImpressionItem
import impressions.ImpressionsAnalyticsData
import io.reactivex.rxjava3.core.Single
import app.search.mapper.sortedRestaurants
import locale.AppLocaleManager
import logging.Logger
import logging.SearchKibanaLogger
import optional.Optional
import smartsearch.fetchSmartSearchPrompts
import performance.PerformanceLogger
import placeholder.DisplayPlaceholderMapper
import placement.PromotedPlacementState
import recentsearch.SaveRecentSearchUseCase
import restaurantlist.ErrorHandler
import restaurantlist.RestaurantListView
import restaurantlist.RestaurantMapper
import app.search.filter.RestaurantSearchFilter
import restaurantnavigation.goToRestaurantScreenEvent
import selfexclusion.SelfExclusionSource
import serp.model.RestaurantImpression
import serpanalytics.CarouselTrackingData
import serpfeatures.CarouselBannerFeature
import serpfeatures.DisablePromotedPlacementForFilteringFeature
import serpfeatures.MultiCardBannersFeature
import serpfeatures.ShowTestRestaurantsPassphraseFeature
import serpfeatures.SnowplowEventsFeature
import serpfeatures.VerticalNavigationFeature
import serpmodel.CarouselClick
import serpmodel.NavigationEvent
import settings.SettingsRepository
import sponsored.TrackSponsoredPartnerClickUseCase
import text.LocalizedText
import toprank.UnifiedTopRankFeature
import tracking.SponsoredPartnerTrackerWrapper
import java.time.Clock
import java.time.ZonedDateTime
import java.util.UUID
import javax.inject.Provider

/** The search results' restaurants as the list shows them, with the sponsored carousels each is placed in. */
private class DisplayRestaurantMapper : RestaurantMapper {
    /**
     * Only the restaurants and their sponsored carousel ids reach the mapping; the delivery toggle
     * and the alternative delivery partners are ignored. Single.just holds a value that is already
     * computed, so the mapping runs when this method is called, not when the Single is subscribed.
     * An exception from the mapping is therefore thrown here rather than delivered as the Single's
     * error.
     */
    override fun mapRestaurants(
        isDeliveryToggleSelected: Boolean,
        restaurants: List<Restaurant>,
        sponsoredCarouselIds: Map<RestaurantId, List<CarouselId>>,
        alternativeDeliveryPartners: List<AlternativeDeliveryPartner>,
    ): Single<List<DisplayRestaurant>> = Single.just(mapRestaurants(restaurants, SponsoredCarouselIds(sponsoredCarouselIds)))

    /**
     * Wraps this one restaurant's carousel ids in a single-entry map keyed by its id, so the same
     * SponsoredCarouselIds lookup used for a whole list finds them. For example, restaurant 7 with
     * carousels [a, b] becomes {7: [a, b]}. The delivery toggle and partners are ignored here too.
     */
    override fun mapRestaurant(
        isDeliveryToggleSelected: Boolean,
        restaurant: Restaurant,
        sponsoredCarouselIds: List<CarouselId>,
        alternativeDeliveryPartners: List<AlternativeDeliveryPartner>,
    ): DisplayRestaurant = app.restaurant.mapping.mapRestaurant(restaurant, SponsoredCarouselIds(mapOf(restaurant.id to sponsoredCarouselIds)))
}

/** The results' own reports (list shown, taps, impressions), in the app's log. */
private class SearchResultsLog : RestaurantListView {
    /**
     * Every report of this class goes through here: the tag "serp" first, then the values spread
     * as separate arguments. Each log line thus starts with the same tag, followed by the label
     * passed by the callback.
     */
    private fun log(vararg what: Any?) = Logger.log("serp", *what)
    /**
     * Loading is only recorded; this class draws nothing.
     */
    override fun showLoading() = log("loading")
    /**
     * Logs the number of restaurants, not the restaurants themselves, with the conversation id.
     */
    override fun showRestaurants(restaurants: List<Restaurant>, conversationId: String) = log("restaurants", restaurants.size, conversationId)
    /**
     * Records the new toggle value only.
     */
    override fun onDeliveryToggled(isDeliverySelected: Boolean) = log("delivery", isDeliverySelected)
    /**
     * Logs the tapped restaurant's id value, its position and the search context. The selected
     * refinement filters are not written, and a missing impressions event id is logged as null
     * through orNull().
     */
    override fun trackRestaurantClick(
        restaurant: DisplayRestaurant, position: Int, conversationId: String, currentSortingType: String,
        selectedRefinementFilters: List<Filter>, appliedCuisineFilters: List<String>, impressionsListEventId: Optional<String>,
    ) = log("click", restaurant.id.value, position, conversationId, currentSortingType, appliedCuisineFilters, impressionsListEventId.orNull())
    /**
     * Logs only each impression's restaurant id value, with the sort type and conversation id;
     * refinement and cuisine filters are left out. It shares the "impressions" label with
     * trackImpressionsAnalytics, so the two are told apart only by their values.
     */
    override fun trackRestaurantImpressions(
        restaurantsImpressions: List<RestaurantImpression>, currentSortingType: String, selectedRefinementFilters: List<Filter>,
        appliedCuisineFilters: List<String>, conversationId: String,
    ) = log("impressions", restaurantsImpressions.map { it.restaurantId.value }, currentSortingType, conversationId)
    /**
     * Uses the same "vertical" label as selectVertical; a tap is the entry that also carries a
     * position.
     */
    override fun trackVerticalClick(selectedVertical: app.restaurant.VerticalId, position: Int) = log("vertical", selectedVertical.value, position)
    /**
     * Writes the label exactly as given.
     */
    override fun trackEvent(eventLabel: String) = log("event", eventLabel)
    /**
     * Logs the result count and the search parameters; the refinement filters and the dish
     * search's raw user input are not written.
     */
    override fun trackSearchResults(
        restaurants: List<DisplayRestaurant>, postCode: String, currentSortingType: String, appliedCusineFilters: List<String>,
        appliedNameFilter: String, selectedRefinementFilters: List<Filter>, dishSearchQuery: String, dishSearchUserInput: String, conversationId: String,
    ) = log("results", restaurants.size, postCode, currentSortingType, appliedCusineFilters, appliedNameFilter, dishSearchQuery, conversationId)
    /**
     * Logs the navigation event object and the time of the last search call; nothing navigates
     * from here.
     */
    override fun handleNavigation(navigationEvent: NavigationEvent, conversationId: String, lastSearchApiCallTime: ZonedDateTime) =
        log("navigation", navigationEvent, conversationId, lastSearchApiCallTime)
    /**
     * Logs the action object as it is.
     */
    override fun handleUiAction(uiAction: events.UiAction) = log("action", uiAction)
    /**
     * Logs the whole analytics data. For an ImpressionsList, its data-class text shows the
     * constructor fields but not eventId, which is declared in the class body.
     */
    override fun trackImpressionsAnalytics(impressionsAnalyticsData: ImpressionsAnalyticsData) = log("impressions", impressionsAnalyticsData)
    /**
     * Logs the carousel tracking data object as it is.
     */
    override fun trackCarouselImpressions(carouselTrackingData: CarouselTrackingData) = log("carousel", carouselTrackingData)
    /**
     * The component tracking id is accepted but not written.
     */
    override fun trackCarouselClick(carouselId: String, componentTrackingId: String, conversationId: String) = log("carousel_click", carouselId, conversationId)
    /**
     * Refreshing is only recorded; the list is not reloaded here.
     */
    override fun refreshList() = log("refresh")
    /**
     * Logs the selected vertical's value without a position; see trackVerticalClick for the entry
     * with one.
     */
    override fun selectVertical(selectedVertical: app.restaurant.VerticalId) = log("vertical", selectedVertical.value)
    /**
     * Records only that the refine filters were opened.
     */
    override fun logRefineFiltersOpened() = log("refine_opened")
    /**
     * Logs the carousel id, its name and the conversation id for this callback.
     */
    override fun logShowAllReorderClicked(carouselId: String, carouselName: String, conversationId: String) =
        log("show_all_reorder", carouselId, carouselName, conversationId)
}

/** One impressions list of the results: what was shown, under which search and filters. */
private data class ImpressionsList(
    val items: List<ImpressionItem>,
    val conversationId: String,
    val listComponentId: String,
    val sortOrder: String,
    val restaurantIds: List<String>,
    val filters: List<String>,
    val dishSearchQuery: String,
    val textSearchConversationId: String,
    val searchArea: String,
) : ImpressionsAnalyticsData {
    /**
     * A new random UUID for each instance, read back by getImpressionsListEventIdUseCase in
     * serpViewModel. Because it is declared in the body, it takes no part in equals, hashCode,
     * toString or the component functions. Two lists with equal fields therefore compare equal
     * despite different ids, and copy() builds a new instance with a new id.
     */
    val eventId: String = UUID.randomUUID().toString()
}

/**
 * The search results' view model: the restaurant search on the program's server for the chosen
 * address, with the build's filters, sorting, promotion and display mapping.
 */
internal fun JEApplicationComponent.serpViewModel(): SerpViewModel {
    // Read once and shared by the view model and by the two features configured per country, so
    // all three see the same code.
    val countryCode = location.countryCode
    // Each call builds a new view model with new helpers; only the component's services are shared
    // between calls. sendImpressionsUseCase ignores its first three arguments and tracks one list
    // with empty fields. getImpressionsListEventIdUseCase yields an id only for an
    // ImpressionsList. sponsoredLabelUseCase sorts on "not sponsored", false before true, and the
    // stable sort keeps the order within each group: [A, B, C] with B sponsored becomes [B, A, C].
    // isAnyFilterAppliedUseCase is true when the filter count is above zero or the sort name is
    // non-empty. fetchBrazeCampaignsUseCase gives an empty list from the fold's first branch and
    // otherwise keeps only BrazeCampaign cards.
    return SerpViewModel(
        authStateProvider = AuthStateUseCase(authRepository),
        braze = Braze.getInstance(application),
        filter = RestaurantSearchFilter(),
        domainToDisplayMapper = DisplayRestaurantMapper(),
        serpEventLogger = SearchResultsLog(),
        errorLogger = object : ErrorHandler {
            // Every error the view model reports goes to the crash logger as a logged exception;
            // the handler neither rethrows it nor shows anything.
            override fun onError(throwable: Throwable) = crashLogger.logException(throwable)
        },
        jetEventTracker = jetEventTracker,
        searchKibanaLogger = SearchKibanaLogger(),
        performanceLogger = PerformanceLogger(),
        clock = Clock.systemDefaultZone(),
        countryCode = countryCode,
        restaurantSearchService = search.restaurantSearchService,
        dishSearchService = search.dishSearchService,
        dishSearchSuggestionsService = search.dishSearchSuggestionsService,
        settingsRepository = SettingsRepository(),
        showTestRestaurantsFeature = ShowTestRestaurantsFeature(featureFactory()),
        showTestRestaurantsPassphraseFeature = ShowTestRestaurantsPassphraseFeature(featureFactory()),
        verticalNavigationFeature = VerticalNavigationFeature(featureFactory()),
        multiBannerFeature = CarouselBannerFeature(featureFactory()),
        snowplowEventsFeature = SnowplowEventsFeature(featureFactory()),
        carouselSponsoredTagFeature = CarouselSponsoredTagFeature(featureFactory()),
        brazeClientSideAnalyticsFeature = BrazeClientSideAnalyticsFeature(featureFactory()),
        locationDeepLinksUseFullLocationSlugFeature = LocationDeepLinksUseFullLocationSlugFeature(featureFactory()),
        refineFilterShortcutsFeature = RefineFilterShortcutsFeature(featureFactory()),
        textSearchCardFeature = TextSearchCardFeature(featureFactory()),
        disablePromotedPlacementForFiltering = DisablePromotedPlacementForFilteringFeature(featureFactory()),
        appLocaleManager = AppLocaleManager(),
        selfExclusions = SelfExclusionSource(account.exclusionsService, authRepository),
        dispatchers = CoroutineDispatchers(),
        locationSnowplowTracker = location.locationSnowplowTracker,
        locationProximityWarningFeature = LocationProximityWarningFeature(featureFactory()),
        locationUseDisplayLinesFeature = LocationUseDisplayLinesFeature(featureFactory(), LocationUseDisplayLinesFeature.LocationUseDisplayLinesConfiguration(countryCode)),
        sendImpressionsUseCase = { _, _, _, track, create -> track(create(emptyList(), "", "", "", emptyList(), emptyList(), "", "", "")) },
        createImpressionsAnalyticsDataFunction = ::ImpressionsList,
        getImpressionsListEventIdUseCase = { data -> Optional.ofNullable((data as? ImpressionsList)?.eventId) },
        promotedPlacementUseCase = { restaurants, placement, filtered, dishQuery, _, disable -> promoteRestaurants(restaurants, placement, filtered, dishQuery, disable) },
        promotedPlacementState = PromotedPlacementState(),
        sortUseCase = ::sortedRestaurants,
        filterByMultiSelectionUseCase = { restaurants, selected, _ -> filterBySelection(restaurants, selected) },
        trackCarouselActionUseCase = { action, _, _, _, _, _, _ ->
            if (action is CarouselClick) action.carouselId to listOf(action.restaurantId) else "" to emptyList()
        },
        getGoToRestaurantScreenEventUseCase = ::goToRestaurantScreenEvent,
        isAnyFilterAppliedUseCase = { state -> state.selectedFilterCount > 0 || !state.selectedSortOrderName.isNullOrEmpty() },
        fetchRestaurantsUseCase = ::fetchRestaurantsFromServer,
        fetchSuggestionsUseCase = ::fetchSuggestionsFromServer,
        fetchBrazeCampaignsUseCase = { fetch, _, _, _, _, _ -> fetch().fold({ emptyList() }, { cards -> cards.filterIsInstance<brazecampaigns.BrazeCampaign>() }) },
        trackSnowplowLocationChangeUseCase = { tracker, query, _ -> tracker.trackLocationSearch(query, source.LocationSource.GOOGLE) },
        trackSnowplowLocationDeeplinkUseCase = { tracker, query, _ -> tracker.trackSearchLocation(query) },
        trackSnowplowLocationRestoreUseCase = { tracker, restored -> if (restored) tracker.trackLocationSource(source.LocationSource.SAVED_ADDRESS) },
        logBrazeCardClickUseCase = { braze, feature, card -> if (feature.isFeatureEnabled()) braze.logCustomEvent("promo_banner_click_${card.cardId}") },
        logBrazeCardImpressionsUseCase = { braze, feature, item -> if (feature.isFeatureEnabled()) braze.logCustomEvent("promo_banner_impression_${item.banner.id}") },
        updateBrazeLocationUseCase = { braze, location -> braze.getCurrentUser { it.setLastKnownLocation(location.latitude, location.longitude, null, null) } },
        unifiedTopRankFeature = UnifiedTopRankFeature(featureFactory()),
        trackSponsoredPartnerClickUseCase = TrackSponsoredPartnerClickUseCase(jetEventTracker),
        sponsoredLabelUseCase = { restaurants, sponsored, _, _, _, _ ->
            io.reactivex.rxjava3.core.Observable.just(restaurants.sortedBy { it.id !in sponsored.restaurantIds })
        },
        multiCardBannersFeature = MultiCardBannersFeature(featureFactory()),
        multiCardTempBannersFeature = MultiCardTempBannersFeature(featureFactory()),
        droneDeliveryPartnerFeature = DroneDeliveryPartnerFeature(featureFactory()),
        saveRecentSearchUseCase = SaveRecentSearchUseCase(location.recentSearches),
        brandedExperienceFeature = BrandedExperienceFeature(featureFactory(), BrandedExperienceFeature.BrandedExperienceCountryConfiguration(countryCode)),
        fetchSmartSearchPromptsUseCase = ::fetchSmartSearchPrompts,
        smartSearchPromptFeature = SmartSearchPromptFeature(featureFactory()),
        displayPlaceholderMapper = DisplayPlaceholderMapper(LocalizedText.Plain(application.getString(R.string.serp_search_placeholder))),
        filtersStore = app.search.mapper.FiltersStore(),
        dishSearchPackageFacade = DishSearchPackageFacade(),
        gatherDeliveryInfoUseCase = { com.renvalio.serp.screen.viewmodel.GatherDeliveryInfoUseCase() },
        mapDeliveryInfoForTrackingUseCase = { com.renvalio.serp.screen.viewmodel.MapDeliveryInfoForTrackingUseCase() },
        clearRestaurantSearchUseCase = { com.renvalio.serp.screen.viewmodel.ClearRestaurantSearchUseCase() },
        restaurantListEventEmitter = { com.renvalio.serp.screen.viewmodel.EventEmitters() },
        sponsoredPartnerTrackerWrapper = SponsoredPartnerTrackerWrapper(),
        retail247Feature = { com.renvalio.serp.screen.viewmodel.Retail247Feature() },
        retailProductSearchUseCase = { com.renvalio.serp.screen.viewmodel.RetailProductSearchUseCase() },
        chipsMapper = { com.renvalio.serp.screen.viewmodel.RestaurantChipsMapper() },
        mapRestaurantsSortAndFiltersUseCase = { com.renvalio.serp.screen.viewmodel.MapRestaurantsSortAndFiltersUseCase() },
        refineFilterMapper = { com.renvalio.serp.screen.viewmodel.RefineFilterMapper() },
        restaurantCardMapper = { com.renvalio.serp.screen.viewmodel.RestaurantCardMapper() },
        carouselMapper = { com.renvalio.serp.screen.viewmodel.CarouselMapper() },
        bannerMapper = { com.renvalio.serp.screen.viewmodel.BannerMapper() },
        dishSearchResultMapper = { com.renvalio.serp.screen.viewmodel.DishSearchResultMapper() },
        dishSuggestionsMapper = { com.renvalio.serp.screen.viewmodel.DishSuggestionsMapper() },
        cuisineFilterMapper = { com.renvalio.serp.screen.viewmodel.CuisineFilterMapper() },
        offerFilterMapper = { com.renvalio.serp.screen.viewmodel.OfferFilterMapper() },
        sortOptionsMapper = { com.renvalio.serp.screen.viewmodel.SortOptionsMapper() },
        searchParametersMapper = { com.renvalio.serp.screen.viewmodel.SearchParametersMapper() },
        locationFlowFeature = { com.renvalio.serp.screen.viewmodel.LocationFlowFeature() },
        brandedSectionMapper = { com.renvalio.serp.screen.viewmodel.BrandedSectionMapper() },
    )
}

/** The search view models that the screens obtain through Hilt's factory, by class. */
internal fun JEApplicationComponent.searchViewModels(): Map<Class<*>, Provider<ViewModel>> = mapOf(
    SerpViewModel::class.java to Provider { serpViewModel() },
)
