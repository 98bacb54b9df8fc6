package com.renvalio.serp.screen.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import applocale.AppLocaleManager
import authstate.AuthStateProvider
import brazeanalytics.BrazeClientSideAnalyticsFeature
import brazecampaigns.BrazeCampaign
import com.braze.Braze
import com.braze.models.cards.Card
import com.renvalio.analytics.tracker.JetEventTracker
import com.renvalio.experiment.fullstack.BrandedExperienceTreatmentFeature
import com.renvalio.experiment.fullstack.DroneDeliveryPartnerFeature
import com.renvalio.experiment.fullstack.LocationDeepLinksUseFullLocationSlugFeature
import com.renvalio.experiment.fullstack.LocationProximityWarningFeature
import com.renvalio.experiment.fullstack.LocationUseDisplayLinesFeature
import com.renvalio.serp.brazepromotions.ui.composable.PromoBannerCarouselItem
import com.renvalio.serp.screen.model.models.data.Restaurant
import com.renvalio.serp.screen.model.network.api.DishSearchService
import com.renvalio.serp.screen.model.network.api.DishSearchSuggestionsService
import com.renvalio.serp.screen.model.network.api.RestaurantSearchService
import app.brand.CountryCode
import dispatchers.CoroutineDispatchers
import either.Either
import filtergroups.FilterGroup
import filtermodels.Filter
import app.search.mapper.FiltersStore
import flowextensions.combineStates
import functional.Optional
import functional.Result
import impressions.ImpressionItem
import impressions.ImpressionsAnalyticsData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import liveevents.LiveEvent
import locationtracking.LocationSnowplowTracker
import optionalsupport.Optionals
import outcomes.Outcome
import outcomes.OutcomeSource
import performance.PerformanceLogger
import promotedplacement.PromotedPlacementFilter
import promotedplacement.PromotedPlacementState
import recentsearches.SaveRecentSearchUseCase
import restaurantscreen.GoToRestaurantScreenData
import searcherrors.SearchError
import selfexclusions.SelfExclusionSource
import serpanalytics.CarouselTrackingData
import serpanalytics.ImpressionsEvent
import serpanalytics.SearchKibanaLogger
import serpdata.BrazeLocation
import serp.model.CarouselData
import serp.model.PromotedPlacementData
import serpdisplay.DisplayPlaceholderMapper
import restaurantlist.ErrorHandler
import restaurantlist.RestaurantListView
import restaurantlist.RestaurantMapper
import restaurantlist.RestaurantNameFilter
import serpfeatures.CarouselBannerFeature
import serpfeatures.CarouselSponsoredTagFeature
import serpfeatures.DisablePromotedPlacementForFilteringFeature
import serpfeatures.MultiCardBannersFeature
import serpfeatures.MultiCardBannersFeatureTemp
import serpfeatures.RefineFilterShortcutsFeature
import serpfeatures.ShowTestRestaurantsFeature
import serpfeatures.ShowTestRestaurantsPassphraseFeature
import serpfeatures.SmartSearchPromptFeature
import serpfeatures.SnowplowEventsFeature
import serpfeatures.TextSearchFromCardFeature
import serpfeatures.VerticalNavigationFeature
import serpmodel.CarouselClick
import serpmodel.NavigationEvent
import serpmodel.SearchQuery
import serpmodel.SortingType
import serpresults.CarouselSection
import serpresults.DishSuggestions
import app.restaurant.SearchResponse
import app.restaurant.SmartSearchPrompt
import app.restaurant.Sponsored
import settings.SettingsRepository
import sponsoredpartners.TrackSponsoredPartnerClickUseCase
import app.partnerlist.state.SuggestionsInput
import options.Location
import suggestionsmodel.SearchOptions
import options.Tenant
import toprank.UnifiedTopRankFeature
import java.time.Clock
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Most use cases arrive as function values, so each call hands over its services, loggers and
 * flags as explicit arguments, for example the search service and clock passed to
 * fetchRestaurantsUseCase.
 */
