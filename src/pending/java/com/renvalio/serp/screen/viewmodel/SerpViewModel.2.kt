package com.renvalio.serp.screen.viewmodel

import features.ConfigRepository
import features.FeatureFlagChecker
import features.FeatureRepository
import features.SearchHistory
import features.UserPreferences
import features.CarouselSponsoredTagFeature
import features.PromotedPlacementFilteringFeature
import features.SharedPreferencesStore
import features.OrderSession
import features.ShowTestRestaurantsFeature
import features.RefineFilterShortcutsFeature
import features.SmartSearchPromptFeature
import app.search.mapper.FiltersStore
import locale.AppLocale
import locale.AppLocaleManager
import auth2.AuthRepository
import recentsearch.SaveRecentSearchUseCase
import locationtracking.LocationSnowplowTracker
import selfexclusion.SelfExclusionSource
import placement.FilterSelectionState
import placement.PromotedPlacementState
import androidx.lifecycle.N_2
import androidx.lifecycle.P_2
import androidx.lifecycle.ViewModel
import restaurantlist.RestaurantMapper
import restaurantlist.ErrorHandler
import restaurantlist.RestaurantNameFilter
import restaurantlist.RestaurantListView
import settings.SettingsRepository
import tracking.CarouselTrackingData2
import tracking.ImpressionsInput
import tracking.SearchKibanaLogger
import com.braze.Braze
import com.braze.models.cards.Card
import com.renvalio.analytics.tracker.JetEventTracker
import com.renvalio.experiment.fullstack.LocationUseDisplayLinesFeature
import com.renvalio.experiment.fullstack.LocationDeepLinksUseFullLocationSlugFeature
import com.renvalio.experiment.fullstack.LocationProximityWarningFeature
import com.renvalio.experiment.fullstack.BrandedExperienceFeature
import com.renvalio.experiment.fullstack.DroneDeliveryPartnerFeature
import com.renvalio.location.api.model.domain.RecentSearch
import com.renvalio.serp.brazepromotions.ui.composable.PromoBannerCarouselItem
import com.renvalio.serp.proximitywarning.composable.TooltipKind
import com.renvalio.serp.screen.model.models.data.Restaurant
import com.renvalio.serp.screen.model.network.api.DishSearchService
import com.renvalio.serp.screen.model.network.api.DishSearchSuggestionsService
import com.renvalio.serp.screen.model.network.api.RestaurantSearchService
import app.serp.model.DisplayPromoBannerModal
import app.serp.model.PlaceholderContent
import app.serp.model.PromoBanner
import app.brand.CountryCode
import java.time.Clock
import java.time.ZonedDateTime
import java.util.HashSet
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.D_2
import kotlinx.coroutines.flow.S_2
import searchmodel.NavigationEvent
import searchmodel.SearchQuery
import searchmodel.SortOrder
import searchmodel.DisplaySummary
import searchmodel.DomainSearchScreenAction
import searchmodel.RestaurantScreenEvent
import app.restaurant.SmartSearchPrompt
import app.restaurant.Sponsored
import restaurants.Filter
import app.restaurant.FilterId
import restaurants.VerticalId
import app.restaurant.SearchResponse
import restaurants.DishSearchSuggestions
import displaymodel.RestaurantsPayload
import serp.model.SuggestionsState
import serp.model.Vertical
import serp.model.CarouselData
import displaymodel.PlacementContext
import performance.PerformanceLogger
import brazeanalytics.BrazeClientSideAnalyticsFeature
import toprank.UnifiedTopRankFeature
import coroutines.CoroutineDispatchers
import sponsored.TrackSponsoredPartnerClickUseCase
import placeholder.DisplayPlaceholderMapper
import events.LiveEvent
import results.Result
import functional.Optional
import functional.Outcome
import impressions.ImpressionItem
import impressions.ImpressionsAnalyticsData
import filteroptions.FilterOption
import filterevents.AppliedFilter
import listing.RestaurantListItem
import suggestions.SuggestionsQuery
import suggestionmodel.SuggestionFilters
import suggestionmodel.SuggestionMapper
import suggestionmodel.SuggestionSource
import errors.SearchError

