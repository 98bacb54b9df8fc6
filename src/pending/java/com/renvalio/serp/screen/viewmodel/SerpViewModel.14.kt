package com.renvalio.serp.screen.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import analytics.BrazeClientSideAnalyticsFeature
import auth.IsUserLoggedInUseCase
import com.braze.Braze
import com.renvalio.analytics.tracker.JetEventTracker
import com.renvalio.experiment.fullstack.BrandedExperienceFeature
import com.renvalio.experiment.fullstack.DroneDeliveryPartnersFeature
import com.renvalio.experiment.fullstack.LocationDeepLinksUseFullLocationSlugFeature
import com.renvalio.experiment.fullstack.LocationProximityWarningFeature
import com.renvalio.experiment.fullstack.LocationUseDisplayLinesFeature
import com.renvalio.serp.screen.model.network.api.DishSearchService
import com.renvalio.serp.screen.model.network.api.DishSearchSuggestionsService
import com.renvalio.serp.screen.model.network.api.RestaurantSearchService
import coroutines.CoroutineDispatchers
import app.brand.CountryCode
import events.LiveEvent
import exclusions.SelfExclusions
import features.CarouselSponsoredTagFeature
import features.DisablePromotedPlacementForFiltering
import features.MultiBannerFeature
import features.MultiCardBannersFeature
import features.MultiCardTempBannersFeature
import features.RefineFilterShortcutsFeature
import features.ShowTestRestaurantsFeature
import features.ShowTestRestaurantsPassphraseFeature
import features.SmartSearchPromptFeature
import features.SnowplowEventsFeature
import features.TextSearchCardFeature
import features.VerticalNavigationFeature
import java.time.Clock
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import locale.AppLocaleManager
import location.LocationSnowplowTracker
import logging.SearchKibanaLogger
import navigation.DomainSearchScreenAction
import performance.PerformanceLogger
import placeholder.DisplayPlaceholderMapper
import recentsearch.SaveRecentSearchUseCase
import restaurantlist.ErrorHandler
import restaurantlist.RestaurantListView
import restaurantlist.RestaurantMapper
import restaurantlist.RestaurantNameFilter
import settings.SettingsRepository
import sponsored.TrackSponsoredPartnerClickUseCase
import toprank.UnifiedTopRankFeature
import tracking.SponsoredPartnerTrackerWrapper

/**
 * Most collaborators arrive as `() -> T` factories rather than instances, so the primary
 * constructor can receive any supplier. The secondary constructor below binds those factories to
 * no-argument constructors and supplies a new SponsoredPartnerTrackerWrapper. `selfExclusions` has
 * no `val`, so it is a plain constructor parameter rather than a stored property.
 */