internal class SerpViewModel(
    private val authStateProvider: AuthStateProvider,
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
    private val snowplowEventsFeature: SnowplowEventsFeature,
    private val carouselSponsoredTagFeature: CarouselSponsoredTagFeature,
    private val brazeClientSideAnalyticsFeature: BrazeClientSideAnalyticsFeature,
    private val locationDeepLinksUseFullLocationSlugFeature: LocationDeepLinksUseFullLocationSlugFeature,
    private val refineFilterShortcutsFeature: RefineFilterShortcutsFeature,
    private val textSearchCardFeature: TextSearchFromCardFeature,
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
    ) -> Outcome<List<Restaurant>>,
    private val promotedPlacementState: PromotedPlacementState,
    private val sortUseCase: (List<Restaurant>, SortingType) -> Outcome<List<Restaurant>>,
    private val filterByMultiSelectionUseCase: (
        List<Restaurant>,
        List<Filter>,
        (List<FilterGroup>) -> Unit,
    ) -> Outcome<List<Restaurant>>,
    private val trackCarouselActionUseCase: (
        CarouselClick,
        Map<String, List<String>>,
        List<CarouselData>,
        Optional<CarouselSection>,
        String,
        String,
        (CarouselTrackingData) -> Unit,
    ) -> Pair<String, List<String>>,
    private val getGoToRestaurantScreenEventUseCase: (GoToRestaurantScreenData, Boolean, String) -> NavigationEvent,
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
        Optional<Location.Point>,
        Tenant,
        DishSearchSuggestionsService,
        Boolean,
        PerformanceLogger,
        SearchKibanaLogger,
        SearchOptions,
    ) -> Result<SearchError, DishSuggestions>,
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
    private val logBrazeCardClickUseCase: (Braze, BrazeClientSideAnalyticsFeature, BrazeCampaign.PromoCard) -> Unit,
    private val logBrazeCardImpressionsUseCase: (Braze, BrazeClientSideAnalyticsFeature, PromoBannerCarouselItem) -> Unit,
    private val updateBrazeLocationUseCase: (Braze, BrazeLocation) -> Unit,
    private val unifiedTopRankFeature: UnifiedTopRankFeature,
    private val trackSponsoredPartnerClickUseCase: TrackSponsoredPartnerClickUseCase,
    private val sponsoredLabelUseCase: (
        List<Restaurant>,
        Sponsored,
        CarouselSection,
        String,
        SortingType,
        Boolean,
    ) -> Outcome<List<Restaurant>>,
    private val multiCardBannersFeature: MultiCardBannersFeature,
    private val multiCardTempBannersFeature: MultiCardBannersFeatureTemp,
    private val droneDeliveryPartnerFeature: DroneDeliveryPartnerFeature,
    private val saveRecentSearchUseCase: SaveRecentSearchUseCase,
    private val brandedExperienceFeature: BrandedExperienceTreatmentFeature,
    private val fetchSmartSearchPromptsUseCase: (Boolean, PerformanceLogger) -> Optional<SmartSearchPrompt>,
    private val smartSearchPromptFeature: SmartSearchPromptFeature,
    private val displayPlaceholderMapper: DisplayPlaceholderMapper,
) : ViewModel() {
    private var verticals: List<VerticalId> = emptyList()
    private var verticalsInitialSearch: List<VerticalId> = emptyList()
    private var selectedVerticalId: Optional<VerticalId> = Optionals.empty()
    // Being a set, a restaurant id that is recorded twice is kept only once.
    private val restaurantsImpressions: HashSet<String> = HashSet()
    private var carouselImpressions: Set<String> = setOf()
    // These ids start out empty, so code reading them before a search has set them gets an empty
    // string.
    private var searchAddress: String = ""
    private var conversationId: String = ""
    private var listComponentId: String = ""
    private var textSearchConversationId: String = ""

    // Sorting starts at BEST_MATCH until the user picks another type.
    private var sortingTypeCurrent: SortingType = SortingType.BEST_MATCH
    private var filtersStore = FiltersStore()
    private var carouselData = listOf<CarouselData>()
    private var initialAllFilters: List<Filter> = emptyList()
    private var initialApplicableFiltersIds: List<String> = emptyList()
    private var initialRefineFiltersIds: List<String> = emptyList()
    private var filterByNameQuery: String = ""
    private var dishSearchQuery: String = ""
    private var dishSearchUserInput: String = ""
    // The delivery toggle starts out selected.
    private var isDeliveryToggleSelected: Boolean = true
    // Both events start as Unchanged, so nothing is reported until filters, sorting or scrolling
    // change them.
    private var newFiltersOrSortingApplied: FiltersEvent = FiltersEvent.Unchanged
    private var scrollToOtherCategories: FiltersEvent = FiltersEvent.Unchanged
    // Stays empty until an impressions list event id has been obtained.
    private var impressionsListEventId: Optional<String> = Optionals.empty()
    private var promoBanners: List<PromoBanner> = emptyList()
    // Holds no sponsored entries until sponsored data arrives.
    private var sponsoredVerticals: Sponsored = Sponsored(emptyList(), emptyList())
    // Starts as true, so the proximity warning is checked on the first pass.
    private var shouldCheckProximityWarning = true

    private var selectedLocationTooltipType: Optional<String> = Optionals.empty()

    private val restaurantsResultLiveData = MutableLiveData<ResourceState<List<Restaurant>>>()
    private val filtersResultLiveData = MutableLiveData<FilterSource>()
    // Navigation goes through a LiveEvent rather than a MutableLiveData, unlike the two results
    // fields above.
    private val navigationEventsLiveData = LiveEvent<NavigationEvent>()
    // Kept separate from restaurantsImpressions; a duplicate id also counts only once here.
    private val sentImpressions = HashSet<String>()

    // Starts as an empty query, so the combined suggestions state begins with empty input.
    private val dishSearchQueries = MutableStateFlow("")
    // Suggestions start out without focus.
    private val dishSuggestionsSearchHasFocus = MutableStateFlow(false)
    // This is a var, but the Flow exposed below captures the instance present at construction, so
    // assigning a new MutableStateFlow here would leave existing collectors on the old one.
    private var localCuisineOrRestaurantSearchUserInputFlow = MutableStateFlow("")
    // Stays false until the screen is marked ready for a new intent.
    private val _isReadyToAcceptNewIntentState = MutableStateFlow(false)

    // Kotlin runs property initializers in declaration order, so this call happens during
    // construction; any property it reads has to be declared above this line or it will still be
    // unset.
    private val dishSearchSuggestions: Flow<DishSuggestions> = createDishSearchSuggestionsFlow()
    // Both flows it combines are declared above, which is why this can be built during
    // construction; the combined state carries the query text, the suggestions and the focus flag
    // together.
    private val dishSearchSuggestionsState = combineStates(
        dishSearchQueries,
        dishSearchSuggestions,
        dishSuggestionsSearchHasFocus,
    ) { searchInput, suggestions, suggestionsHasFocus ->
        DishSearchSuggestionsState(searchInput, suggestions, suggestionsHasFocus)
    }

    // Typed as a read-only Flow so that callers outside the class can observe the input but cannot
    // change it.
    internal val localCuisineOrRestaurantSearchUserInput: Flow<String> =
        localCuisineOrRestaurantSearchUserInputFlow

    // Merges the restaurant and filter results; its sources are wired in init.
    private val restaurantsAndFiltersResult = MediatorLiveData<String>()

    private val courierPartnerSeoNames = MutableLiveData<List<String>>()

    // Runs after every property above it has been initialized and before the ones below it.
    init {
        // Loads the courier partner SEO names in the background.
        viewModelScope.launch {
            courierPartnerSeoNames.p(droneDeliveryPartnerFeature.fetchCourierPartnerSeoNames())
        }
        // The loading state is supplied before any search has run, built from the same helper used
        // for the error state.
        restaurantsResultLiveData.p(ResourceState.loading(createSerpResultForLoadingOrErrorState()))
        // The seventh argument starts as FiltersEvent.Unchanged, matching the filter and sorting
        // fields further up.
        filtersResultLiveData.p(
            FilterSource(emptyList(), emptyList(), false, true, null, emptyList(), FiltersEvent.Unchanged),
        )
        // Called only after both sources above have received their first values; keep it last in
        // init.
        setUpMergedRestaurantsAndFiltersResultsLivedata()
    }

    // Declared after the init block, so it is only initialized once init has finished; nothing run
    // from init may read it.
    private val languageObserverFlag = AtomicBoolean(true)
}