/**
 * View model of the search results screen.
 */
class SerpViewModel : ViewModel() {

    // Wraps the key of an impression that was sent.
    @JvmInline
    private value class ImpressionId(val value: String)

    internal var conversationId: String? = null

    private var listComponentId: String? = null

    private var textSearchConversationId: String? = null

    private var verticals: List<Vertical>? = null
    /**
     * Because this is a set, recording the same pair twice keeps only one entry. Pair equality
     * compares both values.
     */
    private val restaurantsImpressions: HashSet<Pair<Long, Long>> = hashSetOf()
    private var carouselImpressions: Map<String, List<String>>? = null

    private var dishSearchActivated: Boolean = false

    private var dishSearchSuggestionsActivated: Boolean = false

    private var localCuisineOrRestaurantSearchHasFocus: Boolean = false

    private var sortByBottomSheetActivated: Boolean = false

    private var addressDistrict: String? = null

    private var verticalsInitialSearch: List<Vertical>? = null

    /**
     * A nullable Optional has three states: null before any assignment, an empty Optional, and a
     * present id. Checks must not treat null and empty as the same.
     */
    internal var selectedVerticalId: Optional<VerticalId>? = null

    internal var searchQuery: SearchQuery? = null

    private var position: RestaurantsPayload? = null
    /**
     * This is a single instance for the view model's lifetime. Being a val, it is never replaced.
     */
    private val restaurantsAndFiltersResult = N_2<ScreenViewModelState>()

    internal var sortingTypeCurrent: SortOrder? = null

    internal var lastKnownLocale: AppLocale? = null

    /**
     * Every lateinit property in this class throws UninitializedPropertyAccessException if read
     * before it is assigned. Each one must therefore be set before any code that reads it runs.
     */
    internal lateinit var authStateProvider: AuthRepository

    private lateinit var filter: RestaurantNameFilter

    private lateinit var domainToDisplayMapper: RestaurantMapper

    internal lateinit var serpEventLogger: RestaurantListView

    private lateinit var errorLogger: ErrorHandler

    internal lateinit var jetEventTracker: JetEventTracker

    private lateinit var searchKibanaLogger: SearchKibanaLogger

    private lateinit var performanceLogger: PerformanceLogger

    private lateinit var clock: Clock

    internal lateinit var countryCode: CountryCode

    private lateinit var restaurantSearchService: RestaurantSearchService

    private lateinit var dishSearchService: DishSearchService

    private lateinit var dishSearchSuggestionsService: DishSearchSuggestionsService

    private lateinit var settingsRepository: SettingsRepository

    private lateinit var showTestRestaurantsFeature: ShowTestRestaurantsFeature

    private lateinit var showTestRestaurantsPassphraseFeature: SearchHistory

    private lateinit var verticalNavigationFeature: ConfigRepository

    private lateinit var carouselSponsoredTagFeature: CarouselSponsoredTagFeature

    internal lateinit var brazeClientSideAnalyticsFeature: BrazeClientSideAnalyticsFeature

    private lateinit var locationDeepLinksUseFullLocationSlugFeature: LocationDeepLinksUseFullLocationSlugFeature

    private lateinit var refineFilterShortcutsFeature: RefineFilterShortcutsFeature

    private lateinit var textSearchCardFeature: UserPreferences

    private lateinit var disablePromotedPlacementForFiltering: PromotedPlacementFilteringFeature

    private lateinit var appLocaleManager: AppLocaleManager

    private lateinit var selfExclusions: SelfExclusionSource

    private lateinit var unifiedTopRankFeature: UnifiedTopRankFeature

    private lateinit var dispatchers: CoroutineDispatchers

    internal lateinit var filtersStore: FiltersStore

    private var searchAddress: String? = null

    private var placeholderData: PlaceholderContent? = null

    private var carouselData: List<CarouselData>? = null

    /**
     * Null means the value has not been assigned yet, which is distinct from an empty list of
     * filters.
     */
    private var initialAllFilters: List<Filter>? = null

    /**
     * As with initialAllFilters, null is distinct from an empty list.
     */
    private var initialApplicableFiltersIds: List<FilterId>? = null

    private var initialRefineFiltersIds: List<FilterId>? = null

