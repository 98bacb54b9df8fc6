/*
 * Drives the search results screen for restaurants: UI events enter through dispatchUiEvent,
 * change the mutable fields below, and either start a network search or re-run the local result
 * pipeline. A network search goes fetchAndFilterRestaurants → mapSearchResponse → a main-thread
 * step that stores verticals, filters and ids → getResultTransformer. That transformer narrows,
 * filters, sorts, promotes and maps the restaurants into a FilterData wrapped in a ResourceState,
 * which is posted to restaurantsResultLiveData. Filter chips are rebuilt by updateFiltersResult
 * into filtersResultLiveData, and both are merged into restaurantsAndFiltersResult for the screen.
 * Dish search suggestions run on a separate debounced flow fed by dishSearchQueries. Most screen
 * flags are changed through updateRestaurantsResultLiveData, which writes the field and then
 * republishes a copy of the current result, both on the main thread.
 */
package com.renvalio.serp.screen.viewmodel

import address.AddressFormatter
import analytics.ContentFactory
import analytics.shouldTrackEvents
import analyticsevents.ContextSimpleEvent
import android.annotation.SuppressLint
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.address.format.RecentSearchAddress
import app.brand.CountryCode
import app.location.alerts.LocationAlertName
import app.order2.FulfillmentType
import app.partnerlist.state.SuggestionsInput
import app.restaurant.ActionTarget
import app.restaurant.BannerModal
import app.restaurant.CarouselId
import app.restaurant.DishSearchResponse
import app.restaurant.FacetType
import filters.Filter
import app.restaurant.FilterId
import app.restaurant.RestaurantId
import app.restaurant.SearchResponse
import app.restaurant.SmartSearchPrompt
import app.restaurant.Sponsored
import app.search.mapper.FiltersStore
import app.serp.model.DisplayPromoBannerModal
import app.serp.model.PlaceholderContent
import app.serp.model.PromoBanner
import auth.IsUserLoggedInUseCase
import brazeanalytics.BrazeClientSideAnalyticsFeature
import brazecampaigns.BrazeCampaign
import com.braze.Braze
import com.braze.models.cards.Card
import com.renvalio.analytics.tracker.JetEventTracker
import com.renvalio.experiment.fullstack.BrandedExperienceFeature
import com.renvalio.experiment.fullstack.DroneDeliveryPartnerFeature
import com.renvalio.experiment.fullstack.DroneDeliveryPartnersFeature
import com.renvalio.experiment.fullstack.LocationDeepLinksUseFullLocationSlugFeature
import com.renvalio.experiment.fullstack.LocationProximityWarningFeature
import com.renvalio.experiment.fullstack.LocationUseDisplayLinesFeature
import com.renvalio.experiment.fullstack.courier.CourierPartnerSeoName
import com.renvalio.location.api.model.domain.RecentSearch
import com.renvalio.serp.brazepromotions.ui.composable.PromoBannerCarouselItem
import com.renvalio.serp.proximitywarning.composable.TooltipKind
import com.renvalio.serp.screen.model.models.data.Restaurant
import com.renvalio.serp.screen.model.models.displaydata.DisplayCuisineType
import com.renvalio.serp.screen.model.models.displaydata.DisplayRestaurant
import com.renvalio.serp.screen.model.network.api.DishSearchService
import com.renvalio.serp.screen.model.network.api.DishSearchSuggestionsService
import com.renvalio.serp.screen.model.network.api.RestaurantSearchService
import com.renvalio.serp.screen.viewmodel.ResourceState.ResourceStatus
import com.renvalio.serp.screen.viewmodel.TrackEventReference
import com.renvalio.serp.screen.viewmodel.exception.DishSearchException
import com.renvalio.serp.screen.viewmodel.exception.NetworkCallErrorException
import com.renvalio.serp.screen.viewmodel.exception.NoVerticalsException
import com.renvalio.serp.screen.viewmodel.exception.RefreshRestaurantsException
import com.renvalio.serp.screen.viewmodel.exception.RestaurantChosenException
import com.renvalio.serp.screen.viewmodel.exception.RetrySearchException
import com.renvalio.serp.shared.api.model.restaurantsearch.BannerType
import dishsearch.DishSearchError
import dishsearch.DishSearchFailure
import dispatchers.CoroutineDispatchers
import displaymodel.RestaurantsPayload
import either.Either
import either.left
import either.right
import errors.SearchError
import event.CardImpressionEvent
import event.PerformanceTimer
import event.SortEventType
import event.SortingChangedEvent
import app.serp.events.FilterSelected
import app.serp.events.ApplicableFilterSelected
import app.serp.events.SortOrderSelected
import app.serp.uievent.SortingTypeSelectedEvent
import events.LiveEvent
import eventtracking.createTrackingFunction
import exclusions.SelfExclusions
import features.CarouselSponsoredTagFeature
import features.DisablePromotedPlacementForFiltering
import features.FeatureFlagChecker
import features.MultiBannerFeature
import features.MultiCardTempBannersFeature
import features.RefineFilterShortcutsFeature
import features.ShowTestRestaurantsFeature
import features.SmartSearchPromptFeature
import features.TextSearchCardFeature
import features.UserPreferences
import filtergroups.FilterGroup
import filtermodel.RefineState
import filterstate.FilterState
import functional.Result
import either.Either.Right
import options.Location as SearchLocation
import helpers.ResultHandlers
import impressions.ImpressionItem
import impressions.ImpressionsAnalyticsData
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.ObservableTransformer
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import java.time.Clock
import java.time.ZonedDateTime
import java.util.HashSet
import java.util.UUID
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.JvmInline
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.rxObservable
import kotlinx.coroutines.rx3.rxSingle
import kotlinx.coroutines.withContext
import kotlinx.serialization.SerializationException
import locale.AppLocale
import locale.AppLocaleManager
import locale.AppLocaleMapper
import source.LocationSource
import locationtracking.LocationSnowplowTracker
import locationtypes.RecentSearchType
import logging.SearchKibanaLogger
import network.NetworkError
import option.Option
import optional.Optional
import optionals.Optionals
import optionals.ifPresentOrElse
import optional.toOptional
import options.Language
import options.Location
import options.Tenant
import options.none
import options.some
import optionutils.OptionalFactory
import optionutils.emptyOptional
import optionutils.optionalOf
import optionutils.orElse
import outcomes.OutcomeSource
import partners.PartnerListBuilder
import passphrase.matchesPassphrase
import performance.PerformanceLogger
import placeholder.DisplayPlaceholderMapper
import placement.PromotedPlacementState
import promotedplacement.PromotedPlacementFilter
import proximity.ProximityChecker
import recentsearch.SaveRecentSearchUseCase
import app.restaurant.VerticalId
import restaurantanalytics.RestaurantAnalytics
import restaurantlist.ErrorHandler
import restaurantlist.RestaurantListView
import restaurantlist.RestaurantMapper
import restaurantlist.RestaurantNameFilter
import restaurantlist.verticalSelectionFor
import restaurantlist.mergeImpressions
import com.renvalio.experiment.fullstack.DeliveryPartnerExperiment.AlternativeDeliveryPartner
import restaurantnavigation.GoToRestaurantScreenInput
import search.SearchFilter
import search.SearchQuery
import search.SearchSource
import search.SortOrder
import searchmodel.DomainSearchScreenAction
import selfexclusion.SelfExclusionSource
import serp.model.BackendLatLng
import serp.model.CarouselData
import serp.model.PromotedEntry
import serp.model.PromotedPlacementData
import serp.model.SerpResponse
import serp.model.SuggestionsState
import serp.model.Vertical
import serp.selectVertical
import serpanalytics.CarouselTrackingData
import serpanalytics.ComponentAnalytics
import serpanalytics.DishSearchAnalytics
import serpanalytics.ImpressionsEvent
import restaurantlist.verticalRestaurants as getVerticalRestaurants
import restaurantlist.verticalRestaurants as restaurantListFromVerticals
import restaurantlist.verticalRestaurants
import serpdata.BrazeLocation
import serpevents.CardState
import serpevents.DishSearchSource
import serpevents.OpenUrl
import serpevents.RestaurantChosenEvent
import serpfeatures.CarouselBannerFeature
import serpfeatures.DisablePromotedPlacementForFilteringFeature
import serpfeatures.MultiCardBannersFeature
import serpfeatures.ShowTestRestaurantsPassphraseFeature
import serpfeatures.SnowplowEventsFeature
import serpfeatures.VerticalNavigationFeature
import serpmapping.ImpressionMapper
import serpmapping.TestPartnerPolicy
import serpmodel.CarouselAction
import serpmodel.CarouselClick
import serpmodel.DishSearchEvent
import serpmodel.DishSearchInputChanged
import serpmodel.DishSearchQuerySource
import serpmodel.EmbeddedPosition
import serpmodel.NavigationEvent
import serpmodel.OpenPromoBannerLink
import serpmodel.SearchLatLng
import serpmodel.SortingType
import serpresults.CarouselSection
import serpstate.FilterSummary
import serptracking.BrazeBannerClickedEvent
import serptracking.DeliveryCollectionToggledEvent
import serptracking.DishSearchDismissedEvent
import serptracking.FilterImpressionEvent
import serptracking.FilterSelectedEvent
import serptracking.RefineFilterScreenOpenedEvent
import serptracking.logImpressions
import serptracking.trackBrazeBannerClicked
import serptracking.trackComponentView
import serptracking.trackDeliveryCollectionToggleSelected
import serptracking.trackDishSearchDismissed
import serptracking.trackFilterImpression
import serptracking.trackFilterSelected
import serptracking.trackRefineFilterScreenOpened
import serptracking.trackShowAll
import serptracking.trackView
import serpui.BannerModalButton
import app.restaurant.FacetType as FilterTrackingType
import serpui.TargetFilter
import settings.SettingsRepository
import shortcuts.FilterShortcuts
import snowplow.RestaurantImpressionEvent
import sponsored.TrackSponsoredPartnerClickUseCase
import toprank.UnifiedTopRankFeature
import trackers.FiltersTracker
import trackers.ImpressionTracker
import trackers.SortingEventTracker
import trackers.VerticalSelectedTracker
import trackers.VerticalsImpressionTracker
import tracking.BrazeImpressionLogger
import tracking.FilterTracking
import tracking.PromoBannerAnalytics
import tracking.SponsoredPartnerTrackerWrapper
import tracking.TrackingHandler
import tracking.eventTracker
import tracking.trackEvent
import tracking.PromoBannerEvent
import verticalselection.selectVerticalId