@OptIn(ExperimentalCoroutinesApi::class)
internal class SerpViewModel(
    private val authStateProvider: IsUserLoggedInUseCase,
    private val braze: Braze,
    private val filter: RestaurantNameFilter,
    private val domainToDisplayMapper: RestaurantMapper,
    private val serpEventLogger: RestaurantListView,
    private val errorLogger: ErrorHandler,
    private val jetEventTracker: JetEventTracker,
    private val searchKibanaLogger: SearchKibanaLogger,
    private val performanceLogger: PerformanceLogger,
    private val clock: Clock,
    private val countryCode: CountryCode,
    private val restaurantSearchService: RestaurantSearchService,
    private val dishSearchService: DishSearchService,
    private val dishSearchSuggestionsService: DishSearchSuggestionsService,
    private val settingsRepository: SettingsRepository,
    private val showTestRestaurantsFeature: ShowTestRestaurantsFeature,
    private val showTestRestaurantsPassphraseFeature: ShowTestRestaurantsPassphraseFeature,
    private val verticalNavigationFeature: VerticalNavigationFeature,
    private val multiBannerFeature: MultiBannerFeature,
    private val snowplowEventsFeature: SnowplowEventsFeature,
    private val carouselSponsoredTagFeature: CarouselSponsoredTagFeature,
    private val brazeClientSideAnalyticsFeature: BrazeClientSideAnalyticsFeature,
    private val locationDeepLinksUseFullLocationSlugFeature: LocationDeepLinksUseFullLocationSlugFeature,
    private val refineFilterShortcutsFeature: RefineFilterShortcutsFeature,
    private val textSearchCardFeature: TextSearchCardFeature,
    private val disablePromotedPlacementForFiltering: DisablePromotedPlacementForFiltering,
    private val appLocaleManager: AppLocaleManager,
    selfExclusions: SelfExclusions,
    private val dispatchers: CoroutineDispatchers,
    private val locationSnowplowTracker: LocationSnowplowTracker,
    private val locationProximityWarningFeature: LocationProximityWarningFeature,
    private val locationUseDisplayLinesFeature: LocationUseDisplayLinesFeature,
    private val gatherDeliveryInfoUseCase: () -> GatherDeliveryInfoUseCase,
    private val mapDeliveryInfoForTrackingUseCase: () -> MapDeliveryInfoForTrackingUseCase,
    private val clearRestaurantSearchUseCase: () -> ClearRestaurantSearchUseCase,
    private val restaurantListEventEmitter: () -> EventEmitters,
    private val sponsoredPartnerTrackerWrapper: SponsoredPartnerTrackerWrapper,
    private val retail247Feature: () -> Retail247Feature,
    private val retailProductSearchUseCase: () -> RetailProductSearchUseCase,
    private val chipsMapper: () -> RestaurantChipsMapper,
    private val mapRestaurantsSortAndFiltersUseCase: () -> MapRestaurantsSortAndFiltersUseCase,
    private val refineFilterMapper: () -> RefineFilterMapper,
    private val restaurantCardMapper: () -> RestaurantCardMapper,
    private val carouselMapper: () -> CarouselMapper,
    private val bannerMapper: () -> BannerMapper,
    private val dishSearchResultMapper: () -> DishSearchResultMapper,
    private val dishSuggestionsMapper: () -> DishSuggestionsMapper,
    private val cuisineFilterMapper: () -> CuisineFilterMapper,
    private val offerFilterMapper: () -> OfferFilterMapper,
    private val sortOptionsMapper: () -> SortOptionsMapper,
    private val searchParametersMapper: () -> SearchParametersMapper,
    private val unifiedTopRankFeature: UnifiedTopRankFeature,
    private val trackSponsoredPartnerClickUseCase: TrackSponsoredPartnerClickUseCase,
    private val locationFlowFeature: () -> LocationFlowFeature,
    private val multiCardBannersFeature: MultiCardBannersFeature,
    private val multiCardTempBannersFeature: MultiCardTempBannersFeature,
    private val droneDeliveryPartnerFeature: DroneDeliveryPartnersFeature,
    private val saveRecentSearchUseCase: SaveRecentSearchUseCase,
    private val brandedExperienceFeature: BrandedExperienceFeature,
    private val brandedSectionMapper: () -> BrandedSectionMapper,
    private val smartSearchPromptFeature: SmartSearchPromptFeature,
    private val displayPlaceholderMapper: DisplayPlaceholderMapper
) : ViewModel() {

    // Arguments are passed by position, so any new primary-constructor parameter needs a matching
    // slot here in the same order. Most parameters have distinct types, so a misordered argument
    // usually fails to compile. The factory parameters are bound to constructor references, so
    // each call builds a new instance.
    constructor(
        authStateProvider: IsUserLoggedInUseCase,
        braze: Braze,
        filter: RestaurantNameFilter,
        domainToDisplayMapper: RestaurantMapper,
        serpEventLogger: RestaurantListView,
        errorLogger: ErrorHandler,
        jetEventTracker: JetEventTracker,
        searchKibanaLogger: SearchKibanaLogger,
        performanceLogger: PerformanceLogger,
        clock: Clock,
        countryCode: CountryCode,
        restaurantSearchService: RestaurantSearchService,
        dishSearchService: DishSearchService,
        dishSearchSuggestionsService: DishSearchSuggestionsService,
        settingsRepository: SettingsRepository,
        showTestRestaurantsFeature: ShowTestRestaurantsFeature,
        showTestRestaurantsPassphraseFeature: ShowTestRestaurantsPassphraseFeature,
        verticalNavigationFeature: VerticalNavigationFeature,
        multiBannerFeature: MultiBannerFeature,
        snowplowEventsFeature: SnowplowEventsFeature,
        carouselSponsoredTagFeature: CarouselSponsoredTagFeature,
        brazeClientSideAnalyticsFeature: BrazeClientSideAnalyticsFeature,
        locationDeepLinksUseFullLocationSlugFeature: LocationDeepLinksUseFullLocationSlugFeature,
        refineFilterShortcutsFeature: RefineFilterShortcutsFeature,
        textSearchCardFeature: TextSearchCardFeature,
        disablePromotedPlacementForFiltering: DisablePromotedPlacementForFiltering,
        appLocaleManager: AppLocaleManager,
        selfExclusions: SelfExclusions,
        dispatchers: CoroutineDispatchers,
        locationSnowplowTracker: LocationSnowplowTracker,
        locationProximityWarningFeature: LocationProximityWarningFeature,
        locationUseDisplayLinesFeature: LocationUseDisplayLinesFeature,
        unifiedTopRankFeature: UnifiedTopRankFeature,
        trackSponsoredPartnerClickUseCase: TrackSponsoredPartnerClickUseCase,
        multiCardBannersFeature: MultiCardBannersFeature,
        multiCardTempBannersFeature: MultiCardTempBannersFeature,
        droneDeliveryPartnerFeature: DroneDeliveryPartnersFeature,
        saveRecentSearchUseCase: SaveRecentSearchUseCase,
        brandedExperienceFeature: BrandedExperienceFeature,
        smartSearchPromptFeature: SmartSearchPromptFeature,
        displayPlaceholderMapper: DisplayPlaceholderMapper
    ) : this(
        authStateProvider,
        braze,
        filter,
        domainToDisplayMapper,
        serpEventLogger,
        errorLogger,
        jetEventTracker,
        searchKibanaLogger,
        performanceLogger,
        clock,
        countryCode,
        restaurantSearchService,
        dishSearchService,
        dishSearchSuggestionsService,
        settingsRepository,
        showTestRestaurantsFeature,
        showTestRestaurantsPassphraseFeature,
        verticalNavigationFeature,
        multiBannerFeature,
        snowplowEventsFeature,
        carouselSponsoredTagFeature,
        brazeClientSideAnalyticsFeature,
        locationDeepLinksUseFullLocationSlugFeature,
        refineFilterShortcutsFeature,
        textSearchCardFeature,
        disablePromotedPlacementForFiltering,
        appLocaleManager,
        selfExclusions,
        dispatchers,
        locationSnowplowTracker,
        locationProximityWarningFeature,
        locationUseDisplayLinesFeature,
        ::GatherDeliveryInfoUseCase,
        ::MapDeliveryInfoForTrackingUseCase,
        ::ClearRestaurantSearchUseCase,
        ::EventEmitters,
        SponsoredPartnerTrackerWrapper(),
        ::Retail247Feature,
        ::RetailProductSearchUseCase,
        ::RestaurantChipsMapper,
        ::MapRestaurantsSortAndFiltersUseCase,
        ::RefineFilterMapper,
        ::RestaurantCardMapper,
        ::CarouselMapper,
        ::BannerMapper,
        ::DishSearchResultMapper,
        ::DishSuggestionsMapper,
        ::CuisineFilterMapper,
        ::OfferFilterMapper,
        ::SortOptionsMapper,
        ::SearchParametersMapper,
        unifiedTopRankFeature,
        trackSponsoredPartnerClickUseCase,
        ::LocationFlowFeature,
        multiCardBannersFeature,
        multiCardTempBannersFeature,
        droneDeliveryPartnerFeature,
        saveRecentSearchUseCase,
        brandedExperienceFeature,
        ::BrandedSectionMapper,
        smartSearchPromptFeature,
        displayPlaceholderMapper
    )

    // Public as a MediatorLiveData, so outside code holds the mutable instance itself. The other
    // streams below keep their mutable types private and expose them through read-only getters.
    val restaurantsAndFiltersResult = MediatorLiveData<RestaurantsAndFilters>()
    private val restaurantsResultLiveData = MutableLiveData<Resource<RestaurantsPayload>>()
    private val filtersResultLiveData = MutableLiveData<FilterSource>()
    private val navigationEventsLiveData = LiveEvent<DomainSearchScreenAction>()
    // Starts false, so readers of isReadyToAcceptNewIntentState see "not ready" until this class
    // sets it to true.
    private val _isReadyToAcceptNewIntentState = MutableStateFlow(false)
    // The declared type is StateFlow, so callers get a read-only view. The backing object is a
    // MutableStateFlow whose initial value is the empty string.
    val localCuisineOrRestaurantSearchUserInput: StateFlow<String> =
        MutableStateFlow("")
    // Built eagerly during construction from the injected feature flag, tracker and Braze
    // instance, with its own MainScreenView. It exists before any method on this class can run.
    private val brazeAppViewTracker: BrazeAppViewTracker =
        BrazeAppViewTracker(
            brazeClientSideAnalyticsFeature = brazeClientSideAnalyticsFeature,
            eventTracker = jetEventTracker,
            screenView = MainScreenView(),
            braze = braze,
        )

    // Each getter returns the same backing instance, only typed as LiveData. Observers therefore
    // see every value posted to the private field.
    val restaurantsResult: LiveData<Resource<RestaurantsPayload>>
        get() = restaurantsResultLiveData
    val filtersResult: LiveData<FilterSource>
        get() = filtersResultLiveData
    val navigationEvents: LiveData<DomainSearchScreenAction>
        get() = navigationEventsLiveData
    // Exposes the backing MutableStateFlow typed as a read-only StateFlow.
    val isReadyToAcceptNewIntentState: StateFlow<Boolean>
        get() = _isReadyToAcceptNewIntentState

    // A distinct wrapper type stops an impression id from being passed where some other String is
    // expected. @JvmInline means it is usually represented as the bare String at runtime, so most
    // uses add no allocation.
    @JvmInline
    private value class ImpressionId(val value: String)
}