    internal var filterByNameQuery: String? = null

    internal var dishSearchQuery: String? = null

    private var dishSearchUserInput: String? = null

    private var dishSearchQuerySource: DisplaySummary? = null

    private var alternativeSearchLocationForTooltipCta: RecentSearch? = null

    private var lastSearchApiCallTime: ZonedDateTime? = null

    private var isDeliveryToggleSelected = false

    private var newFiltersOrSortingApplied: FiltersEvent? = null

    private var scrollToOtherCategories: FiltersEvent? = null

    internal var bannerModalToShow: DisplayPromoBannerModal? = null

    /**
     * This has the same three states as selectedVerticalId: null, empty, or an event id.
     */
    internal var impressionsListEventId: Optional<String>? = null

    private var promoBanners: List<PromoBanner>? = null

    internal var sponsoredVerticals: Sponsored? = null

    private var searchResultsInfoDialogDisplayed: Boolean = false

    private lateinit var locationSnowplowTracker: LocationSnowplowTracker

    private var shouldCheckProximityWarning: Boolean = false

    /**
     * The value is null before any assignment, otherwise an empty Optional or a tooltip kind.
     */
    private var selectedLocationTooltipType: Optional<TooltipKind>? = null

    /**
     * The last parameter has the same nine-argument signature as
     * createImpressionsAnalyticsDataFunction, so that function can be passed here as it is. Six of
     * its slots are String and two are List<String>, so swapping two of them still compiles.
     */
    internal lateinit var sendImpressionsUseCase: suspend (
        ImpressionsInput,
        Optional<VerticalId>,
        () -> nC.q_2<List<String>>,
        (ImpressionsAnalyticsData) -> Unit,
        (List<ImpressionItem>, String, String, String, List<String>, List<String>, String, String, String) -> ImpressionsAnalyticsData
    ) -> Unit

    /**
     * It shares its return type with sortUseCase and sponsoredLabelUseCase, and all three take a
     * List<Restaurant> first.
     */
    private lateinit var promotedPlacementUseCase: (List<Restaurant>, PlacementContext, Boolean, String, SortOrder, Boolean) -> nC.j_2<List<Restaurant>>

    private lateinit var promotedPlacementState: PromotedPlacementState

    /**
     * This is a val, so the same instance is kept for the view model's lifetime.
     */
    private val restaurantsResultLiveData = P_2<Resource<RestaurantsAndFilters>>()

    private val filtersResultLiveData = P_2<FilterSource>()

    private lateinit var sortUseCase: (List<Restaurant>, SortOrder) -> nC.j_2<List<Restaurant>>

    private lateinit var filterByMultiSelectionUseCase: (List<Restaurant>, List<FilterOption>, (List<AppliedFilter>) -> Unit) -> nC.j_2<List<Restaurant>>

    private lateinit var getGoToRestaurantScreenEventUseCase: (RestaurantListItem, Boolean, String) -> RestaurantScreenEvent

    private lateinit var isAnyFilterAppliedUseCase: (FilterSelectionState) -> Boolean

    /**
     * Function types carry no parameter names, so argument order is the whole contract here. The
     * Boolean and String slots still type-check when two of them are swapped, so a swap compiles
     * silently. Keep every call site in step with this order.
     */
    private lateinit var fetchRestaurantsUseCase: suspend (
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
        Boolean
    ) -> Outcome<SearchError, SearchResponse>

    /**
     * Like fetchRestaurantsUseCase, this is matched by position only. Its single Boolean sits
     * between the suggestions service and the performance logger.
     */
    private lateinit var fetchSuggestionsUseCase: suspend (
        SuggestionsQuery,
        Optional<SuggestionSource.Type>,
        SuggestionFilters,
        DishSearchSuggestionsService,
        Boolean,
        PerformanceLogger,
        SearchKibanaLogger,
        SuggestionMapper
    ) -> Outcome<SearchError, DishSearchSuggestions>

    private lateinit var locationProximityWarningFeature: LocationProximityWarningFeature

    private lateinit var locationUseDisplayLinesFeature: LocationUseDisplayLinesFeature