/**
 * The opt-in covers mapLatest in the suggestions flow. Most collaborators are plain function types
 * whose arguments are positional, so the order of values at each call below must match the
 * parameter order declared here. The `() -> X` parameters are providers that hand out an instance
 * on each call.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class SerpViewModel(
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
    private val multiBannerFeature: CarouselBannerFeature,
    private val snowplowEventsFeature: FeatureFlagChecker,
    private val carouselSponsoredTagFeature: CarouselSponsoredTagFeature,
    private val brazeClientSideAnalyticsFeature: BrazeClientSideAnalyticsFeature,
    private val locationDeepLinksUseFullLocationSlugFeature: LocationDeepLinksUseFullLocationSlugFeature,
    private val refineFilterShortcutsFeature: RefineFilterShortcutsFeature,
    private val textSearchCardFeature: UserPreferences,
    private val disablePromotedPlacementForFiltering: DisablePromotedPlacementForFilteringFeature,
    private val appLocaleManager: AppLocaleManager,
    private val selfExclusions: SelfExclusionSource,
    private val dispatchers: CoroutineDispatchers,
    private val locationSnowplowTracker: LocationSnowplowTracker,
    private val locationProximityWarningFeature: LocationProximityWarningFeature,
    private val locationUseDisplayLinesFeature: LocationUseDisplayLinesFeature,
    private val sendImpressionsUseCase: suspend (
        ImpressionsEvent,
        Optional<CarouselSection>,
        () -> OutcomeSource<List<String>>,
        (ImpressionsAnalyticsData) -> Unit,
        (List<ImpressionItem>, String, String, String, List<String>, List<String>, String, String, String) -> ImpressionsAnalyticsData,
    ) -> Unit,
    private val createImpressionsAnalyticsDataFunction: (
        List<ImpressionItem>,
        String,
        String,
        String,
        List<String>,
        List<String>,
        String,
        String,
        String,
    ) -> ImpressionsAnalyticsData,
    private val getImpressionsListEventIdUseCase: (ImpressionsAnalyticsData) -> Optional<String>,
    private val promotedPlacementUseCase: (
        List<Restaurant>,
        PromotedPlacementData,
        Boolean,
        String,
        SortingType,
        Boolean,
    ) -> Observable<List<Restaurant>>,
    private val promotedPlacementState: PromotedPlacementState,
    private val sortUseCase: (List<Restaurant>, SortOrder) -> Observable<List<Restaurant>>,
    private val filterByMultiSelectionUseCase: (
        List<Restaurant>,
        List<Filter>,
        (List<FilterGroup>) -> Unit,
    ) -> Observable<List<Restaurant>>,
    private val trackCarouselActionUseCase: (
        CarouselAction,
        Map<String, List<String>>,
        List<CarouselData>,
        Optional<CarouselSection>,
        String,
        String,
        (CarouselTrackingData) -> Unit,
    ) -> Pair<String, List<String>>,
    private val getGoToRestaurantScreenEventUseCase: (GoToRestaurantScreenInput, Boolean, String) -> NavigationEvent,
    private val isAnyFilterAppliedUseCase: (PromotedPlacementFilter) -> Boolean,
    private val fetchRestaurantsUseCase: suspend (
        SearchQuery,
        Optional<String>,
        CountryCode,
        SearchKibanaLogger,
        RestaurantSearchService,
        DishSearchService,
        Boolean,
        String,
        Boolean,
        AppLocaleManager,
        Clock,
        List<String>,
        Boolean,
        Boolean,
        Boolean,
        String,
        Boolean,
    ) -> Result<SearchError, SearchResponse>,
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
    private val fetchBrazeCampaignsUseCase: suspend (
        suspend () -> Either<String, List<Card>>,
        () -> Boolean,
        CountryCode,
        JetEventTracker,
        Boolean,
        Boolean,
    ) -> List<BrazeCampaign>,
    private val trackSnowplowLocationChangeUseCase: (LocationSnowplowTracker, String, CountryCode) -> Unit,
    private val trackSnowplowLocationDeeplinkUseCase: (LocationSnowplowTracker, String, CountryCode) -> Unit,
    private val trackSnowplowLocationRestoreUseCase: suspend (LocationSnowplowTracker, Boolean) -> Unit,
    private val logBrazeCardClickUseCase: (Braze, BrazeClientSideAnalyticsFeature, PromoBanner.BrazeCard) -> Unit,
    private val logBrazeCardImpressionsUseCase: (Braze, BrazeClientSideAnalyticsFeature, PromoBannerCarouselItem) -> Unit,
    private val updateBrazeLocationUseCase: (Braze, BrazeLocation) -> Unit,
    private val unifiedTopRankFeature : UnifiedTopRankFeature,
    private val trackSponsoredPartnerClickUseCase: TrackSponsoredPartnerClickUseCase,
    private val sponsoredLabelUseCase: (
        List<Restaurant>,
        Sponsored,
        CarouselSection,
        String,
        SortingType,
        Boolean,
    ) -> Observable<List<Restaurant>>,
    private val multiCardBannersFeature: MultiCardBannersFeature,
    private val multiCardTempBannersFeature: MultiCardTempBannersFeature,
    private val droneDeliveryPartnerFeature: DroneDeliveryPartnerFeature,
    private val saveRecentSearchUseCase: SaveRecentSearchUseCase,
    private val brandedExperienceFeature: BrandedExperienceFeature,
    private val fetchSmartSearchPromptsUseCase: (Boolean, PerformanceLogger) -> Optional<SmartSearchPrompt>,
    private val smartSearchPromptFeature: SmartSearchPromptFeature,
    private val displayPlaceholderMapper: DisplayPlaceholderMapper,
    private val filtersStore: FiltersStore,
    dishSearchPackageFacade: DishSearchPackageFacade,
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
    private val locationFlowFeature: () -> LocationFlowFeature,
    private val brandedSectionMapper: () -> BrandedSectionMapper
) : ViewModel() {

    // Wraps the key of an impression that was sent.
    @JvmInline
    private value class ImpressionId(val value: String)

    // Conversation id of the last successful search response, written in updateScreenState; it
    // stays empty until a response arrives, and invokeAnalyticsForSearchingOrSorting does nothing
    // while it is empty.
    private var conversationId: String = ""

    // Random id attached to card impressions, restaurant taps and impressions data;
    // ResetImpressionsEvent replaces it, so events after a reset are grouped under a new list
    // component.
    private var listComponentId: String = UUID.randomUUID().toString()

    // Cleared at the start of every search, on clear-all filters and on leaving dish search, then
    // refilled from the response; it is also part of the card impression key in
    // dispatchTrackCardImpression.
    private var textSearchConversationId: String? = null

    // Verticals of the last successful search. Every local re-run (filters, sorting, name search,
    // vertical switch) starts from this list without calling the network.
    private var verticals: List<Vertical> = emptyList()

    // Pairs of restaurant id and position collected from RestaurantImpressionEvent; being a set, a
    // repeated pair is stored once. invokeAnalyticsForRestaurantsImpressions sends and empties it.
    private val restaurantsImpressions: HashSet<Pair<Long, Long>> = hashSetOf()

    // Carousel id to item ids already reported; each tracked carousel action returns new entries
    // that mergeImpressions folds in.
    private var carouselImpressions: Map<String, List<String>> = emptyMap()

    // True while the dish search bar is active; mirrored into FilterData and checked by
    // invokeAnalyticsForDishSearch.
    private var dishSearchActivated: Boolean = false

    // True while the dish suggestion list is open; the passphrase path and a submitted dish search
    // both switch it off.
    private var dishSearchSuggestionsActivated: Boolean = false

    // Focus of the local cuisine or restaurant name field, copied into each FilterData.
    private var localCuisineOrRestaurantSearchHasFocus: Boolean = false

    // Whether the sort bottom sheet is open; changed through updateRestaurantsResultLiveData.
    private var sortByBottomSheetActivated: Boolean = false

    // District name from the last response, or null when the response had none.
    private var addressDistrict: String? = null

    // Verticals of the last search made without a dish query. restoreInitialRestaurantsList reuses
    // them when the dish query is cleared; while empty, clearing the query starts a new network
    // search instead.
    private var verticalsInitialSearch: List<Vertical> = emptyList()

    // Currently chosen vertical; NONE means no vertical is chosen and callers then use "all" or
    // fall back to the first vertical. updateScreenState reconciles it against each new list of
    // verticals.
    private var selectedVerticalId: Optional<VerticalId> = Optional.NONE

    // Last query that started a search; null until the first location search. Refresh, dish
    // search, restaurant choice and restore need it and throw or do nothing without it.
    internal var searchQuery: SearchQuery? = null

    // Coordinates returned by the last search; getCurrentSearchLatLng prefers them over the
    // query's own location.
    private var position: BackendLatLng? = null

    // Combines the latest restaurants result and filter source so the screen can observe one
    // value; wired in setUpMergedRestaurantsAndFiltersResultsLivedata.
    val restaurantsAndFiltersResult = MediatorLiveData<RestaurantsAndFilters>()

    // Sort order used by the transformer and analytics; a search with a dish query resets it to
    // BEST_MATCH, and setInitialFiltersAndSorting takes it from the query.
    private var sortingTypeCurrent: SortOrder = SortOrder.BEST_MATCH

    // Locale read at the start of every network fetch.
    internal var lastKnownLocale: AppLocale? = null

    // Address text shown in the header, set through setSearchAddress.
    private var searchAddress: String? = null

    // Skeleton content mapped from the smart search prompt; it is written asynchronously, so only
    // FilterData built after it lands carries it.
    private var placeholderData : PlaceholderContent? = null

    // Carousels of the last response; getCarouselsForVertical narrows them per vertical, and
    // carousel tracking is skipped while the list is empty.
    private var carouselData: List<CarouselData> = emptyList()

    // Filters of the last search without a dish query, kept so a vertical switch or restore can
    // rebuild the filter store from them.
    private var initialAllFilters: List<Filter> = emptyList()

    // Ids of the applicable filters in that same snapshot.
    private var initialApplicableFiltersIds: List<FilterId> = emptyList()

    // Ids of the refine filters in that same snapshot.
    private var initialRefineFiltersIds: List<FilterId> = emptyList()

    // Text typed into the local name search; the transformer filters by it, treating null as an
    // empty string.
    internal var filterByNameQuery: String? = null

    // Submitted dish query; while empty there is no dish search, and it decides which restaurants
    // verticalRestaurants returns and how promotion and sorting behave.
    internal var dishSearchQuery: String = ""

    // Text typed into the dish search field, submitted or not; sent with analytics and to the
    // dismiss event.
    private var dishSearchUserInput: String? = null

    // Where the submitted dish query came from; cleared together with an emptied query.
    private var dishSearchQuerySource: DishSearchQuerySource? = null

    // Recent search offered by a location tooltip; onLocationTooltipActionClicked switches to it
    // and does nothing while it is null.
    private var alternativeSearchLocationForTooltipCta: RecentSearch? = null

    // Moment the last search was started; logRestaurantEvent falls back to the current time while
    // it is null.
    private var lastSearchApiCallTime: ZonedDateTime? = null

    // True when delivery is chosen over collection; it changes the fulfillment type, the fetch
    // arguments and whether alternative delivery partners are mapped.
    private var isDeliveryToggleSelected = false

    // Tells the screen that filters or sorting changed; the screen acknowledges it with
    // NewFiltersHandledEvent, which resets it.
    private var newFiltersOrSortingApplied: FiltersEvent = FiltersEvent.Unchanged

    // Scroll request for the tablet filter list, carried into every FilterSource that
    // updateFiltersResult builds.
    private var scrollToOtherCategories: FiltersEvent = FiltersEvent.Unchanged

    // Modal of the banner being handled. It is read after PromoBannerModalCoroutine runs and by
    // handlePromoBanner to find that banner's tracking.
    internal var bannerModalToShow: DisplayPromoBannerModal? = null

    // Event id of the last impressions list, set in sendImpressionsInner.
    // invokeAnalyticsForRestaurantChosenEvent reads it, and as a lateinit it throws
    // UninitializedPropertyAccessException if read before the first successful result has been
    // reported.
    internal lateinit var impressionsListEventId: Optional<String>

    // Braze banners, used only while multi-card banners are off; with that feature on the banners
    // come from the verticals instead.
    private var promoBanners: List<PromoBanner> = emptyList()

    // Sponsored data of the last response, kept when a later response carries none; read only on
    // the unified top rank path.
    private var sponsoredVerticals: Sponsored = Sponsored(emptyList(), emptyList())

    // Whether the search results info dialog is open.
    private var searchResultsInfoDialogDisplayed: Boolean = false

    // Lets the proximity warning be checked once per ViewModel; the first check with a known
    // position clears it whatever the outcome.
    private var shouldCheckProximityWarning = true

    // Location tooltip shown above the list; empty means none.
    private var selectedLocationTooltipType: Optional<TooltipKind> = emptyOptional()

    // Source of restaurantsResult; searches, local re-runs and flag changes all write copies of
    // the current value here.
    private val restaurantsResultLiveData = MutableLiveData<ResourceState<RestaurantsPayload>>()

    // Source of filtersResult, written only by updateFiltersResult after the initial empty value.
    private val filtersResultLiveData = MutableLiveData<FilterSource>()

    // One-off navigation events such as opening a restaurant, a link or a URL.
    private val navigationEventsLiveData = LiveEvent<NavigationEvent>()

    // Keys of impressions already sent; cleared at every new search and on ResetImpressionsEvent
    // so the next list reports its impressions again.
    private val sentImpressions = hashSetOf<ImpressionId>()

    // Courier partner names loaded at start-up; until they arrive, restaurants are mapped without
    // alternative delivery partners.
    private val courierPartnerSeoNames = MutableLiveData<List<CourierPartnerSeoName>>()

    // Suggestions from the dish search facade. Upstream stays active for 5000 ms after the last
    // subscriber leaves, so a brief configuration change does not restart it; the initial value is
    // an empty success.
    val dishSearchSuggestions: StateFlow<Either<DishSearchError, DishSearchResponse>> =
        dishSearchPackageFacade.suggestions
            .stateIn(
                viewModelScope,
                SharingStarted.WhileSubscribed(5000),
                Right(DishSearchResponse(suggestions = emptyList()))
            )

    // Combined suggestion state from the facade, null until the facade emits.
    val dishSearchSuggestionsState: StateFlow<SuggestionsState?> =
        dishSearchPackageFacade.suggestionsState
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    // True from a refresh until updateScreenState stores the next response.
    private var isRestaurantListRefreshing: Boolean = false

    // Latest dish search input; the suggestions flow built in createDishSearchSuggestionsFlow
    // reads it.
    private val dishSearchQueries =
        MutableStateFlow<String>("")

    // Focus of the dish suggestions field, handed to the facade with the queries.
    private val dishSuggestionsSearchHasFocus = MutableStateFlow(false)

    // Initializers and init blocks run in declaration order, so this block must stay below
    // dishSearchQueries and dishSuggestionsSearchHasFocus; above them, the flows it reads would
    // not be initialized yet.
    init {
        dishSearchPackageFacade.connect(createDishSearchSuggestionsFlow(), dishSearchQueries, dishSuggestionsSearchHasFocus)
    }

    // Backing flow for the local search input; SearchTextChangedEvent emits into it.
    private var localCuisineOrRestaurantSearchUserInputFlow = MutableStateFlow("")

    val localCuisineOrRestaurantSearchUserInput: StateFlow<String> =
        localCuisineOrRestaurantSearchUserInputFlow

    // Set by DeliveryToggleReadyEvent; the screen observes it through
    // isReadyToAcceptNewIntentState.
    private val _isReadyToAcceptNewIntentState = MutableStateFlow(false)

    // Starts true; the first compareAndSet flips it, so the locale observer is started at most
    // once.
    private val languageObserverFlag = AtomicBoolean(true)

    // Filter values computed off the main thread by updateFiltersResult; the subscriber
    // destructures it by position, so the order of these properties must match that destructuring.
    data class FiltersSnapshot(
        val spendGuide: Boolean,
        val carouselFilters: List<DisplayCuisineType>,
        val applicableFiltersSelected: List<String>,
        val isRefineEnabledAndFilteredSearchQueryExecuted: RefineState,
        val allCuisineNamesOnPageLowerCase: List<String>,
    )

    // Latest restaurants result and filter source together; either side may be null until its
    // source has emitted.
    data class RestaurantsAndFilters(val restaurants: ResourceState<RestaurantsPayload>?, val filters: FilterSource?)

    // Built once with the same Braze instance and tracker as the rest of the class.
    private val brazeAppViewTracker: BrazeAppViewTracker =
        BrazeAppViewTracker(
            brazeClientSideAnalyticsFeature = brazeClientSideAnalyticsFeature,
            eventTracker = jetEventTracker,
            screenView = MainScreenView(),
            braze = braze,
        )

    val restaurantsResult: LiveData<ResourceState<RestaurantsPayload>>
        get() = restaurantsResultLiveData

    val filtersResult: LiveData<FilterSource>
        get() = filtersResultLiveData

    val navigationEvents: LiveData<DomainSearchScreenAction>
        get() = navigationEventsLiveData

    val isReadyToAcceptNewIntentState: StateFlow<Boolean>
        get() = _isReadyToAcceptNewIntentState

    // Runs after all property initializers above, so every LiveData used here already exists.
    init {
        // Loads the courier partner SEO names in the background.
        viewModelScope.launch {
            // Runs in viewModelScope, so it is cancelled when the ViewModel is cleared; until it
            // posts, the delivery partner list reads as empty.
            courierPartnerSeoNames.postValue(droneDeliveryPartnerFeature.fetchCourierPartnerSeoNames())
        }
        // The screen starts in a loading state with an empty FilterData until the first search
        // completes.
        restaurantsResultLiveData.postValue(ResourceState.loading(createSerpResultForLoadingOrErrorState()))
        // The initial filter source is empty and unchanged, so the chips area has a value before
        // any search.
        filtersResultLiveData.postValue(
            FilterSource(emptyList(), emptyList(), false, true, null, emptyList(), FiltersEvent.Unchanged),
        )
        // Wires the merge only after both sources hold their initial posts, so
        // restaurantsAndFiltersResult receives both.
        setUpMergedRestaurantsAndFiltersResultsLivedata()
    }

    // Reports one banner's impression. A Braze banner goes to the promo banner analytics and to
    // Braze; an SDUI banner goes to BrazeImpressionLogger with its index and the current banner
    // count.
    private fun dispatchLogSerpPromoBannerImpressions(
        item: PromoBannerCarouselItem
    ) {
        // Launched because getPromoBanners suspends; the count follows whichever banner source is
        // active.
        viewModelScope.launch {
            when(val banner = item.banner) {
                is PromoBanner.BrazeBanner -> {
                    PromoBannerAnalytics.logPromoBannerImpression(item,
                        ContentFactory.create(::trackEvent, jetEventTracker,
                                snowplowEventsFeature.isFeatureEnabledSafe()))
                    logBrazeCardImpressionsUseCase(braze, brazeClientSideAnalyticsFeature, item)
                }
                is PromoBanner.SduiBanner -> {
                    BrazeImpressionLogger.logBrazeImpression(
                        banner = banner, position = item.index, bannerCount = getPromoBanners().size, conversationId = conversationId,
                        api = ContentFactory.create(::trackEvent, jetEventTracker, snowplowEventsFeature.isFeatureEnabledSafe())
                    )
                }
            }
        }
    }

    // Logs the SDUI banner click with the filters of no particular vertical, then runs the
    // banner's primary action. Because logging comes first, the logged filters are those in place
    // before a Filters target changes them.
    private fun dispatchSduiBannerClicked(
        banner: PromoBanner.SduiBanner,
        position: Int
    ) {
        viewModelScope.launch {
            BrazeImpressionLogger.logSduiBannerClicked(
                banner = banner,
                filters = filtersStore.getFilters(Optionals.none()),
                position = position,
                bannerCount = getPromoBanners().size,
                conversationId = conversationId,
                api = ContentFactory.create(::trackEvent, jetEventTracker, snowplowEventsFeature.isFeatureEnabledSafe())
            )
            // Passes the banner's own modal, so a Modal target can show it.
            processBannerActionTarget(banner.bannerId, position, banner.type, banner.primaryAction.target, banner.modal)
        }
    }

    // Tracks a modal shown for bannerModalToShow: a Braze banner logs the message, an SDUI banner
    // logs an impression with the given position and the banner count. An id not found among the
    // current banners logs nothing.
    private fun dispatchShowPromoBannerModal(message: String, position: Int) {
        viewModelScope.launch {
            // Each banner kind reports the modal with its own tracking event.
            handlePromoBanner(
                onBrazeBanner = { _ ->
                    PromoBannerAnalytics.logPromoBannerModal(
                        message,
                        ContentFactory.create(::trackEvent, jetEventTracker, snowplowEventsFeature.isFeatureEnabledSafe())
                    )
                },
                onSduiBanner = { banner, bannerCount ->
                    BrazeImpressionLogger.logSduiBannerImpression(
                        banner = banner,
                        position = position,
                        bannerCount = bannerCount,
                        conversationId = conversationId,
                        api = ContentFactory.create(::trackEvent, jetEventTracker, snowplowEventsFeature.isFeatureEnabledSafe())
                    )
                }
            )
        }
    }

    // Narrows filter options to restaurants found by the dish search. Example: options "1","2","3"
    // and dish results "2","4" leave one option, "2". With an empty query the filters are returned
    // as they are; with a query but null results every filter keeps its entry with no options.
    private fun adjustFiltersToDishSearchResults(
        filters: List<Filter>,
        dishSearchRestaurants: List<PromotedEntry>?,
        dishSearchQuery: String
    ): List<Filter> {
        return if (dishSearchQuery.isEmpty()) filters
        else {
            // A set makes the intersection below a lookup by id.
            val dishSearchRestaurantIds = dishSearchRestaurants?.map { promotedEntry ->
                promotedEntry.id
            }?.toSet() ?: setOf()
            filters.map { filter ->
                val filterRestaurantIds = filter.options
                    .map { option -> option.value }.toSet()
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

    // Used instead of promoteRestaurants while unified top rank is on; the sponsored data is
    // applied for the current vertical, dish query, sort order and delivery mode.
    private fun applySponsoredToPartners(
        restaurants: List<Restaurant>,
        sponsored: Sponsored
    ): Observable<List<Restaurant>> {
        return sponsoredLabelUseCase(
            restaurants,
            sponsored,
            selectedVerticalId.orDefault(VerticalId("")),
            dishSearchQuery,
            sortingTypeCurrent,
            isDeliveryToggleSelected
        )
    }

    // Collects the screen state a restaurant screen needs into one input and lets the use case
    // build the navigation event. It posts nothing itself; callers decide whether to send the
    // event and what to log.
    private fun buildGoToRestaurantScreenEvent(
        restaurant: DisplayRestaurant,
        searchQuery: SearchQuery?,
        restaurantPosition: Int,
        isFromCarousel: Boolean,
        isReorderCarousel: Boolean,
        carouselSponsoredTagEnabled: Boolean,
        productId: String?,
        auctionId: String?
    ): NavigationEvent {
        // The filter summary counts every filter of the vertical against the selected ones, and
        // the name query goes in as selectedSortOrderName.
        val goToRestaurantScreenInput = GoToRestaurantScreenInput(
            data = restaurant,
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
        // The text search card variant is passed so the use case can shape the event for it.
        return getGoToRestaurantScreenEventUseCase(
            goToRestaurantScreenInput,
            carouselSponsoredTagEnabled,
            textSearchCardFeature.variant
        )
    }

    // Picks the location tooltip after a search. A tooltip requested by the query wins and keeps
    // the proximity check pending. Otherwise the proximity warning is checked once, on the first
    // call with a known position.
    private fun checkLocationTooltipType(l: BackendLatLng?) {
        viewModelScope.launch {
            // Reads the stored searchQuery, not the parameter, so the tooltip follows the query
            // that started this search.
            when (searchQuery?.locationTooltipType) {
                TooltipKind.NEARBY_ADDRESS_CANDIDATE -> {
                    // The recent search is stored first so the tooltip's action has a location to
                    // switch to.
                    updateAlternativeSearchLocationForTooltipCta(searchQuery?.recentSearch)
                    updateSelectedLocationTooltipType(
                        TooltipKind.NEARBY_ADDRESS_CANDIDATE.toOptional()
                    )
                    // Returning here leaves shouldCheckProximityWarning untouched, so a later
                    // search can still check proximity.
                    return@launch
                }
                TooltipKind.AUTO_SWITCH_WITH_UNDO -> {
                    updateAlternativeSearchLocationForTooltipCta(searchQuery?.recentSearch)
                    updateSelectedLocationTooltipType(
                        TooltipKind.AUTO_SWITCH_WITH_UNDO.toOptional()
                    )
                    // Same as above: the query's own tooltip ends the method.
                    return@launch
                }
                else -> {}
            }
            // Without a position nothing is checked and the flag stays set, so a later search that
            // returns a position still gets its one check.
            if (!shouldCheckProximityWarning || l == null) return@launch
            // Cleared before the check, so a position outside the range or a disabled feature
            // still uses up the single check.
            shouldCheckProximityWarning = false
            // The feature flag is read only when the position passes the proximity test.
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

    // Turns typed dish input into suggestion results. Input waits 1000 ms without change, equal
    // values are dropped, and mapLatest cancels a pending request when newer input arrives. Typing
    // "p", "pi", "piz" within a second therefore fetches only "piz". Sharing starts eagerly, so
    // the flow runs from construction even with no collector.
    private fun createDishSearchSuggestionsFlow(): StateFlow<Either<DishSearchFailure, DishSearchResponse>> =
        dishSearchQueries
            .debounce(1000)
            .distinctUntilChanged()
            .mapLatest { rawSearchQuery ->
                if (rawSearchQuery.isNotEmpty()) {
                    // Uses the current search coordinates, the country as tenant and the app
                    // language, so suggestions match the shown area.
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
                            // A request cancelled by newer input surfaces as a
                            // CancellationException and is not logged; any other error is logged,
                            // but the result is still returned as a failure.
                            if (it is DishSearchFailure.Error &&
                                it.error !is CancellationException
                            )
                                handleNotHttpErrors(it.error)
                            left(it)
                        },
                        {
                            // Only the count is logged on success; the response passes through as
                            // it is.
                            searchKibanaLogger.logResultCount(it.suggestions.size)
                            right(it)
                        }
                    )
                } else {
                    // Cleared input gives an empty suggestion list without a network call.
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

    // Builds the screen state once the selected filter ids resolve on the io dispatcher. Every
    // other value is read from the fields when the Single completes, not when the method is
    // called.
    private fun createSerpResult(displayRestaurants: List<DisplayRestaurant>): Observable<FilterData> {
        return getSelectedApplicableFilters().map { selectedCuisineFilters ->
            FilterData(
                restaurants = displayRestaurants,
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
                skeletonState = placeholderData,
                verticals = verticals,
                selectedVerticalId = selectedVerticalId,
            )
        }.toObservable()
    }

    // State used while loading and on errors. It is built synchronously from the current flags
    // with no restaurants, filters or carousels, and with refinement hidden. Banners, verticals,
    // tooltip and skeleton content are not passed.
    private fun createSerpResultForLoadingOrErrorState(): FilterData {
        val serpState = FilterData(
            restaurants = emptyList(),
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

    // Opens the suggestion list and logs the focus event to the list logger and to the tracking
    // handler with the current conversation id.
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

    // Tracks the selection before dispatchFilterSelectedEvent toggles it, so the selected filters
    // in the event are those from before the tap. A missing vertical is reported as "all", and
    // indexOfFirst gives -1 when it is not in the list.
    private fun dispatchApplicableFilterSelectedEvent(
        filterId: Filter.Id,
        filterTrackingType: FilterTrackingType,
        filterIndex: Int
    ) {
        val verticalId = selectedVerticalId.mapOrDefault("all") { it.value }
        val verticalIndex = verticals.indexOfFirst { it.verticalId.value == verticalId }
        // Positions are reported 1-based: filterIndex 0 is sent as 1.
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
        dispatchFilterSelectedEvent(filterId)
    }

    // Sends a filter impression at most once per vertical and filter, until sentImpressions is
    // cleared by the next search or an impressions reset.
    private fun dispatchApplicableFiltersImpression(
        filterId: String,
        filterTrackingType: FilterTrackingType,
        filterIndex: Int
    ) {
        val verticalId = selectedVerticalId.mapOrDefault("all") { it.value }
        // The key is the vertical id followed by the filter id, e.g. "all" and "pizza" give
        // "allpizza".
        sentImpressions.executeIfAbsent(ImpressionId(verticalId + filterId)) {
            // indexOfFirst yields -1 when the vertical is not in the loaded list, e.g. for "all".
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

    // Tracks a Braze card click and logs it to Braze, then either opens the card's modal or, when
    // there is none, sends the card's deeplink as a navigation event.
    private fun dispatchBrazeBannerClicked(card: PromoBanner.BrazeCard, cardIndex: Int) {
        trackBrazeBannerClicked(
            card,
            cardIndex,
            eventTracker(::BrazeBannerClickedEvent, jetEventTracker, snowplowEventsFeature.isFeatureEnabled())
        )
        logBrazeCardClickUseCase(braze, brazeClientSideAnalyticsFeature, card)
        val modal = card.modal
        // A card with a modal shows it instead of following its link.
        if (modal != null) {
            dispatchShowPromoBannerModal(card.cardId, cardIndex, card.bannerType, modal)
            return
        }
        navigationEventsLiveData.value = OpenPromoBannerLink(card.cardId, card.deeplink)
    }

    // Handles a tap inside a banner modal: the modal is closed, the click is tracked for whichever
    // banner kind has that id, and the tapped button's action target runs, if any.
    private fun dispatchBrazeModalClicked(
        cardId: String,
        position: Int,
        bannerType: BannerType,
        clickedButton: BannerModalButton?,
        embeddedPosition: EmbeddedPosition
    ) {
        // A button or a dismissal closes the modal's sheet.
        restaurantsResultLiveData.value?.let { restaurantsResultLiveData.postValue(it.copy(data = it.data?.copy(promoBannerModal = null))) }
        // The tracking lookup suspends, so it runs in viewModelScope; the action runs only after
        // tracking.
        viewModelScope.launch {
            dispatchPromoBannerTrackingEvent(
                cardId,
                { brazeCard -> trackBrazeModalClicked(cardId, brazeCard, embeddedPosition) },
                { promoBanner, _ -> trackPromoBannerModalClicked(promoBanner, embeddedPosition) }
            )
            // A dismissal without a button, or a button without a target, only closes and tracks.
            clickedButton?.actionTarget?.let { actionTarget ->
                processBannerActionTarget(cardId, position, bannerType, actionTarget, null)
            }
        }
    }

    // Drops every selection, re-runs the local pipeline and flushes pending impressions.
    // dispatchUiEvent calls the flush again afterwards; the set is already empty by then, so the
    // second call sends nothing.
    private fun dispatchClearAllFilterEvent() {
        filtersStore.clearAll()
        newFiltersOrSortingApplied = filtersOrSortingChanged()
        // No network call: the current verticals are filtered again with no filters.
        dispatchRefineRestaurantResultsEvent(false)
        invokeAnalyticsForRestaurantsImpressions()
        textSearchConversationId = ""
    }

    // Leaving dish search closes the suggestion list, but the search bar stays active while a
    // submitted dish query is still applied.
    private fun dispatchDeactiveDishSearchEvent() {
        textSearchConversationId = ""
        setDishSearchSuggestionsActivationStatus(false)
        if (dishSearchQuery.isEmpty()) {
            setDishSearchActivationStatus(false)
        }
    }

    // Reports the new delivery or collection choice with the conversation id.
    private fun dispatchDeliveryCollectionToggleSelectedEvent(isDeliveryToggleSelected: Boolean) {
        trackDeliveryCollectionToggleSelected(
            isDeliveryToggleSelected,
            conversationId,
            eventTracker(::DeliveryCollectionToggledEvent, jetEventTracker, snowplowEventsFeature.isFeatureEnabled())
        )
    }

    // Reports the dismissed dish search together with whatever text the user had typed.
    private fun dispatchDishSearchDismiss() {
        trackDishSearchDismissed(
            dishSearchUserInput,
            conversationId,
            eventTracker(::DishSearchDismissedEvent, jetEventTracker, snowplowEventsFeature.isFeatureEnabled())
        )
    }

    // Submits a dish search. A query matching the test passphrase only enables test partners and
    // closes suggestions. An empty query clears the dish state and may restore the earlier list.
    // Any other query starts a network search with the dish query.
    private fun dispatchDishSearchEvent(event: DishSearchEvent, dishSearchFromDeeplinkApplied: Boolean = false) {
        if (matchesPassphrase(
                showTestRestaurantsPassphraseFeature.getFeatureString("feature_serp_show_test_restaurants_passphrase"),
                event.query
            )
        ) {
            // Stores the setting read by isTestPartnersFeatureEnabled, so test partners appear
            // from the next search on.
            updatedPassphrase()
            setDishSearchSuggestionsActivationStatus(false)
            return
        }
        if (event.query.isEmpty()) {
            dishSearchQuery = ""
            dishSearchQuerySource = null
            // Restoring is optional so clearing the field can keep the current list.
            if (event.shouldRestoreResults) {
                restoreInitialRestaurantsList()
            }
            return
        }
        // Reached only with a non-empty query, so this throws when no search has run yet.
        if (event.query.isEmpty() || searchQuery == null) {
            throw DishSearchException()
        }
        dishSearchQuery = event.query
        dishSearchQuerySource = event.source
        // The screen is told that results changed before the new search starts.
        newFiltersOrSortingApplied = filtersOrSortingChanged()
        logDishSearchEvent(event)
        setDishSearchSuggestionsActivationStatus(false)
        // setInitialFiltersAndSorting is false here, so the filter store is rebuilt in refine
        // mode, or in deeplink mode when the flag is set.
        dispatchSearchRestaurantsEvent(false, searchQuery!!, false, dishSearchQuery, dishSearchFromDeeplinkApplied)
    }

    // Runs a dish search from a deeplink. A query equal to the stored one is ignored, so a
    // repeated deeplink does not search twice. A query without a dish part is only stored.
    private fun dispatchDishSearchFromDeeplinkEvent(searchQuery: SearchQuery) {
        if (this.searchQuery != searchQuery) {
            this.searchQuery = searchQuery
            val deeplinkDishQuery = searchQuery.dishSearchQuery
            if (deeplinkDishQuery != null) {
                setDishSearchUserInput(deeplinkDishQuery)
                setDishSearchActivationStatus(true)
                // The deeplink flag makes the search rebuild the filter store and select the
                // deeplink's filters.
                dispatchDishSearchEvent(DishSearchEvent(deeplinkDishQuery, DishSearchQuerySource.DEEPLINK), true)
            }
        }
    }

    // Loads Braze promo banners only while multi-card banners are off; with that feature on,
    // banners arrive with the verticals and this does nothing.
    private fun dispatchFetchBrazeCampaigns() {
        viewModelScope.launch {
            if (multiCardBannersFeature.isFeatureEnabledSafe()) {
                return@launch
            }
            // Braze's cached cards are read on the io dispatcher; the result is then stored and
            // copied into the current screen state.
            val banners = withContext(dispatchers.io) { fetchBrazePromoBanners() }
            updateRestaurantsResultLiveData(
                { promoBanners = banners },
                {
                    restaurantsResult.value?.copy(
                        data = restaurantsResult.value?.data?.copy(promoBanners = banners)
                    )
                }
            )
        }
    }

    // Toggles one filter for the current vertical, re-runs the local pipeline and flushes the
    // impressions gathered under the old selection.
    private fun dispatchFilterSelectedEvent(filterId: Filter.Id) {
        filtersStore.toggleFilter(filterId, selectedVerticalId)
        newFiltersOrSortingApplied = filtersOrSortingChanged()
        dispatchRefineRestaurantResultsEvent(false)
        invokeAnalyticsForRestaurantsImpressions()
    }

    // Selects filters requested by a banner. Nothing is re-run when selectFilters returns false,
    // i.e. when the store reports no change.
    private fun dispatchFiltersBannerActionTarget(targetFilterIds: List<TargetFilter>) {
        val filterIds = targetFilterIds.map { Filter.Id(it.id) }
        if (filtersStore.selectFilters(filterIds, selectedVerticalId)) {
            newFiltersOrSortingApplied = filtersOrSortingChanged()
            dispatchRefineRestaurantResultsEvent(false)
        }
    }

    // The typed text is always mirrored into the screen state; it reaches the suggestions flow
    // only when the event asks for suggestions.
    private fun dispatchGetDishSearchSuggestions(event: DishSearchInputChanged) {
        setDishSearchUserInput(event.query)
        if (event.showSuggestions) {
            // A MutableStateFlow ignores a value equal to its current one, so repeating the same
            // input triggers no new fetch.
            viewModelScope.launch {
                // Emit the latest input to the suggestions flow
                dishSearchQueries.update { event.query }
            }
        }
    }

    // Flushes pending impressions before leaving so they are not lost, then logs the exit.
    private fun dispatchGoBackToHomeScreenEvent() {
        invokeAnalyticsForRestaurantsImpressions()
        searchKibanaLogger.onBackToHomeScreen()
    }

    // Logs the opening of the refine filter screen to both loggers.
    private fun dispatchGoToRefineFilterScreen() {
        serpEventLogger.logRefineFiltersOpened()
        trackRefineFilterScreenOpened(
            conversationId,
            eventTracker(::RefineFilterScreenOpenedEvent, jetEventTracker, snowplowEventsFeature.isFeatureEnabled())
        )
    }

    // Sends the navigation event to a restaurant first. With unified top rank on, only a sponsored
    // partner click is tracked and the navigation log is skipped; otherwise the navigation is
    // logged.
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
        navigationEventsLiveData.value = event
        // This branch returns, so logRestaurantEvent runs only while unified top rank is off.
        if (unifiedTopRankFeature.isFeatureEnabled()) {
            if (restaurant.isSponsoredPartner) {
                trackSponsoredPartnerClick(restaurant, carouselId.orEmpty())
            }
            return
        }
        logRestaurantEvent(event)
    }

    // Tracks a carousel action only when carousels are loaded. The use case returns the new
    // impressions, which are merged so later actions do not report them again.
    private fun dispatchLogCarouselAction(carouselAction: CarouselAction) {
        if (carouselData.isNotEmpty()) {
            val impression = trackCarouselActionUseCase(
                carouselAction,
                carouselImpressions,
                carouselData,
                selectedVerticalId,
                conversationId,
                searchQuery?.searchArea ?: "",
                serpEventLogger::trackCarouselImpressions
            )
            carouselImpressions = mergeImpressions(carouselImpressions, impression)
        }
    }

    // An unknown carousel id logs nothing.
    private fun dispatchLogShowAllReorderButtonClicked(carouselId: String) {
        val carousel = carouselData.firstOrNull { it.id == carouselId }
        if (carousel != null) {
            serpEventLogger.logShowAllReorderClicked(carousel.id, carousel.name, conversationId)
        }
    }

    // Resets the change flag once the screen has reacted and republishes the state so the flag
    // reaches the screen.
    private fun dispatchNewFiltersOrSortingHandled() {
        newFiltersOrSortingApplied = filtersOrSortingUnchanged()
        dispatchRefineRestaurantResultsEvent(false)
    }

    // Opens the restaurant named by a banner's partner menu target. The restaurant is searched
    // across all verticals, not just the selected one, and the ids are compared as numbers, so
    // "007" and "7" match.
    private fun dispatchPartnerMenuBannerActionTarget(restaurantId: RestaurantId) {
        val restaurants = verticals.flatMap { it.partners }
        // The first restaurant with a matching id is used.
        val restaurant = restaurants.find { it.id.value.toLongOrNull() == restaurantId.value.toLongOrNull() }
        restaurant?.let { domainRestaurant ->
            val carouselIds = PartnerListBuilder.build(
                Optionals.of(sponsoredVerticals),
                selectedVerticalId.orElse(VerticalId("all"))
            ).carouselsByRestaurant.getOrDefault(domainRestaurant.id, emptyList())

            // Mapped here because the restaurant may not be in the displayed list; the sponsored
            // carousel ids come from the current vertical, or "all" when none is selected.
            domainToDisplayMapper.mapRestaurant(
                isDeliveryToggleSelected,
                domainRestaurant,
                carouselIds,
                (courierPartnerSeoNames.value ?: emptyList()).map { AlternativeDeliveryPartner(it.value, it) },
            ).let { displayRestaurant ->
                val interactionSource = searchQuery?.let {
                    // Position -1 and the false flags mark a navigation that did not come from the
                    // list or a carousel.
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
                // Without a search query no event is built and nothing happens.
                interactionSource?.let { navigationEventsLiveData.setValue(it) }
            }
        }
    }

    // Routes a banner click by banner kind.
    private fun dispatchPromoBannerClicked(card: PromoBanner, cardIndex: Int) {
        when (card) {
            is PromoBanner.BrazeBanner ->
                dispatchBrazeBannerClicked(card, cardIndex)

            is PromoBanner.SduiBanner ->
                dispatchSduiBannerClicked(card, cardIndex)
        }
    }

    // Finds the banner by id among the current banners and runs the callback for its kind; the
    // SDUI callback also gets the number of banners shown. An unknown id does nothing.
    private suspend fun dispatchPromoBannerTrackingEvent(
        cardId: String,
        onBrazeBanner: suspend (PromoBanner.BrazeBanner) -> Unit,
        onSduiBanner: suspend (PromoBanner.SduiBanner, Int) -> Unit,
    ) {
        val banners = getPromoBanners()
        when (val promoBanner = banners.find { it.bannerId == cardId }) {
            is PromoBanner.BrazeBanner -> onBrazeBanner(promoBanner)
            is PromoBanner.SduiBanner -> onSduiBanner(promoBanner, banners.size)
            null -> {
            }
        }
    }

    // Selections coming from a deeplink are not tracked, but they are applied like any other.
    private fun dispatchRefineFilterSelectedEvent(
        filterId: String,
        filterTrackingType: FacetType,
        source: SearchSource
    ) {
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
        dispatchFilterSelectedEvent(Filter.Id(filterId))
    }

    // Re-runs the local pipeline on the verticals already loaded, with no network call, and posts
    // the result. trackEvent adds search analytics; only sorting changes pass true.
    @SuppressLint("CheckResult")
    private fun dispatchRefineRestaurantResultsEvent(trackEvent: Boolean) {
        Observable
            .just(verticals)
            .compose(
                getResultTransformer()
            )
            .subscribe { resource ->
                restaurantsResultLiveData.postValue(resource)
                // Each re-run counts as a new list for impressions.
                sendImpressions(resource)
                if (trackEvent) {
                    invokeAnalyticsForSearchingOrSorting(resource)
                }
            }
    }

    // Pull-to-refresh: a stored query is required, otherwise RefreshRestaurantsException is
    // thrown. Pending impressions are flushed and the refresh flag is set before searching again.
    private fun dispatchRefreshRestaurantsEvent() {
        val searchQueryLocal = searchQuery ?: throw RefreshRestaurantsException()
        invokeAnalyticsForRestaurantsImpressions()
        setIsRestaurantListRefreshing()
        // refreshing is true, so the current list stays on screen instead of a loading state, and
        // the filter store keeps all selections.
        dispatchSearchRestaurantsEvent(true, searchQueryLocal, false, dishSearchQuery)
    }

    // Retry does nothing without a stored query; otherwise it searches again, reapplying the
    // query's initial filters and sorting.
    private fun dispatchRetrySearchEvent() {
        searchQuery?.let {
            invokeAnalyticsForRestaurantsImpressions()
            dispatchSearchRestaurantsEvent(false, it, true, dishSearchQuery)
        }
    }

    // Runs a network search and publishes its outcome. The fetch runs on io. On the main thread
    // the response is then stored into the fields and the filter store, and the transformer maps
    // the verticals to a state forced to success. Any error, including an empty vertical list,
    // ends in the transformer as an error state. A trace named after the start time is stopped on
    // success or error.
    @SuppressLint("CheckResult")
    private fun dispatchSearchRestaurantsEvent(
        refreshing: Boolean,
        searchQuery: SearchQuery,
        setInitialFiltersAndSorting: Boolean,
        dishSearchQuery: String,
        dishSearchFromDeeplinkApplied: Boolean = false,
    ) {
        // Braze gets the searched location before the fetch starts.
        updateBrazeLocationUseCase(braze, searchQuery.location)

        // Recorded at the start of the search, not on completion; logRestaurantEvent uses it.
        lastSearchApiCallTime = clock.instant().atZone(clock.zone)
        // A fresh search is not reported as a filter or sort change.
        newFiltersOrSortingApplied = noNewFiltersOrSortingApplied()
        // Cleared so the new list's card, filter and vertical impressions are sent again.
        sentImpressions.clear()
        textSearchConversationId = ""

        // Makes the trace name unique per search, e.g. "serp cacheable load$1700000000000".
        val id = System.currentTimeMillis()
        // A refresh keeps the current list on screen; any other search shows the loading state
        // first.
        if (!refreshing) {
            restaurantsResultLiveData.postValue(ResourceState.loading(createSerpResultForLoadingOrErrorState()))
        }
        Observable
            .fromCallable { performanceLogger.startTrace("serp cacheable load\$$id") }
            .flatMap {
                // The dish query goes to the use case as the selected facet name, or none when it
                // is empty.
                fetchAndFilterRestaurants(
                    isTestPartnersFeatureEnabled(),
                    searchQuery,
                    if (dishSearchQuery.isEmpty()) none() else some(dishSearchQuery)
                )
            }
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap {
                // An empty vertical list becomes an error, which the transformer turns into an
                // error state.
                if (it.verticals.isNotEmpty()) Observable.just(it)
                else Observable.error(NoVerticalsException())
            }
            .map {
                // This block runs on the main thread and rewrites the fields the transformer and
                // the screen read.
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

                // Stores the response first; the steps below read the updated verticals, ids and
                // selected vertical.
                updateScreenState(
                    verticals,
                    addressDistrict,
                    conversationId,
                    textSearchConversationId,
                    carousels,
                    position,
                )
                // Decides the location tooltip for this search.
                checkLocationTooltipType(position)
                // The prompt is fetched asynchronously and lands in placeholderData later.
                fetchSmartSearchPrompts()
                // With unified top rank on, a response without sponsored data keeps the previous
                // one; otherwise the promoted placement state is updated for this dish query.
                if (unifiedTopRankFeature.isFeatureEnabled()) {
                    this.sponsoredVerticals = sponsoredVerticals ?: this.sponsoredVerticals
                } else {
                    promotedPlacementState.update(dishSearchQuery, promotedPlacement)
                }
                // Uses the selected vertical as reconciled by updateScreenState.
                sendTrackingEventsForLoadedVerticals(verticals, selectedVerticalId, dishSearchQuery, conversationId)

                // Each filter group is narrowed to the dish search results; without a dish query
                // the filters pass unchanged.
                val adjustedApplicableFilters =
                    adjustFiltersToDishSearchResults(applicableFilters, promotedPlacement?.dishSearchRestaurants, dishSearchQuery)
                val adjustedRefineFilters =
                    adjustFiltersToDishSearchResults(refineFilters, promotedPlacement?.dishSearchRestaurants, dishSearchQuery)
                val adjustedHiddenFilters =
                    adjustFiltersToDishSearchResults(hiddenFilters, promotedPlacement?.dishSearchRestaurants, dishSearchQuery)
                val allFilters = adjustedApplicableFilters + adjustedRefineFilters + adjustedHiddenFilters
                val adjustedApplicableFiltersIds = adjustedApplicableFilters.map { filter -> filter.id }
                val adjustedRefineFiltersIds = adjustedRefineFilters.map { filter -> filter.id }

                // Only searches without a dish query refresh the snapshot used for vertical
                // switches and restores; a dish search resets the sort to best match.
                if (dishSearchQuery.isEmpty()) {
                    verticalsInitialSearch = verticals
                    initialAllFilters = allFilters
                    initialApplicableFiltersIds = adjustedApplicableFiltersIds
                    initialRefineFiltersIds = adjustedRefineFiltersIds
                } else sortingTypeCurrent = SortOrder.BEST_MATCH

                // The branches are tried in order, so a deeplink dish search wins over the
                // initial-filters case, and that over a refresh. A plain search with none of these
                // flags and no dish query leaves the filter store as it was.
                when {
                    dishSearchFromDeeplinkApplied -> {
                        filtersStore.setFilters(
                            allFilters,
                            adjustedApplicableFiltersIds,
                            adjustedRefineFiltersIds,
                            FiltersStore.Mode.NONE,
                            selectedVerticalId,
                        )
                        // Filters listed in the deeplink query are selected after the store is
                        // rebuilt without selections.
                        setInitiallySelectedFilters(searchQuery.selectedFilters)
                    }

                    setInitialFiltersAndSorting -> setInitialFiltersAndSorting(
                        searchQuery,
                        allFilters,
                        adjustedApplicableFiltersIds,
                        adjustedRefineFiltersIds
                    )

                    // A refresh rebuilds the filters in ALL mode.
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
                // These verticals are what the transformer works on.
                verticals
            }
            .compose(getResultTransformer(true))
            .observeOn(Schedulers.io())
            .doOnNext {
                // Loading emissions leave the trace running; success and error both stop it.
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
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { resource ->
                when (resource.status) {
                    // Side effects on success only: filters, search and dish analytics,
                    // impressions, banner load, carousel impressions, then the dish search
                    // tracking event.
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
                // Every status is posted, so errors and loading states reach the screen as well.
                restaurantsResultLiveData.postValue(resource)
            }
    }

    // Sets the tablet scroll request and re-runs the pipeline; its updateFiltersResult step
    // carries the request into the filter source.
    private fun dispatchSeeMoreApplicableFiltersClickedOnTablet() {
        scrollToOtherCategories = FiltersState.scrollToOtherCategoriesClicked()
        dispatchRefineRestaurantResultsEvent(trackEvent = false)
    }

    // Resets the tablet scroll request once the screen has scrolled.
    private fun dispatchSeeMoreApplicableFiltersHandledOnTablet() {
        scrollToOtherCategories = FiltersState.scrollToOtherCategoriesHandled()
        dispatchRefineRestaurantResultsEvent(trackEvent = false)
    }

    // Prepares a banner modal and attaches it to the current screen state. The value is set
    // directly because viewModelScope runs on the main thread.
    private fun dispatchShowPromoBannerModal(
        cardId: String,
        position: Int,
        bannerType: BannerType,
        modal: BannerModal?
    ) {
        viewModelScope.launch {
            val promoBannerModalCoroutine = PromoBannerModalCoroutine(
                modal = modal,
                serpViewModel = this@SerpViewModel,
                id = cardId,
                position = position,
                type = bannerType,
            )
            // Runs before the copy below, so the copy takes bannerModalToShow as it stands after
            // this call.
            promoBannerModalCoroutine()
            // The results carry the modal to the screen's sheet.
            restaurantsResultLiveData.value?.let { restaurantsResultLiveData.value = it.copy(data = it.data?.copy(promoBannerModal = bannerModalToShow)) }
        }
    }

    // Only SORT events are tracked; other event types pass silently.
    private fun dispatchSortingChangedEvent(event: SortingChangedEvent) {
        if (event.type == SortEventType.SORT) {
            SortingEventTracker.trackSortingChanged(
                event.sortOrder,
                event.sortOption,
                conversationId,
                ContentFactory.createTrackEvent(::TrackSortingChangedEvent,
                    jetEventTracker,
                    snowplowEventsFeature.isFeatureEnabled(),)
            )
        }
    }

    // Starts collecting locale changes once; the collector lives as long as viewModelScope.
    private fun dispatchStartLanguageChangesObserverEvent() {
        viewModelScope.launch {
            // Locale changes are observed only once.
            if (!languageObserverFlag.compareAndSet(true, false)) {
                return@launch
            }
            appLocaleManager.observeLocaleChanges()
                .collect(LanguageChangeCollector(this@SerpViewModel))
        }
    }

    // Each timer is started under its name; dispatchStopRenderingPerformanceTimerEvent stops it
    // under the same name.
    private fun dispatchStartRenderingPerformanceTimersEvent(
        timers: List<PerformanceTimer>
    ) {
        timers.forEach { timer ->
            performanceLogger.start(timer.name)
        }
    }

    private fun dispatchStopRenderingPerformanceTimerEvent(
        timer: PerformanceTimer
    ) {
        performanceLogger.stop(timer.name)
    }

    // Tracks a card impression and the restaurant impression once per card, layout and text search
    // conversation. The same card in another layout, or after a new text search, is reported
    // again.
    private fun dispatchTrackCardImpression(event: CardImpressionEvent) {
        @Suppress("UNUSED_EXPRESSION")
        sentImpressions.executeIfAbsent(ImpressionId(event.card.id + event.layoutInfo.layoutId + textSearchConversationId)) {
            ImpressionTracker.trackCardImpression(
                isSponsored = event.isSponsored,
                layoutInfo = event.layoutInfo,
                conversationId = conversationId,
                carouselSponsoredTagFeature = carouselSponsoredTagFeature.isFeatureEnabled(),
                cards = listOf(event.card),
                textSearchConversationId = textSearchConversationId,
                listComponentId = listComponentId,
                trackEvent = ContentFactory.createTrackEvent(::TrackCardImpressionEvent,
                    jetEventTracker,
                    snowplowEventsFeature.isFeatureEnabled(),)
            )
            // The restaurant impression position is 1-based: card position 0 is sent as 1.
            ImpressionTracker.trackRestaurantImpression(
                selectedVerticalId = selectedVerticalId,
                verticals = verticals,
                restaurantId = RestaurantId(event.card.id),
                position = event.card.position + 1,
                eventCreator = { context -> ContextSimpleEvent(context) },
                trackEvent = ContentFactory.createTrackEvent(::TrackRestaurantImpressionEvent,
                    jetEventTracker,
                    snowplowEventsFeature.isFeatureEnabled(),)
            )
        }
    }

    // Reports that the user asked for more applicable filters.
    private fun dispatchTrackSeeMoreApplicableFilters() {
        FiltersTracker.trackSeeMoreApplicableFilters(
            conversationId,
            ContentFactory.createTrackEvent(
                ::TrackSeeMoreFiltersEvent, jetEventTracker, snowplowEventsFeature.isFeatureEnabled()
            )
        )
    }

    // Logs the address change alert through the given ViewModel's tracker.
    private fun dispatchUiEventAddressChange(viewModel: SerpViewModel) {
        viewModel.locationSnowplowTracker.trackAlert(
            LocationAlertName.SERP_ADDRESS_CHANGE
        )
    }

    // Logs the auto switch alert through the given ViewModel's tracker.
    private fun dispatchUiEventAutoSwitch(viewModel: SerpViewModel) {
        viewModel.locationSnowplowTracker.trackAlert(LocationAlertName.SERP_AUTO_SWITCH)
    }

    // A banner that targets a vertical and filters selects the filters directly when that vertical
    // is already chosen; otherwise it switches vertical with those filters preselected, without
    // tracking the switch.
    private fun dispatchVerticalAndFiltersActionTarget(
        verticalId: VerticalId,
        filterIds: List<FilterId>
    ) {
        val selectedVerticalId = Optionals
            .unwrapOrNull(selectedVerticalId)
        if (selectedVerticalId == verticalId) {
            dispatchFiltersBannerActionTarget(filterIds)
        } else {
            dispatchVerticalSelectedEvent(
                verticalId = verticalId,
                trackEvent = false,
                preselectedFilterIds = filterIds.map { SearchFilter.Id(it.value) }
            )
        }
    }

    // Switches to the banner's vertical unless it is already selected; the switch is not tracked.
    private fun dispatchVerticalBannerActionTarget(verticalId: VerticalId) {
        val selectedVerticalId =
            Optionals.unwrapOrNull(selectedVerticalId)
        if (selectedVerticalId != verticalId) {
            dispatchVerticalSelectedEvent(
                verticalId = verticalId,
                trackEvent = false
            )
        }
    }

    // Switches vertical and re-runs the local pipeline. The filter store is rebuilt from the
    // snapshot of the last search without a dish query, so the previous vertical's selections are
    // dropped, and the preselected ids are applied afterwards. The callable runs on an io thread.
    // It reads verticals[0], so an empty vertical list throws there, and the transformer turns
    // that into an error state.
    @SuppressLint("CheckResult")
    private fun dispatchVerticalSelectedEvent(
        verticalId: VerticalId,
        trackEvent: Boolean,
        preselectedFilterIds: List<SearchFilter.Id> = listOf()
    ) {
        // Captured before the callable changes it, so tracking can report where the switch came
        // from.
        val serpInitialVertical = selectedVerticalId
        Observable
            .fromCallable {
                // The first loaded vertical is passed as a fallback for selectVertical.
                val selectVertical = selectVertical(selectedVerticalId,
                    verticalId,
                    verticals[0].verticalId)
                selectedVerticalId = Optionals.toOptional(selectVertical)
                filtersStore.clear()
                filtersStore.setFilters(initialAllFilters, initialApplicableFiltersIds, initialRefineFiltersIds, selectVertical)
                filtersStore.setPreselectedFilters(preselectedFilterIds, selectedVerticalId)
                verticals
            }
            .compose(getResultTransformer())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { resource ->
                if (resource.status == ResourceState.ResourceStatus.SUCCESS) {
                    // -1 when the vertical is not in the loaded list.
                    val selectedIndex = verticals.indexOfFirst { it.verticalId == verticalId }
                    sendImpressions(resource)
                    if (trackEvent) {
                        serpEventLogger.trackVerticalClick(verticalId, selectedIndex)
                        VerticalSelectedTracker.trackVerticalSelected(
                            serpInitialVertical,
                            verticalId,
                            selectedIndex,
                            conversationId,
                            ContentFactory.createTrackEvent(::TrackVerticalSelectedEvent,
                                jetEventTracker,
                                snowplowEventsFeature.isFeatureEnabled(),)
                        )
                    }
                }
                // Every status is published; impressions and tracking above run only on success.
                restaurantsResultLiveData.value = resource

            }
    }

    // A vertical tab's impression is sent once per vertical id until sentImpressions is cleared;
    // the position is sent 1-based.
    private fun dispatchVerticalsImpression(verticalId: String, index: Int) {
        @Suppress("UNUSED_EXPRESSION")
        sentImpressions.executeIfAbsent(ImpressionId(verticalId)) {
            VerticalsImpressionTracker.trackVerticalsImpression(
            verticalId,
            index + 1,
            conversationId,
            ContentFactory.createTrackEvent(::TrackVerticalsImpressionEvent, jetEventTracker, snowplowEventsFeature.isFeatureEnabled())
        )
        }
    }

    // True only for a network error that wraps an HTTP failure; handleNotHttpErrors logs no such
    // error.
    private fun errorIsHttpRetrofitException(error: Throwable) =
        (error as? NetworkCallErrorException)?.networkError is NetworkError.HttpRetrofitException

    // Matches a network call error whose malformed JSON cause is a SerializationException;
    // handleNotHttpErrors passes the cause of the error it received.
    private fun errorIsMalformedJsonException(error: Throwable?) =
        error is NetworkCallErrorException && ((error.networkError as? NetworkError.MalformedJson)?.exception is SerializationException)

    // Runs trackImpression only for an id that has not been tracked yet.
    private fun HashSet<ImpressionId>.executeIfAbsent(
        id: ImpressionId,
        trackImpression: () -> Unit = {}
    ) {
        // Nothing runs for an id already recorded.
        if (!this.contains(id)) {
            this.add(id)
            trackImpression()
        }
    }

    // Loads the smart search prompt and maps it to skeleton content. The feature flag is passed
    // along, so the use case decides what a disabled feature returns.
    private fun fetchSmartSearchPrompts() {
        viewModelScope.launch {
            val isSmartSearchEnabled = smartSearchPromptFeature.isFeatureEnabledSafe()
            val smartSearchPrompt = Optionals.unwrap(fetchSmartSearchPromptsUseCase.invoke(isSmartSearchEnabled, performanceLogger))
            placeholderData = displayPlaceholderMapper.map(smartSearchPrompt)
        }
    }

    // Calls the search use case on the io dispatcher and emits one SerpResponse. A failure is
    // thrown as NetworkCallErrorException: API errors become Server with their code, network
    // errors Network, unknown errors Unknown with their exception. Its first parameter receives
    // the test partners flag from the caller.
    private fun fetchAndFilterRestaurants(
        dealsVerticalExperiment: Boolean,
        searchQuery: SearchQuery,
        selectedFacetName: Optional<String>
    ): Observable<SerpResponse> = rxObservable(dispatchers.io) {
        // The locale at fetch time is kept in lastKnownLocale.
        lastKnownLocale = appLocaleManager.localeState().value

        val restaurantResult = fetchRestaurantsUseCase.invoke(
            searchQuery,
            selectedFacetName,
            countryCode,
            searchKibanaLogger,
            restaurantSearchService,
            dishSearchService,
            dealsVerticalExperiment,
            verticalNavigationFeature.variant(),
            isDeliveryToggleSelected,
            appLocaleManager,
            clock,
            selfExclusions.fetch(),
            locationDeepLinksUseFullLocationSlugFeature.isFeatureEnabled(),
            unifiedTopRankFeature.isFeatureEnabledSafe(),
            brandedExperienceFeature.isFeatureEnabledSafe(),
            braze.deviceId,
            multiCardTempBannersFeature.isFeatureEnabledSafe()
        )
        // A failed fetch ends the stream with an error, which becomes an error state downstream.
        ResultHandlers.handle(
            result = restaurantResult,
            onFail = { error ->
                throw NetworkCallErrorException(
                    when (error) {
                        is SearchError.ApiError -> NetworkError.Server(error.code)
                        is SearchError.NetworkError -> NetworkError.Network
                        is SearchError.UnknownError -> NetworkError.Unknown(error.exception)
                    }
                )
            },
            onSuccess = { response -> send(mapSearchResponse(response)) }
        )
    }

    // Applies the selected filters of the vertical. The use case reports updated filter groups
    // through the callback, and these are written back into the store as its counts.
    private fun filterByMultiSelection(
        restaurants: List<Restaurant>,
        selectedVerticalId: Optional<VerticalId>,
    ): Observable<List<Restaurant>> =
        filterByMultiSelectionUseCase.invoke(
            restaurants,
            filtersStore.filtersFor(selectedVerticalId)
        ) {
                filtersStore.updateFilterCounts(it)
        }

    // Ids of the selected filters for the current vertical.
    private fun getApplicableFiltersThatWereSelected(): List<String> = filtersStore
        .selectedFilters(selectedVerticalId)
        .map(Filter.FilterId::id)

    // Builds the filter chips from the vertical's section; with no section the list is empty. An
    // item counts as a deal when its badge is a FilterType badge.
    private fun getCarouselFilters(excludeDealsFilter: Boolean): List<DisplayCuisineType> =
        filtersStore
            .sectionFor(selectedVerticalId, excludeDealsFilter)
            ?.filterList()
            ?.items
            ?.map {
                DisplayCuisineType(
                    name = it.label,
                    id = it.key,
                    restaurantCount = it.count,
                    badge = -1,
                    isEnabled = false,
                    isDeals = it.badge is Filter.FilterBadge.FilterType,
                    verticalId = 0
                )
            } ?: emptyList()

    // With no vertical selected every carousel is kept; otherwise only carousels of the selected vertical.
    private fun getCarouselsForVertical(
        carousels: List<CarouselData>,
        selectedVerticalId: Optional<VerticalId>
    ): List<CarouselData> = carousels.filter { carousel ->
            Optionals.getOrDefault(selectedVerticalId, true) { currentlySelectedVerticalId ->
                Optionals.getOrDefault(carousel.verticalId(), false) {
                    // A carousel without a vertical id is dropped whenever a vertical is selected.
                    it == currentlySelectedVerticalId
                }
            }
        }

    // The response's coordinates win; the query's location is the fallback, and with neither the
    // result is empty.
    private fun getCurrentSearchLatLng(): Optional<SearchLocation.LatLng> =
        position?.let { searchPosition ->
            Optionals.some(
                SearchLocation.LatLng(
                    latitude = searchPosition.latitude,
                    longitude = searchPosition.longitude
                )
            )
        }
            ?: searchQuery?.location?.let {
                Optionals.some(
                    SearchLocation.LatLng(
                        latitude = it.latitude,
                        longitude = it.longitude
                    )
                )
            }
            ?: Optionals.none()

    // With multi-card banners the shown banners are those already in the posted result; otherwise
    // the Braze list.
    private suspend fun getPromoBanners(): List<PromoBanner> {
        if (multiCardBannersFeature.isFeatureEnabledSafe()) {
            return restaurantsResult.value?.data?.promoBanners ?: emptyList()
        }
        return promoBanners
    }

    // With multi-card banners each vertical brings its own banners: the selected vertical's, or
    // the one with id "all" when none is selected. No matching vertical gives an empty list.
    private fun getPromoBannersForVertical(
        verticals: List<Vertical>,
        selectedVerticalId: Option<VerticalId>
    ): List<PromoBanner> {
        if (multiCardBannersFeature.isFeatureEnabled()) {
            return verticals.firstOrNull { it.verticalId == selectedVerticalId.orDefault(VerticalId("all")) }
                ?.banners
                ?.toPromoBanners()
                ?: emptyList()
        }
        return promoBanners
    }

    // Core local pipeline. From the verticals it takes the restaurants for the selected vertical
    // and dish query, then filters by name, applies multi-select filters, sorts and applies
    // sponsored or promoted placement. It then maps the restaurants for display and builds
    // FilterData. Errors become error states through handleError. Scheduling: work runs on io, and
    // results are delivered on the main thread.
    private fun getResultTransformer(forceSuccessfulResultStatus: Boolean = false):
        ObservableTransformer<List<Vertical>, ResourceState<RestaurantsPayload>> {
        return ObservableTransformer { verticalsList ->
            verticalsList.map { verticals ->
                verticals
                    .verticalRestaurants(selectedVerticalId, dishSearchQuery)
            }
                .flatMapSingle { filter.filterRestaurants(it, filterByNameQuery.orEmpty()) }
                .observeOn(Schedulers.io())
                .flatMap { filterByMultiSelection(it, selectedVerticalId) }
                .flatMap { sortRestaurants(it) }
                .flatMap {
                    when {
                        // Exactly one of the two placements runs, chosen by the unified top rank
                        // flag.
                        unifiedTopRankFeature.isFeatureEnabled() -> applySponsoredToPartners(it, sponsoredVerticals)
                        else -> promoteRestaurants(it, promotedPlacementState.current())
                    }
                }
                .flatMapSingle {
                    // Map from restaurant to the sponsored carousels it appears in, for the
                    // selected vertical or "all".
                    val partnerSeoNames = PartnerListBuilder.buildPartnerMap(sponsoredVerticals, selectedVerticalId.orDefault(VerticalId("all")))
                        .partnersByRestaurant()
                    // Alternative delivery partners are mapped only while delivery is selected.
                    domainToDisplayMapper.mapRestaurants(
                        isDeliveryToggleSelected = isDeliveryToggleSelected,
                        restaurants = it,
                        sponsoredCarouselIds = partnerSeoNames,
                        alternativeDeliveryPartners = (courierPartnerSeoNames.value.takeIf { isDeliveryToggleSelected } ?: emptyList()).map { AlternativeDeliveryPartner(it.value, it) }
                    )
                }
                .flatMap { createSerpResult(it) }
                .map {
                    // The loading status is kept unless a successful status is forced
                    if (restaurantsResult.value?.status == ResourceState.ResourceStatus.LOADING && !forceSuccessfulResultStatus) {
                        // A re-run while a search is still loading keeps reporting loading; only
                        // the search itself, which forces success, ends that state.
                        ResourceState.loading(it)
                    } else {
                        ResourceState.success(it)
                    }
                }
                .doOnNext {
                    // Filter chips and the logged restaurant count follow every emission; the
                    // count is logged only for success.
                    updateFiltersResult()
                    logDisplayedRestaurantsNumber(it)
                }
                .onErrorReturn(::handleError)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        }
    }

    // Ids of the filters selected for the current vertical, computed on the io dispatcher.
    fun getSelectedApplicableFilters(): Single<List<String>> =
        rxSingle(dispatchers.io) {
            filtersStore.filtersFor(selectedVerticalId)
                .map { it.id.value }
        }

    // Number of filters selected for the current vertical.
    private fun getSelectedApplicableFiltersNumber(): Int = filtersStore.filtersFor(selectedVerticalId).size

    // Refinement is hidden when the selected vertical has no restaurants for the current dish
    // query. That count is taken before name and filter narrowing, while the distance check uses
    // the displayed list. Example: restaurants exist but a name search removes them all, so no
    // displayed restaurant has a distance and sorting by distance is left out.
    private fun getSerpUiState(displayRestaurants: List<DisplayRestaurant>): FilterData.UiState =
        if (verticals.isNotEmpty() && verticals.verticalRestaurants(selectedVerticalId, dishSearchQuery).isNotEmpty()) {
            val hasDistance = displayRestaurants.any { it.distance != null }
            if (hasDistance) {
                FilterData.UiState.SHOW_ALL_REFINEMENT
            } else {
                FilterData.UiState.SHOW_ALL_BUT_SORT_BY_DISTANCE
            }
        } else {
            FilterData.UiState.HIDE_ALL_REFINEMENT
        }

    // Collection unless delivery is selected.
    private fun getServiceType(): FulfillmentType {
        return if (!isDeliveryToggleSelected) FulfillmentType.COLLECTION else FulfillmentType.DELIVERY
    }

    // Logs the error if it is not an HTTP failure, then maps it to an error state whose data is
    // the empty loading or error FilterData.
    private fun handleError(error: Throwable): ResourceState<RestaurantsPayload> {
        handleNotHttpErrors(error)
        return if (error is NetworkCallErrorException) handleNetworkCallError(error) else handleUnknownError(error)
    }

    // The error type tells the screen what went wrong; only server errors carry an HTTP status
    // code.
    private fun handleNetworkCallError(error: NetworkCallErrorException): ResourceState<RestaurantsPayload> {
        return when (error.networkError) {
            is NetworkError.Network -> {
                ResourceState.error(
                    error,
                    errorSource = ResourceState.ErrorType.NETWORK,
                    httpStatusCode = null,
                    data = createSerpResultForLoadingOrErrorState()
                )
            }
            is NetworkError.Server -> {
                ResourceState.error(
                    error,
                    errorSource = ResourceState.ErrorType.SERVER,
                    httpStatusCode = error.networkError.statusCode,
                    data = createSerpResultForLoadingOrErrorState()
                )
            }
            is NetworkError.Unknown -> {
                ResourceState.error(
                    error,
                    errorSource = ResourceState.ErrorType.UNKNOWN,
                    httpStatusCode = null,
                    data = createSerpResultForLoadingOrErrorState()
                )
            }
        }
    }

    // HTTP failures are not logged here; a malformed JSON cause goes to searchKibanaLogger,
    // everything else to errorLogger.
    private fun handleNotHttpErrors(error: Throwable) {
        if (!errorIsHttpRetrofitException(error)) {
            if (errorIsMalformedJsonException(error.cause)) {
                searchKibanaLogger.log(error)
            } else {
                errorLogger.onError(error)
            }
        }
    }

    // Any error that is not a network call error becomes an unknown error state.
    private fun handleUnknownError(error: Throwable): ResourceState<RestaurantsPayload> {
        return ResourceState.error(
            error,
            errorSource = ResourceState.ErrorType.UNKNOWN,
            data = createSerpResultForLoadingOrErrorState()
        )
    }

    // Sends search result analytics once the selected filters resolve; without a stored query
    // nothing is sent.
    @SuppressLint("CheckResult")
    private fun invokeAnalytics(restaurants: List<DisplayRestaurant>) {
        searchQuery?.let { query ->
            getSelectedApplicableFilters()
                .subscribeOn(Schedulers.computation())
                .subscribe { filters ->
                    serpEventLogger.trackSearchResults(
                        restaurants = restaurants,
                        postCode = query.keywords.orEmpty(),
                        currentSortingType = sortingTypeCurrent.analyticsValue,
                        appliedCusineFilters = filters,
                        appliedNameFilter = filterByNameQuery.orEmpty(),
                        selectedRefinementFilters = filtersStore.selectedFiltersFor(selectedVerticalId),
                        dishSearchQuery = dishSearchQuery,
                        dishSearchUserInput = dishSearchUserInput.orEmpty(),
                        conversationId = conversationId
                    )
                }
        }
    }

    // Reports success or no results for an active dish search; it reads data without a null check,
    // so callers pass only results that carry data.
    private fun invokeAnalyticsForDishSearch(result: ResourceState<RestaurantsPayload>) {
        if (dishSearchActivated) {
            if (result.data!!.restaurants.isNotEmpty()) {
                serpEventLogger.trackEvent("success")
            } else {
                serpEventLogger.trackEvent("error_noresults")
            }
        }
    }

    // Handles a tap on a restaurant: sends the navigation event, logs the click as a list or
    // carousel click, and tracks it when the restaurant is in the displayed list. A stored query
    // is required; otherwise RestaurantChosenException is thrown. Pending impressions are flushed
    // at the end.
    @SuppressLint("CheckResult")
    private fun invokeAnalyticsForRestaurantChosenEvent(event: RestaurantChosenEvent) {
        val tempSearchQuery = searchQuery ?: throw RestaurantChosenException()
        val tempPosition = event.position
        val tempRestaurant = event.restaurant

        val cardId = event.cardId
        val layout = event.layout
        val isCarousel = event.isCarousel

        // The conversation id and sort category are captured now, because the list click is logged
        // later, once the filters Single resolves.
        val tempConversationId = conversationId
        val tempCategory = sortingTypeCurrent.analyticsValue

        val gpData: List<DisplayRestaurant> =
            getRestaurantsResult().value?.data?.restaurants.orEmpty()
        val selectedDisplayRestaurant = gpData.firstOrNull { it.id == event.targetRestaurant.id }
        // -1 when the tapped restaurant is not in the displayed list.
        val position = gpData.indexOf(selectedDisplayRestaurant)
        val vertical = verticals.firstOrNull { it.verticalId == selectedVerticalId.orNull() }
        // Auction id from the selected vertical's auction partners, if one is listed for that
        // restaurant.
        val auctionId = vertical?.auctionPartners?.get(RestaurantId(selectedDisplayRestaurant?.id.toString()))

        dispatchGoToRestaurantScreenEvent(
            tempRestaurant,
            tempSearchQuery,
            tempPosition,
            event.isCarousel,
            event.isPromoted,
            carouselSponsoredTagFeature.isFeatureEnabled(),
            event.carouselId.value,
            cardId,
            auctionId?.value
        )
        // List taps are logged with the selected filters; carousel taps go through carousel
        // tracking instead.
        if (!isCarousel) {
            getSelectedApplicableFilters()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { refineFilters ->
                    val filters = filtersStore.getFilters(selectedVerticalId)
                    serpEventLogger.trackRestaurantClick(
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
            val carouselAction = CarouselClick(
                event.carouselId.value,
                event.position,
                tempRestaurant.id.toString()
            )
            dispatchLogCarouselAction(carouselAction)
        }

        // Example: for a restaurant at index 4 of the displayed list, a list tap reports 5, and a
        // carousel tap at event position 2 reports 3. When the restaurant is not in the list,
        // nothing is tracked.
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
            // This event uses the list position even for carousel taps.
            RestaurantAnalytics.trackRestaurantSelectedInVertical(
                selectedVerticalId = selectedVerticalId,
                verticals = verticals,
                restaurantId = RestaurantId(tempRestaurant.id.toString()),
                position = position + 1,
                contentFactory = { context -> ContextSimpleEvent(context) },
                snowplowEventTracker = ContentFactory.trackerFor(RestaurantClickEvent, jetEventTracker, snowplowEventsFeature.isFeatureEnabled())
            )
        }
        // The chosen restaurant ends the search, as logged to searchKibanaLogger.
        searchKibanaLogger.logSearchCompleted()
        invokeAnalyticsForRestaurantsImpressions()
    }

    // Reports the restaurants of a loaded search with its conversation id.
    private fun invokeAnalyticsForRestaurantList(
        restaurants: List<Restaurant>,
        conversationId: String
    ) {
        serpEventLogger.showRestaurants(restaurants, conversationId)
    }

    // Sends and clears the collected impressions. The set is copied and emptied at once, so
    // impressions arriving later go into the next flush. The restaurants are looked up when the
    // filters Single resolves, using the verticals current at that time.
    @SuppressLint("CheckResult")
    private fun invokeAnalyticsForRestaurantsImpressions() {
        if (restaurantsImpressions.isNotEmpty()) {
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

    // Skipped without result data, or before a response has supplied a conversation id.
    private fun invokeAnalyticsForSearchingOrSorting(result: ResourceState<FilterData?>) {
        val filterData = result.data
        if (filterData != null && conversationId.isNotEmpty()) {
            invokeAnalytics(filterData.restaurants)
        }
    }

    // True only for the variant named "variant_1"; any other variant hides the shortcuts carousel.
    private fun isFilterShortcutsCarouselEnabled(filterShortcutsFeatureVariant: String) =
        filterShortcutsFeatureVariant == "variant_1"

    // Without a previous query this is false.
    private fun isSearchQueryPositionSameAsLastOne(latestQuery: SearchQuery) =
        searchQuery?.let {
            (it.position == null && latestQuery.position == null) || it.position == latestQuery.position
        } ?: false

    // Same query text and same position; with no previous query it is false, so the first location
    // change always searches.
    private fun isSearchQuerySameAsLastOne(latestQuery: SearchQuery) =
        searchQuery?.let {
            it.query == latestQuery.query &&
                    isSearchQueryPositionSameAsLastOne(latestQuery)
        } ?: false

    // Combines the feature flag with the setting that the passphrase turns on.
    private fun isTestPartnersFeatureEnabled(): Boolean =
        TestPartnerPolicy.isEnabled(
            showTestRestaurantsFeature.isFeatureEnabled(),
            settingsRepository.getBoolean("include_test_partners"),
            false
        )

    // Logs the submit event named after the query's source.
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

    // Logs the restaurant count of successful results only.
    private fun logDisplayedRestaurantsNumber(result: ResourceState<FilterData?>) {
        if (result.status == ResourceState.ResourceStatus.SUCCESS) {
            searchKibanaLogger.logRestaurantCount(
                result.data!!.restaurants.size
            )
        }
    }

    // Logs the banner id and URL of a deeplink that failed to open.
    private fun logLaunchDeeplinkFailed(
        cardId: String,
        url: String
    ) {
        searchKibanaLogger.logDeeplinkFailure(
            cardId,
            url
        )
    }

    // Logs a navigation with the time the last search started, or with now when no search has run.
    private fun logRestaurantEvent(event: NavigationEvent) {
        serpEventLogger.handleNavigation(event, conversationId, lastSearchApiCallTime ?: clock.instant().atZone(clock.zone))
    }

    // Maps a raw search response into the fields the search pipeline stores. Absent optional parts
    // become null, except the text search conversation id, which becomes an empty string.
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
            carouselData = RestaurantMapper.mapCarousels(searchResponse.carousels),
            applicableFilters = searchResponse.applicableFilters,
            refineFilters = searchResponse.refineFilters,
            hiddenFilters = searchResponse.hiddenFilters,
            addressDistrict = searchResponse.searchDistrict.mapOr(null) { it.name },
            conversationId = searchResponse.conversationId.value,
            textSearchConversationId = searchResponse.textSearchConversationId.mapOr("") { it.value },
            position = searchResponse.searchLatLng.mapOr(null) {
                SearchLatLng(
                    latitude = it.latitude,
                    longitude = it.longitude
                )
            },
            sponsored = searchResponse.sponsored.orNull()
        )
    }

    // Switches the search to the tooltip's suggested location. Both the suggested location and a
    // stored query are required, and nothing happens without either. The location is saved as a
    // recent search, the tracking callback runs, and the header address is updated by location
    // type. onSearchLocationChange then decides whether a new search runs.
    private fun onLocationTooltipActionClicked(
        onComplete: () -> Unit
    ) {
        viewModelScope.launch {

            val alternativeSearchLocationForTooltipCta = alternativeSearchLocationForTooltipCta ?: return@launch

            val searchQuery = searchQuery ?: return@launch
            saveRecentSearchUseCase(alternativeSearchLocationForTooltipCta)
            // Only the location changes; a missing coordinate becomes zero through the OrZero
            // accessors.
            val newSearchQuery = searchQuery.copy(
                location = SearchLatLng(
                    latitude = alternativeSearchLocationForTooltipCta.latitudeOrZero(),
                    longitude = alternativeSearchLocationForTooltipCta.longitudeOrZero()
                )
            )

            onComplete()

            when(alternativeSearchLocationForTooltipCta.type){
                RecentSearchType.POSTCODE,
                RecentSearchType.GOOGLE_PLACES,
                RecentSearchType.UNKNOWN -> {
                    setSearchAddressFromConfig(alternativeSearchLocationForTooltipCta)
                    onSearchLocationChange(newSearchQuery)
                }

                // With display lines on, the current address is kept unless the suggested one has
                // no address text.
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

                // A saved address is formatted for the country and tracked by its id rather than
                // through setSearchAddressFromConfig.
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

    // Starts a search for a new location unless the query text and position match the stored
    // query. The new query is stored before tracking and searching, and initial filters and
    // sorting are reapplied from it.
    private fun onSearchLocationChange(latestSearchQuery: SearchQuery) {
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

    // Runs a banner's action target: selecting filters, showing a modal, opening a partner menu,
    // opening a URL or switching vertical. The modal is used only by the Modal target.
    internal fun processBannerActionTarget(
        cardId: String,
        position: Int,
        bannerType: BannerType,
        target: ActionTarget,
        bannerModal: BannerModal? = null,
    ) {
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

    // Applies promoted placement. The use case is told whether any filter applies, counting
    // filters, selected filters and the name query, and whether promotion is disabled while
    // filtering.
    private fun promoteRestaurants(
        restaurants: List<Restaurant>,
        promotedPlacement: PromotedPlacementData
    ): Observable<List<Restaurant>> {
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

    // Brings back the list from before the dish search. Without a stored snapshot it starts a new
    // search with initial filters and sorting, which requires a stored query. Otherwise the
    // snapshot verticals and filters replace the current ones, with selections reset, and the
    // pipeline re-runs locally.
    @SuppressLint("CheckResult")
    private fun restoreInitialRestaurantsList() {
        if (verticalsInitialSearch.isEmpty()) {
            dispatchSearchRestaurantsEvent(
                refreshing = false,
                searchQuery = searchQuery!!,
                setInitialFiltersAndSorting = true,
                dishSearchQuery = dishSearchQuery
            )
        } else {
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
            // On each result the screen, search analytics and impressions are updated, as after a
            // search.
            observable
                .subscribe { result ->
                    restaurantsResultLiveData.postValue(result)
                    invokeAnalyticsForSearchingOrSorting(result)
                    sendImpressions(result)
                }
        }
    }

    // Reports the loaded banner component only with multi-card banners on and at least one banner
    // in the result.
    private fun sendBannerComponentLoad(
        serpResult: ResourceState<RestaurantsPayload>
    ) {
        viewModelScope.launch {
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

    // Impressions data is built and sent on the io dispatcher.
    private fun sendImpressions(
        serpResult: ResourceState<RestaurantsPayload>,
    ) {
        viewModelScope.launch {
            withContext(dispatchers.io) {
                sendImpressionsInner(
                    serpResult = serpResult
                )
            }
        }
    }

    // Reports a carousel's "show all" only once a result with data exists.
    private fun sendSnowPlowCarouselComponentShowAll(
        carouselId: String,
        trackingId: String,
    ) {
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

    // Reports a carousel view with the current result; without a result with data nothing is sent.
    private fun sendSnowPlowCarouselComponentView(
        carouselId: String,
        trackingId: String,
    ) {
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

    // Reports the list as a component view, with its filters, selected filters and the given
    // component id.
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

    // Logs the selected vertical, if any, and the restaurants of the loaded verticals.
    private fun sendTrackingEventsForLoadedVerticals(
        verticals: List<Vertical>,
        selectedVerticalId: Optional<VerticalId>,
        dishSearchQuery: String,
        conversationId: String
    ) {
        if (!selectedVerticalId.isNone()) {
            serpEventLogger.selectVertical(selectedVerticalId.orElse(VerticalId("")))
        }

        if (verticals.isNotEmpty()) {
            val restaurants =
                restaurantListFromVerticals(verticals, selectedVerticalId, dishSearchQuery)
            invokeAnalyticsForRestaurantList(restaurants, conversationId)
        }
    }

    // Changes the dish search bar state in the field and in the published result.
    private fun setDishSearchActivationStatus(active: Boolean) {
        updateRestaurantsResultLiveData(
            updateVariable = { dishSearchActivated = active },
            getUpdatedRestaurantsResult = {
                val result = getRestaurantsResult().value
                result?.copy(data = getRestaurantsResult().value?.data?.copy(dishSearchActivated = active))
            }
        )
    }

    // Changes the suggestion list state in the field and in the published result.
    private fun setDishSearchSuggestionsActivationStatus(active: Boolean) {
        updateRestaurantsResultLiveData(
            updateVariable = { dishSearchSuggestionsActivated = active },
            getUpdatedRestaurantsResult = {
                val result = getRestaurantsResult().value
                result?.copy(data = getRestaurantsResult().value?.data?.copy(dishSearchSuggestionsActivated = active))
            }
        )
    }

    // Unlike the helpers below, the field is written at once, and the copy is posted, so it
    // reaches the screen later.
    private fun setDishSearchUserInput(dishSearchQuery: String) {
        dishSearchUserInput = dishSearchQuery
        val result = getRestaurantsResult().value
        val copiedResult = result?.copy(
            data = getRestaurantsResult().value?.data?.copy(dishSearchUserInput = dishSearchQuery)
        )
        restaurantsResultLiveData.postValue(copiedResult)
    }

    // The focus flow feeds the dish search facade; an equal value does not emit.
    private fun setDishSuggestionsSearchFocusChange(hasFocus: Boolean) {
        viewModelScope.launch {
            dishSuggestionsSearchHasFocus.update { hasFocus }
        }
    }

    // Replaces the store's filters for the selected vertical; carousel ids become applicable
    // filters, the rest refine filters, and the mode decides what happens to existing selections.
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

    // Rebuilds the filter store without selections, selects the query's filters, then takes
    // vertical, delivery mode and sort order from the query, with best match when it has none. The
    // filters are stored under the vertical held before this call, because the query's vertical is
    // applied only afterwards.
    private fun setInitialFiltersAndSorting(
        query: SearchQuery,
        allFilters: List<Filter>?,
        carouselFiltersIds: List<FilterId>,
        otherFiltersIds: List<FilterId>
    ) {
        filtersStore.setFilters(
            allFilters = allFilters,
            applicableFiltersIds = carouselFiltersIds,
            refineFiltersIds = otherFiltersIds,
            filtersSelectionMode = FiltersStore.SelectionMode.NONE,
            selectedVerticalId = selectedVerticalId,
        )
        setInitiallySelectedFilters(query.filters)
        query.verticalId?.let {
            selectedVerticalId = optionalOf(VerticalId(it))
        }
        query.isDeliveryToggleSelected?.let {
            isDeliveryToggleSelected = it
        }

        query.sortOrder?.let {
            sortingTypeCurrent = it
        } ?: Unit.also {
            sortingTypeCurrent = SortOrder.BEST_MATCH
        }

        // Only the listed fields are carried into the stored query; the rest take SearchQuery's
        // defaults.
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

    // Selects filters by id, ignoring case: "Pizza" selects "pizza". Ids not among the possible
    // filters are skipped.
    private fun setInitiallySelectedFilters(selectedFilters: List<String>) {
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

    // Marks the list as refreshing until updateScreenState clears it after the next response.
    private fun setIsRestaurantListRefreshing() {
        updateRestaurantsResultLiveData(
            updateVariable = { isRestaurantListRefreshing = true },
            getUpdatedRestaurantsResult = {
                val result = getRestaurantsResult().value
                result?.copy(
                    data = getRestaurantsResult().value?.data?.copy(
                        isRestaurantListRefreshing = true
                    )
                )
            }
        )
    }

    // Mirrors the focus of the local search field into the published result.
    private fun setLocalCuisineOrRestaurantSearchFocusChange(isFocused: Boolean) {
        updateRestaurantsResultLiveData(
            updateVariable = { localCuisineOrRestaurantSearchHasFocus = isFocused },
            getUpdatedRestaurantsResult = {
                val result = getRestaurantsResult().value
                result?.copy(
                    data = getRestaurantsResult().value?.data?.copy(
                        localCuisineOrRestaurantSearchHasFocus = isFocused
                    )
                )
            }
        )
    }

    // Updates the header address in the field and in the published result.
    private fun setSearchAddress(newSearchAddress: String) {
        updateRestaurantsResultLiveData({ this.searchAddress = newSearchAddress }) {
            getRestaurantsResult().value
                ?.copy(data = getRestaurantsResult().value?.data?.copy(searchAddress = newSearchAddress))
        }
    }

    // Formats the recent search as the header address and tracks the location search;
    // GOOGLE_PLACES_V2 is reported with its own source, every other type as GOOGLE.
    private fun setSearchAddressFromConfig(recentSearch: RecentSearch) {
        setSearchAddress(AddressFormatter(countryCode, recentSearch, true).get())
        when (recentSearch.type) {
            RecentSearchType.GOOGLE_PLACES_V2 -> locationSnowplowTracker.trackLocationSearch(
                searchExpression = recentSearch.searchExpression,
                locationSource = LocationSource.GOOGLE_V2
            )
            RecentSearchType.SAVED_ADDRESS -> locationSnowplowTracker.trackLocationSearch(
                searchExpression = recentSearch.searchExpression,
                locationSource = LocationSource.GOOGLE
            )
            RecentSearchType.POSTCODE, RecentSearchType.GOOGLE_PLACES, RecentSearchType.UNKNOWN -> locationSnowplowTracker.trackLocationSearch(
                searchExpression = recentSearch.searchExpression,
                locationSource = LocationSource.GOOGLE
            )
        }
    }

    // Shows or hides the search results info dialog.
    private fun setSearchResultsInfoDialogVisibility(visible: Boolean) {
        updateRestaurantsResultLiveData({ searchResultsInfoDialogDisplayed = visible }) {
            getRestaurantsResult().value?.copy(data = getRestaurantsResult().value?.data?.copy(searchResultsInfoDialogDisplayed = visible))
        }
    }

    // Opens or closes the sort bottom sheet in the published state.
    private fun setSortByBottomSheetActivationStatus(active: Boolean) {
        updateRestaurantsResultLiveData({ sortByBottomSheetActivated = active }) {
            getRestaurantsResult().value?.copy(data = getRestaurantsResult().value?.data?.copy(sortByBottomSheetActivated = active))
        }
    }

    //Live data
    @JvmName("restaurantsResultData")
    fun getRestaurantsResult(): LiveData<ResourceState<RestaurantsPayload>> = restaurantsResultLiveData

    // Each source replaces only its half of the combined value and keeps the other half from the
    // last emission.
    private fun setUpMergedRestaurantsAndFiltersResultsLivedata() {
        restaurantsAndFiltersResult.addSource(restaurantsResultLiveData) {
            restaurantsAndFiltersResult.value = RestaurantsAndFilters(restaurants = it, filters = restaurantsAndFiltersResult.value?.filters)
        }
        restaurantsAndFiltersResult.addSource(filtersResultLiveData) {
            restaurantsAndFiltersResult.value = RestaurantsAndFilters(restaurants = restaurantsAndFiltersResult.value?.restaurants, filters = it)
        }
    }

    //Helpers

    private fun shouldRestaurantSearchBeSkipped(latestQuery: SearchQuery): Boolean {
        // Skipped only when address, search expression, coordinates, service type, selected
        // filters and sort order all match the stored query. With no stored query, every field
        // reads as null and the filters as empty, so a search is skipped only if the new query has
        // the same null and empty values.
        return searchQuery?.address == latestQuery.address &&
                searchQuery?.searchExpression == latestQuery.searchExpression &&
                searchQuery?.coordinates == latestQuery.coordinates &&
                searchQuery?.serviceType == latestQuery.serviceType &&
                (searchQuery?.selectedFilters ?: listOf()) == latestQuery.selectedFilters &&
                searchQuery?.sortOrder == latestQuery.sortOrder
    }

    // Sorts with the current sort order.
    private fun sortRestaurants(restaurants: List<Restaurant>) = sortUseCase(restaurants, sortingTypeCurrent)

    // A deeplink search reports the deeplink; any other search that is neither from onboarding nor
    // a refresh reports whether the location was restored. Otherwise nothing is tracked.
    private fun trackSnowplowLocationSearchRestaurants(
        l: SearchQuery,
        fromOnboarding: Boolean,
        fromDeeplink: Boolean = false
    ) {
        when {
            fromDeeplink -> trackSnowplowLocationDeeplinkUseCase(locationSnowplowTracker, l.searchExpression, countryCode)
            !fromOnboarding && !l.isRefresh -> viewModelScope.launch {
                trackSnowplowLocationRestoreUseCase(locationSnowplowTracker, l.isLocationRestored)
            }
        }
    }

    // Tracks a sponsored partner click for the selected vertical, or "all"; a blank carousel id is
    // treated as no carousel.
    private fun trackSponsoredPartnerClick(restaurant: DisplayRestaurant, carouselId: String) {
        val optionalCarouselId = if (carouselId.isNotBlank()) {
            optionalOf(CarouselId(carouselId))
        } else {
            emptyOptional()
        }
        ifPresentOrElse(selectedVerticalId, VerticalId("all")) { verticalId ->
            viewModelScope.launch {
                // Runs in viewModelScope because the duplicate check and the tracking may suspend.
                trackSponsoredPartnerClickCoroutine(verticalId, restaurant, optionalCarouselId)
            }
        }
    }

    // Stores the recent search for the tooltip action and publishes it.
    private fun updateAlternativeSearchLocationForTooltipCta(recentSearch: RecentSearch?) {
        updateRestaurantsResultLiveData({ alternativeSearchLocationForTooltipCta = recentSearch }) {
            getRestaurantsResult().value?.copy(data = getRestaurantsResult().value?.data?.copy(alternativeSearchLocationForTooltipCta = recentSearch))
        }
    }

    @SuppressLint("CheckResult")
    private fun updateFiltersResult() {
        // The snapshot is built on the Schedulers.computation() scheduler. Only the finished FilterSource is
        // assigned on the main thread.
        Single.fromCallable {
            // The same shortcuts flag decides which chips are built and the refine state.
            val filterShortcutsCarouselEnabled = isFilterShortcutsCarouselEnabled(refineFilterShortcutsFeature.variant())
            FiltersSnapshot(
                spendGuide = filtersStore.isSpendGuideActive(),
                carouselFilters = getCarouselFilters(filterShortcutsCarouselEnabled),
                applicableFiltersSelected = getApplicableFiltersThatWereSelected(),
                isRefineEnabledAndFilteredSearchQueryExecuted = filtersStore.getRefineState(
                    verticalId = selectedVerticalId,
                    filterShortcutsCarouselEnabled = filterShortcutsCarouselEnabled
                ),
                allCuisineNamesOnPageLowerCase = filtersStore.getCuisines(verticalId = selectedVerticalId)
                    .map { it.name }
            )
        }
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { (spendGuide, carouselFilters, applicableFiltersSelected, refineState, cuisineNames) ->
                filtersResultLiveData.value = FilterSource(
                    carouselFilterApplicableList = carouselFilters,
                    filters = applicableFiltersSelected,
                    activeSpendGuide = spendGuide,
                    isFilterScreenOpen = false,
                    isRefineEnabledAndFilteredSearchQueryExecuted = refineState,
                    allCuisineNamesOnPageLowerCase = cuisineNames,
                    scrollToOtherCategories = scrollToOtherCategories,
                )
            }
    }

    /**
     * Each change happens in two steps. The field update runs on the main thread in call order, and
     * the new result is built and posted on the main thread once that step completes. The getter
     * therefore reads the restaurants result as it is at posting time, not as it was when the call
     * was made.
     */
    @SuppressLint("CheckResult")
    private fun updateRestaurantsResultLiveData(
        updateVariable: () -> Unit,
        getUpdatedRestaurantsResult: () -> ResourceState<RestaurantsPayload>?
    ) {
        // Both steps are scheduled on the main thread's queue, so the caller returns before the
        // field changes; code right after the call still reads the old value.
        Completable.fromCallable { updateVariable() }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                restaurantsResultLiveData.value = getUpdatedRestaurantsResult.invoke()
            }
    }

    // Stores a successful response into the fields read by the pipeline and analytics, and ends
    // the refreshing state.
    private fun updateScreenState(
        verticals: List<Vertical>,
        addressDistrict: String?,
        conversationId: String,
        textSearchConversationId: String?,
        carouselData: List<CarouselData>,
        position: BackendLatLng?,
    ) {
        this.verticals = verticals
        // The previously selected vertical is reconciled against the new list, so a vertical that
        // no longer exists is not kept blindly.
        selectedVerticalId = selectVerticalId(verticals, this.selectedVerticalId)
        this.addressDistrict = addressDistrict
        this.conversationId = conversationId
        this.textSearchConversationId = textSearchConversationId.orEmpty()
        this.carouselData = carouselData
        this.position = position
        this.isRestaurantListRefreshing = false
    }

    // Stores the tooltip kind and publishes it.
    private fun updateSelectedLocationTooltipType(locationTooltipType: Optional<TooltipKind>) {
        updateRestaurantsResultLiveData({ selectedLocationTooltipType = locationTooltipType }) {
            updateSelectedLocationTooltipTypeResource(locationTooltipType)
        }
    }

    // Stores the setting that makes isTestPartnersFeatureEnabled include test partners from the
    // next search on.
    private fun updatedPassphrase() {
        settingsRepository.putBoolean("include_test_partners", true)
    }

    // Single entry point for screen events; each event type is handled by one branch. Besides the
    // declared exceptions, a dish search without a stored query throws DishSearchException.
    @Throws(RestaurantChosenException::class, RetrySearchException::class, RefreshRestaurantsException::class)
    fun dispatchUiEvent(event: SerpEvent) {
        when (event) {
            is RestaurantChosenEvent -> {
                // Navigation, click logging and impressions flush for a tapped restaurant.
                invokeAnalyticsForRestaurantChosenEvent(event)
            }

            is RestaurantTapEvent -> {
                // A tap and its details and search variants are reported with the list component
                // and both conversation ids.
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
                // Flushed before the sort changes, so the impressions are reported with the old
                // order.
                invokeAnalyticsForRestaurantsImpressions()
                sortingTypeCurrent = event.sortOrder
                newFiltersOrSortingApplied = FiltersStates.newlyApplied()
                // Passes true so the re-sorted results are also reported to search analytics.
                dispatchRefineRestaurantResultsEvent(true)
                dispatchSortingChangedEvent(event)
            }

            is SearchTextChangedEvent -> {
                // The input flow is updated in a coroutine while the name filter applies at once
                // through the re-run below.
                viewModelScope.launch {
                    localCuisineOrRestaurantSearchUserInputFlow.emit(event.query)
                }
                filterByNameQuery = event.query
                newFiltersOrSortingApplied = FiltersStates.newlyApplied()
                dispatchRefineRestaurantResultsEvent(false)
            }

            is FiltersChangedEvent -> {
                // The store already holds the new filters, so only a re-run and the change flag
                // are needed.
                newFiltersOrSortingApplied = FiltersStates.newlyApplied()
                searchKibanaLogger.logFiltersChanged()

                dispatchRefineRestaurantResultsEvent(false)
            }

            is SearchLocationChangedEvent -> {
                onSearchLocationChange(event.location)
            }

            is LocationSearchEvent -> {
                // A location search that matches the stored query only tracks the location and
                // runs no search.
                val searchQuery = event.searchQuery
                if (shouldRestaurantSearchBeSkipped(searchQuery)) {
                    trackSnowplowLocationSearchRestaurants(searchQuery, event.source)
                    return
                }
                this@SerpViewModel.searchQuery = searchQuery
                // The query's delivery choice, if given, replaces the toggle before the search.
                searchQuery.isDelivery?.let {
                    isDeliveryToggleSelected =
                        it
                }
                this@SerpViewModel.trackSnowplowLocationSearchRestaurants(
                    searchQuery,
                    event.source,
                    event.isUserInitiated
                )
                dispatchSearchRestaurantsEvent(
                    refreshing = false,
                    searchQuery = searchQuery,
                    setInitialFiltersAndSorting = true,
                    dishSearchQuery = dishSearchQuery
                )
            }

            is RefreshRestaurantsEvent -> {
                // May throw RefreshRestaurantsException without a stored query.
                dispatchRefreshRestaurantsEvent()
            }

            is RetrySearchEvent -> {
                // Does nothing without a stored query.
                dispatchRetrySearchEvent()
            }

            is ClearAllFiltersEvent -> {
                // Clears filters and flushes impressions.
                dispatchClearAllFilterEvent()
                invokeAnalyticsForRestaurantsImpressions()
            }

            is TrackResultsEvent -> {
                // Reports the dish search result with the filters and sort in effect.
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
                // Reports a fallback dish search result with the same values.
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
                // Stored as a pair of restaurant id and position until the next flush.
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
                    event.position,
                    event.bannerType,
                    event.button,
                    event.embeddedPosition,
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
                    event.position,
                    event.bannerType,
                    event.modal,
                )
            }

            is StartRenderingTimersEvent -> {
                dispatchStartRenderingPerformanceTimersEvent(event.timers)
            }

            is StopRenderingTimerEvent -> {
                dispatchStopRenderingPerformanceTimerEvent(event.timer)
            }

            is SerpLogEvent -> {
                serpEventLogger.trackEvent(event.message)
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
                dispatchApplicableFilterSelectedEvent(Filter.Id(event.filterId), event.facetType, event.position)
            }

            is RefineFilterSelectedEvent -> {
                dispatchRefineFilterSelectedEvent(event.filterId, event.facetType, event.source)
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
                // The navigation branches send fixed destination events.
                navigationEventsLiveData.setValue(NavigateFirst)
            }

            is NavigateToSecondEvent -> {
                navigationEventsLiveData.setValue(NavigateSecond)
            }

            is NavigateToThirdEvent -> {
                navigationEventsLiveData.setValue(NavigateThird)
            }

            is DeliveryToggleReadyEvent -> {
                // Tells the screen whether it may accept a new intent.
                _isReadyToAcceptNewIntentState.update {
                    event.isReady
                }
            }

            is VerticalSelectedEvent -> {
                dispatchVerticalSelectedEvent(
                    event.verticalId,
                    trackEvent = true
                )
            }
            is SeeMoreTabletEvent -> dispatchSeeMoreApplicableFiltersClickedOnTablet()
            is SeeMoreHandledTabletEvent -> dispatchSeeMoreApplicableFiltersHandledOnTablet()
            is TrackSeeMoreEvent -> dispatchTrackSeeMoreApplicableFilters()
            is DeliveryCollectionToggleEvent -> {
                // The toggle is stored before the search, so fetch and mapping use the new mode;
                // with a stored query, initial filters and sorting are reapplied from it.
                isDeliveryToggleSelected = event.isDeliverySelected
                serpEventLogger.onDeliveryToggled(
                    event.isDeliverySelected
                )
                dispatchDeliveryCollectionToggleSelectedEvent(isDeliveryToggleSelected)

                searchQuery?.let {
                    dispatchSearchRestaurantsEvent(
                        refreshing = false,
                        searchQuery = it,
                        setInitialFiltersAndSorting = true,
                        dishSearchQuery = dishSearchQuery
                    )
                }
            }
            is SortByBottomSheetEvent -> {
                // Opens or closes the sort sheet.
                setSortByBottomSheetActivationStatus(event.isActive)
            }
            // The refine screens' and the sort sheet's choices, as the list's own events.
            is SortOrderSelected -> dispatchUiEvent(SortingChangedEvent(SortEventType.SORT, event.sortOrder, event.sortOrder.analyticsValue))
            is SortingTypeSelectedEvent -> dispatchUiEvent(SortingChangedEvent(SortEventType.SORT, event.sortOrder, event.sortOrder.analyticsValue))
            is FilterSelected -> dispatchApplicableFilterSelectedEvent(Filter.Id(event.filterId), event.facetType, event.filterIndex)
            is ApplicableFilterSelected -> dispatchApplicableFilterSelectedEvent(Filter.Id(event.filterId), event.facetType, event.filterIndex)
            is CardImpressionEvent -> {
                // Sent once per card, layout and text search conversation.
                dispatchTrackCardImpression(event)
            }

            is VerticalsImpressionEvent -> {
                dispatchVerticalsImpression(
                    verticalId = event.verticalId,
                    index = event.index
                )
            }

            is ApplicableFiltersImpressionEvent -> {
                dispatchApplicableFiltersImpression(
                    filterId = event.filterId,
                    filterTrackingType = event.facetType,
                    filterIndex = event.position
                )
            }

            is DishSearchDismissEvent -> {
                dispatchDishSearchDismiss()
            }

            is ResetImpressionsEvent -> {
                // Starts a new impressions list: keys are cleared, a new component id is drawn and
                // the current list is reported as a view under it.
                sentImpressions.clear()
                listComponentId = UUID.randomUUID().toString()
                restaurantsResult.value?.data?.let {
                    sendSnowPlowComponentView(it, listComponentId)
                }
            }

            is CarouselComponentViewEvent -> {
                sendSnowPlowCarouselComponentView(event.carouselId, event.itemIds)
            }
            is ComponentAnalyticsEvent -> {
                // Logs the component event through the list logger.
                ComponentAnalytics.logComponentEvent(serpEventLogger)
            }
            is CarouselShowAllEvent -> {
                sendSnowPlowCarouselComponentShowAll(event.carouselId, event.trackingId)
            }

            is ProximityWarningShownEvent -> {
                // Each tooltip kind reports its own shown alert; NONE reports nothing.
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
                // A proximity warning tap only tracks the tap; the other two kinds switch location
                // and track their alert when the switch starts.
                when (event.tooltipKind) {
                    TooltipKind.PROXIMITY_WARNING ->
                        locationSnowplowTracker.trackAlertClicked(
                            LocationAlertName.SERP_PROXIMITY_WARNING
                        )
                    TooltipKind.NEARBY_ADDRESS_CANDIDATE ->
                        onLocationTooltipActionClicked {
                            dispatchUiEventAddressChange(this@SerpViewModel)
                        }
                    TooltipKind.AUTO_SWITCH_WITH_UNDO ->
                        onLocationTooltipActionClicked {
                            dispatchUiEventAutoSwitch(this@SerpViewModel)
                        }
                    TooltipKind.NONE -> {}
                }
            }

            is ProximityWarningDismissEvent -> {
                // Each tooltip kind reports its own dismissal; NONE reports nothing.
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
                // Removes the tooltip from the screen.
                updateSelectedLocationTooltipType(OptionalFactory.empty())
            }

            // The list's assistant button (no state machine): the screen opens the assistant.
            is uievents.OpenAssistantChat -> navigationEventsLiveData.value = events.OpenChatAssistant

            is NavigateNullEvent -> {
                // Sending null clears the last navigation event.
                navigationEventsLiveData.setValue(null)
            }
        }
    }

    // The modal being shown is the one of the banner handled: a Braze card, or a search answer's
    // banner together with how many banners are shown.
    private suspend fun handlePromoBanner(
        onBrazeBanner: suspend (PromoBanner.BrazeBanner) -> Unit,
        onSduiBanner: suspend (PromoBanner.SduiBanner, Int) -> Unit,
    ) = dispatchPromoBannerTrackingEvent(bannerModalToShow?.bannerId.orEmpty(), onBrazeBanner, onSduiBanner)

    // Tracks a Braze modal click with a 1-based position: embedded position 0 is sent as 1.
    private suspend fun trackBrazeModalClicked(cardId: String, brazeCard: PromoBanner.BrazeBanner, embeddedPosition: EmbeddedPosition) =
        ContentFactory.create(::trackEvent, jetEventTracker, snowplowEventsFeature.isFeatureEnabledSafe())(
            PromoBannerEvent("modal_click", mapOf("bannerId" to cardId, "bannerType" to brazeCard.bannerType.name, "position" to embeddedPosition.value + 1))
        )

    // Same event for an SDUI banner, which also carries the conversation id.
    private suspend fun trackPromoBannerModalClicked(banner: PromoBanner.SduiBanner, embeddedPosition: EmbeddedPosition) =
        ContentFactory.create(::trackEvent, jetEventTracker, snowplowEventsFeature.isFeatureEnabledSafe())(
            PromoBannerEvent("modal_click", mapOf("bannerId" to banner.id, "bannerType" to banner.type.name, "position" to embeddedPosition.value + 1, "conversationId" to conversationId))
        )

    // Braze's content cards for the searched country, kept only when they are promotion banners.
    private suspend fun fetchBrazePromoBanners(): List<PromoBanner> =
        fetchBrazeCampaignsUseCase(
            { right(braze.getCachedContentCards().orEmpty()) },
            authStateProvider::isLoggedIn,
            countryCode,
            jetEventTracker,
            multiBannerFeature.isFeatureEnabledSafe(),
            brazeClientSideAnalyticsFeature.isFeatureEnabledSafe(),
        ).filterIsInstance<PromoBanner>()

    // A successful result's restaurants are reported as one impressions list; its event id is
    // kept for the restaurant clicks that follow.
    private suspend fun sendImpressionsInner(serpResult: ResourceState<RestaurantsPayload>) {
        val restaurants = serpResult.data?.restaurants
        // Only successful results with restaurants are reported.
        if (serpResult.status != ResourceStatus.SUCCESS || restaurants == null) return
        val data = createImpressionsAnalyticsDataFunction(
            emptyList(),
            conversationId,
            listComponentId,
            sortingTypeCurrent.analyticsValue,
            restaurants.map { it.id.value },
            getApplicableFiltersThatWereSelected(),
            dishSearchQuery,
            textSearchConversationId.orEmpty(),
            searchQuery?.searchArea.orEmpty(),
        )
        // Kept for restaurant clicks, which send it with the click.
        impressionsListEventId = getImpressionsListEventIdUseCase(data)
        serpEventLogger.trackImpressionsAnalytics(data)
    }

    // Records the click under a key such as "all/123/null" for a click outside carousels; the use
    // case is called only when recordClick returns true.
    private suspend fun trackSponsoredPartnerClickCoroutine(verticalId: VerticalId, restaurant: DisplayRestaurant, carouselId: Optional<CarouselId>) {
        if (sponsoredPartnerTrackerWrapper.recordClick("${verticalId.value}/${restaurant.id.value}/${carouselId.orNull()?.value}")) {
            trackSponsoredPartnerClickUseCase(verticalId.value, restaurant.id, carouselId)
        }
    }

    // Copy of the current result with the new tooltip kind; null when no result is published yet.
    private fun updateSelectedLocationTooltipTypeResource(locationTooltipType: Optional<TooltipKind>): ResourceState<RestaurantsPayload>? =
        getRestaurantsResult().value?.copy(data = getRestaurantsResult().value?.data?.copy(selectedLocationTooltipType = locationTooltipType))

    companion object {
        // Event name logged when the suggestion list opens.
        private const val FOCUSED_EVENT_TRACKER = "start"

        // Packs the typed query, the suggestion result and the field focus into one state.
        private fun dishSearchSuggestionsState(
            dishSearchQuery: String,
            suggestionResult: Either<DishSearchFailure, DishSearchResponse>,
            hasFocus: Boolean
        ): SuggestionsState {
            return SuggestionsState(
                dishSearchUserInput = dishSearchQuery,
                suggestionResponse = suggestionResult,
                dishSuggestionsSearchHasFocus = hasFocus
            )
        }
    }
}