    private lateinit var saveRecentSearchUseCase: SaveRecentSearchUseCase

    private lateinit var brandedExperienceFeature: BrandedExperienceFeature

    private lateinit var smartSearchPromptFeature: SmartSearchPromptFeature

    private val navigationEventsLiveData: LiveEvent<DomainSearchScreenAction> =
        LiveEvent()

    private lateinit var fetchSmartSearchPromptsUseCase: (Boolean, PerformanceLogger) -> Optional<SmartSearchPrompt>

    // Impression ids that were already sent.
    private val sentImpressions = hashSetOf<ImpressionId>()

    /**
     * The campaign fetch is passed in as a suspend function, so the use case decides whether and
     * when it runs. The () -> Boolean is likewise called by the use case, not at the call site.
     */
    internal lateinit var fetchBrazeCampaignsUseCase: suspend (
        suspend () -> Result<String, List<Card>>,
        () -> Boolean,
        CountryCode,
        JetEventTracker,
        Boolean,
        Boolean
    ) -> List<PromoBanner>

    /**
     * Argument order is the only contract. The two String slots can be swapped without a compile
     * error.
     */
    private lateinit var trackCarouselActionUseCase: (NavigationEvent, Map<String, List<String>>, List<CarouselData>, Optional<VerticalId>, String, String, (CarouselTrackingData2) -> Unit) -> Pair<String?, List<String?>?>

    private lateinit var trackSnowplowLocationChangeUseCase: (LocationSnowplowTracker, String, CountryCode) -> Unit

    private lateinit var trackSnowplowLocationDeeplinkUseCase: (LocationSnowplowTracker, String, CountryCode) -> Unit

    private lateinit var trackSnowplowLocationRestoreUseCase: suspend (LocationSnowplowTracker, Boolean) -> Unit

    private lateinit var displayPlaceholderMapper: DisplayPlaceholderMapper

    internal lateinit var multiBannerFeature: FeatureRepository

    private lateinit var multiCardBannersFeature: SharedPreferencesStore

    private lateinit var multiCardTempBannersFeature: OrderSession

    private lateinit var droneDeliveryPartnerFeature: DroneDeliveryPartnerFeature

    private val courierPartnerSeoNames = P_2<List<DroneDeliveryPartnerFeature.Item>>()

    private lateinit var logBrazeCardClickUseCase: (Braze, BrazeClientSideAnalyticsFeature, PromoBanner.BrazeCard) -> Unit

    internal lateinit var logBrazeCardImpressionsUseCase: (Braze, BrazeClientSideAnalyticsFeature, PromoBannerCarouselItem) -> Unit

    private lateinit var updateBrazeLocationUseCase: (Braze, RestaurantsPayload) -> Unit

    internal lateinit var braze: Braze

    internal lateinit var snowplowEventsFeature: FeatureFlagChecker

    private lateinit var dishSearchSuggestions: S_2<Result<SearchError, DishSearchSuggestions>>

    private lateinit var dishSearchSuggestionsState: S_2<SuggestionsState>

    private var isRestaurantListRefreshing: Boolean = false

    internal lateinit var trackSponsoredPartnerClickUseCase: TrackSponsoredPartnerClickUseCase

    private lateinit var sponsoredLabelUseCase: (List<Restaurant>, Sponsored, VerticalId, String, SortOrder, Boolean) -> nC.j_2<List<Restaurant>>

    private lateinit var dishSearchQueries: D_2<String>

    private lateinit var dishSuggestionsSearchHasFocus: D_2<Boolean>

    private lateinit var localCuisineOrRestaurantSearchUserInput: S_2<String>

    private lateinit var _isReadyToAcceptNewIntentState: D_2<Boolean>


    private lateinit var localCuisineOrRestaurantSearchUserInputFlow: D_2<String>

    /**
     * Starts as false.
     */
    private val languageObserverFlag = AtomicBoolean()

    internal lateinit var getImpressionsListEventIdUseCase: (ImpressionsAnalyticsData) -> Optional<String>

    internal lateinit var createImpressionsAnalyticsDataFunction: (List<ImpressionItem>, String, String, String, List<String>, List<String>, String, String, String) -> ImpressionsAnalyticsData

}
