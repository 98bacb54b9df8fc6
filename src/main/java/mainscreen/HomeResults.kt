package mainscreen

import android.content.Intent
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.theme.AppTheme
import com.renvalio.serp.proximitywarning.composable.TooltipKind
import com.renvalio.serp.screen.viewmodel.DeliveryCollectionToggleEvent
import com.renvalio.serp.screen.viewmodel.LocationTooltipResetEvent
import com.renvalio.serp.screen.viewmodel.ProximityWarningDismissEvent
import com.renvalio.serp.screen.viewmodel.ProximityWarningShownEvent
import com.renvalio.serp.screen.viewmodel.ProximityWarningTapEvent
import restaurantlist.composable.TopAppBarLocationActions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import app.serp.inputprocessor.DishSearchSuggestionsScreenInputProcessor
import app.serp.inputprocessor.SearchResultsInfoDialogInputProcessor
import app.refine.ui.SearchResultsInfoDialog
import com.renvalio.serp.screen.viewmodel.SearchResultsInfoDialogEvent
import com.renvalio.serp.dishsearch.ui.composable.DishSearchSuggestionsScreen
import com.renvalio.serp.screen.viewmodel.ActiveDishSearchSuggestionsEvent
import com.renvalio.serp.screen.viewmodel.SerpViewModel
import optional.Optional
import search.FilterNavigator
import app.restaurant.FacetType
import app.serp.events.ApplicableFilterSelected
import app.effects.EffectCollector
import app.holder.InstanceHolder
import app.serp.effects.ScreenEffects
import app.serp.inputprocessor.OtherFiltersScreenInputProcessor
import app.serp.inputprocessor.SortByBottomSheetInputProcessor
import com.renvalio.serp.screen.viewmodel.GoToRefineFilterEvent
import com.renvalio.serp.screen.viewmodel.SortByBottomSheetEvent
import filter.sortbottomsheet.SortByBottomSheet
import functional.Maybe
import kotlinx.coroutines.flow.emptyFlow
import machine.OtherFiltersMachineState
import otherfilters.OtherFiltersScreen
import serpmachine.SerpStateMachine
import statemachine.ScreenStateMachine
import statemachine.StateMachineProvider
import statemachine.StateMachine
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import app.theme.JetTheme
import com.renvalio.app.JEApplication
import com.renvalio.app.JEApplicationComponent
import app.brand.CountryCode
import app.work.Filter
import com.renvalio.serp.screen.viewmodel.ClearAllFiltersEvent
import com.renvalio.serp.screen.viewmodel.FilterData
import com.renvalio.serp.screen.viewmodel.FilterSource
import com.renvalio.serp.screen.viewmodel.RefreshRestaurantsEvent
import com.renvalio.serp.screen.viewmodel.LocationSearchEvent
import com.renvalio.serp.screen.viewmodel.ResourceState
import com.renvalio.serp.screen.viewmodel.RestaurantTapEvent
import com.renvalio.serp.screen.viewmodel.RetrySearchEvent
import com.renvalio.serp.screen.viewmodel.SearchTextChangedEvent
import com.renvalio.serp.screen.viewmodel.LocalSearchFocusEvent
import formatting.DistanceFormatter
import com.renvalio.serp.screen.viewmodel.VerticalSelectedEvent
import com.renvalio.serp.screen.viewmodel.VerticalsImpressionEvent
import app.restaurant.VerticalId
import app.serp.model.DisplayVertical
import app.serp.model.DisplayVerticalId
import app.serp.model.DisplayVerticalTitle
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toImmutableMap
import recentsearch.GetMostRecentSearchUseCase
import restaurantlist.composable.FiltersResult
import restaurantlist.composable.RestaurantListScreenContent
import restaurantlist.composable.SerpResult
import search.SearchQuery
import serpmodel.SearchLatLng
import com.renvalio.serp.screen.viewmodel.PromoBannerClickedEvent
import com.renvalio.serp.screen.viewmodel.SerpPromoBannerImpressionsEvent
import restaurantnavigation.GoToRestaurantScreen
import app.serp.inputprocessor.RestaurantListScreenInputProcessor
import proximity.ProximityWarningState
import restaurantlist.composable.BrazeBannerClickAdapter
import restaurantlist.composable.ClearFiltersAdapter
import restaurantlist.composable.ClearFiltersShortcutReference
import restaurantlist.composable.DeliveryCollectionToggleAdapter
import restaurantlist.composable.DiscoveryCarouselTrackingAdapter
import restaurantlist.composable.DiscoveryListTrackingAdapter
import restaurantlist.composable.DishSearchTextFieldAdapter
import restaurantlist.composable.DistanceFormatAdapter
import restaurantlist.composable.InfoIconAdapter
import restaurantlist.composable.IntentHandlerLambda
import restaurantlist.composable.LocalSearchTextAdapter
import restaurantlist.composable.LocationTooltipActionReference
import restaurantlist.composable.LocationTooltipDismissReference
import restaurantlist.composable.LocationTooltipDismissTrackReference
import restaurantlist.composable.LocationTooltipTrackReference
import restaurantlist.composable.OtherFiltersClickReference
import restaurantlist.composable.PromoBannerImpressionAdapter
import restaurantlist.composable.RefreshListAdapter
import restaurantlist.composable.SearchFocusGainedReference
import restaurantlist.composable.SearchFocusLostReference
import restaurantlist.composable.SortShortcutReference
import restaurantlist.composable.VerticalSelectedAdapter
import restaurantlist.composable.VerticalsImpressionAdapter
import com.renvalio.imageprovider.DishImageRequest
import com.renvalio.imageprovider.ImageProviderRequest
import com.renvalio.imageprovider.LandingHeroImageRequest
import com.renvalio.imageprovider.VerticalIconRequest

/**
 * The results of [viewModel] for [search] (run when it changes) on [navController]'s list and dish
 * search routes, as the search results activity and the second launcher show them. The list's
 * retry calls [onRetry]. The list's and its top bar's inputs go through the first commit's
 * RestaurantListScreenInputProcessor (its adapters), which sends the view model's events.
 */
@Composable
internal fun SerpResults(
    viewModel: SerpViewModel,
    search: LocationSearchEvent?,
    navController: NavHostController,
    navigateToIxteNix: () -> Unit,
    onRetry: () -> Unit = { viewModel.dispatchUiEvent(RetrySearchEvent) },
) {
    val context = LocalContext.current
    val component = (LocalContext.current.applicationContext as JEApplication).generatedComponent() as JEApplicationComponent
    LaunchedEffect(search) { search?.let { viewModel.dispatchUiEvent(it) } }
    val result by viewModel.restaurantsResult.observeAsState()
    // A promotion banner that leads to a restaurant (the view model's GoToRestaurantScreen) opens its menu.
    val navigation by viewModel.navigationEvents.observeAsState()
    LaunchedEffect(navigation) {
        val open = navigation as? GoToRestaurantScreen ?: return@LaunchedEffect
        result?.data?.restaurants?.find { it.id.value == open.restaurantId }?.let { openPartnerMenu(context, component.navigator(), it, search?.searchQuery) }
    }
    result ?: return
    if (search == null) return
    val filterNavigator = remember(navController) { FilterNavigator(navController) }
    val dishSearchInputProcessor = remember(filterNavigator) { dishSearchInputProcessor(viewModel, filterNavigator) }
    val otherFiltersInputProcessor = remember(filterNavigator) { otherFiltersInputProcessor(viewModel, filterNavigator) }
    val sortInputProcessor = remember(viewModel) { sortInputProcessor(viewModel) }
    val listInputProcessor = remember(filterNavigator) { restaurantListInputProcessor(viewModel, filterNavigator, component) }
    JetTheme(darkTheme = false) {
      NavHost(navController, startDestination = FilterNavigator.FilterRoute.RESTAURANT_LIST.screenRoute) {
       composable(FilterNavigator.FilterRoute.RESTAURANT_LIST.screenRoute) {
        SerpList(viewModel, listInputProcessor, search?.searchQuery, navigateToIxteNix, onRetry)
        SortByBottomSheet(viewModel, noSerpStateMachine, useStateMachine = false, sortInputProcessor)
       }
       composable(FilterNavigator.FilterRoute.OTHER_FILTERS.screenRoute) {
        OtherFiltersScreen(viewModel, noOtherFiltersStateMachine, otherFiltersInputProcessor, isModal = false)
       }
       composable(FilterNavigator.FilterRoute.DISH_SUGGESTIONS.screenRoute) {
        DishSearchSuggestionsScreen(viewModel, Optional.empty(), dishSearchInputProcessor, isStateMachineEnabled = false, isRootScreen = false)
       }
      }
      // Over the list, as the first commit's search screen composes it: shown while the view model says so.
      SearchResultsInfoDialog(viewModel, Optional.empty(), useStateMachine = false, remember(viewModel) { infoDialogInputProcessor(viewModel) })
    }
}

/**
 * The restaurant list of [viewModel]'s results as the Home tab draws it (the first commit's
 * RestaurantListScreenContent under the top bar's location actions), its inputs through
 * [listInputProcessor]; a card opens the restaurant's menu for [searchQuery], the assistant button
 * calls [navigateToIxteNix] and the error's retry [onRetry]. Nothing shows before the first result.
 */
@Composable
internal fun SerpList(
    viewModel: SerpViewModel,
    listInputProcessor: RestaurantListScreenInputProcessor,
    searchQuery: SearchQuery?,
    navigateToIxteNix: suspend () -> Unit,
    onRetry: suspend () -> Unit,
    getTopCuisineFilterImageUri: suspend (DishImageRequest) -> String = { "" },
    getRestaurantCuisineImageUri: suspend (ImageProviderRequest) -> String = { "" },
    getVerticalIconUri: suspend (VerticalIconRequest) -> String = { "" },
    getProductImageUri: suspend (DishImageRequest) -> String = { "" },
    getLandingHeroImageUri: suspend (LandingHeroImageRequest) -> String = { "" },
    shouldDishSearchNoResultsViewBePresented: (Boolean) -> Boolean = { isDishSearch -> isDishSearch },
    shouldNoAllergenSearchSupportedViewBePresented: (Boolean, Int?) -> Boolean = { _, _ -> false },
    shouldDishSearchNetworkErrorViewBePresented: (Boolean) -> Boolean = { false },
) {
    val context = LocalContext.current
    val component = (LocalContext.current.applicationContext as JEApplication).generatedComponent() as JEApplicationComponent
    val state = viewModel.restaurantsResult.observeAsState().value ?: return
    val filterSource by viewModel.filtersResult.observeAsState()
    val localSearchText by viewModel.localCuisineOrRestaurantSearchUserInput.collectAsState()
    val countryCode = component.location.countryCode
    val verticalNavigation = remember { serpfeatures.VerticalNavigationFeature(component.featureFactory()) }
    val filterShortcuts = remember { features.RefineFilterShortcutsFeature(component.featureFactory()) }
       // The first commit's list layout: the searched address, the delivery or collection toggle
       // and the location tooltip (the view model's tooltip kind) in a flat bar over the list.
       val data = state.data
       Scaffold(
        topBar = {
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                TopAppBarLocationActions(
                    // An address chosen in the autocomplete (saved as the most recent search) is searched.
                    onAddressAutocompleteActivityResult = IntentHandlerLambda(listInputProcessor, Intent()),
                    locationTooltipType = data?.selectedLocationTooltipType?.orNull() ?: TooltipKind.NONE,
                    isTabletMode = false,
                    trackLocationTooltipAlertView = LocationTooltipTrackReference(listInputProcessor),
                    onLocationTooltipActionClicked = LocationTooltipActionReference(listInputProcessor),
                    trackLocationTooltipAlertDismiss = LocationTooltipDismissTrackReference(listInputProcessor),
                    onLocationTooltipDismissed = LocationTooltipDismissReference(listInputProcessor),
                    closestAddressLine1 = data?.alternativeSearchLocationForTooltipCta?.line1.orEmpty(),
                    address = data?.searchAddress.orEmpty(),
                    onDeliveryCollectionToggleSelected = DeliveryCollectionToggleAdapter(listInputProcessor)::invoke,
                    isDeliverySelected = data?.isDeliveryOnly ?: true,
                )
            }
        },
        backgroundColor = AppTheme.colors.background,
       ) { padding ->
        RestaurantListScreenContent(
            isLoading = state.status == ResourceState.ResourceStatus.LOADING,
            restaurantResultStatus = state.status,
            errorType = state.errorType,
            errorCode = state.httpStatusCode,
            restaurants = state.data?.toSerpResult(countryCode),
            filters = filterSource?.toFiltersResult(),
            onBrazeBannerClicked = BrazeBannerClickAdapter(listInputProcessor)::invoke,
            isLocalCuisineSearch = false,
            isDishSearchEnabled = false,
            isCuisineFilterEnabled = false,
            isVerticalNavigationEnabled = verticalNavigation.isVerticalNavigationEnabled(),
            verticalNavigationFeatureVariant = verticalNavigation.variant(),
            filterShortcutsFeatureVariant = filterShortcuts.variant(),
            textSearchCardFeatureVariant = "control",
            showSearchBar = true,
            showFilterShortcuts = false,
            showVerticalList = false,
            showCarousel = true,
            showBanner = true,
            showSortBar = true,
            showFooter = false,
            showEmptyState = true,
            showTopProductsCarousel = false,
            // The dish search opens (so a search that finds nothing shows the dish search's empty state), with its suggestions.
            onDishSearchTextFieldClicked = DishSearchTextFieldAdapter(listInputProcessor)::invoke,
            onLocalCuisineOrRestaurantSearchTextChanged = LocalSearchTextAdapter(listInputProcessor)::invoke,
            onLocalCuisineOrRestaurantSearchFocusGained = SearchFocusGainedReference(listInputProcessor),
            onLocalCuisineOrRestaurantSearchFocusLost = SearchFocusLostReference(listInputProcessor),
            onOtherFiltersIconButtonClicked = OtherFiltersClickReference(listInputProcessor),
            onAssistantChatButtonClicked = { navigateToIxteNix() },
            onApplicableFilterClicked = { filter, verticalId, index -> filter?.let { listInputProcessor.onApplicableFilterClicked(it.id, verticalId, index) } },
            seeMoreItemSelected = {},
            getTopCuisineFilterImageUri = getTopCuisineFilterImageUri,
            onRestaurantCardClicked = { index, restaurant, _, _, _, _ ->
                restaurant?.let {
                    viewModel.dispatchUiEvent(RestaurantTapEvent(it.id, index))
                    openPartnerMenu(context, component.navigator(), it, searchQuery)
                }
            },
            onProductClicked = { _, _, _, _ -> },
            onSeeAllProductsClicked = { _, _ -> },
            handleOrderHistory = { _, _ -> },
            handleListInteraction = { _, _ -> },
            handleSerpPromoBannerImpressions = PromoBannerImpressionAdapter(listInputProcessor)::invoke,
            trackCardImpression = { _, _, _ -> },
            trackVerticalsImpression = VerticalsImpressionAdapter(listInputProcessor)::invoke,
            trackApplicableFiltersImpression = { filter, index -> listInputProcessor.trackApplicableFiltersImpression(filter.id, index) },
            trackProductImpression = { _, _, _, _ -> },
            onInfoIconClicked = InfoIconAdapter(listInputProcessor)::invoke,
            clearFiltersAction = ClearFiltersAdapter(listInputProcessor)::invoke,
            onRefreshList = RefreshListAdapter(listInputProcessor)::invoke,
            formatDistance = DistanceFormatAdapter(listInputProcessor)::invoke,
            formatMoney = { money, whole -> money?.let { component.basket.moneyFormatter.format(it, whole) } },
            getRestaurantCuisineImageUri = getRestaurantCuisineImageUri,
            getVerticalIconUri = getVerticalIconUri,
            getProductImageUri = getProductImageUri,
            getLandingHeroImageUri = getLandingHeroImageUri,
            shouldDishSearchNoResultsViewBePresented = shouldDishSearchNoResultsViewBePresented,
            onEmptyDishSearchViewAllResultsTextClicked = {
                // As the first commit's list processor: the dish search's text is cleared (the results before it come back), then the filters.
                viewModel.dispatchUiEvent(serpmodel.DishSearchEvent("", serpmodel.DishSearchQuerySource.USER_INPUT, shouldRestoreResults = true))
                viewModel.dispatchUiEvent(ClearAllFiltersEvent)
            },
            onVerticalSelected = VerticalSelectedAdapter(listInputProcessor)::invoke,
            shouldNoAllergenSearchSupportedViewBePresented = shouldNoAllergenSearchSupportedViewBePresented,
            shouldDishSearchNetworkErrorViewBePresented = shouldDishSearchNetworkErrorViewBePresented,
            trackDiscoveryListComponentView = DiscoveryListTrackingAdapter(listInputProcessor)::invoke,
            trackDiscoveryCarouselComponentView = DiscoveryCarouselTrackingAdapter(listInputProcessor)::invoke,
            onFilterShortcutClicked = { filter, index -> listInputProcessor.onFilterShortcutClicked(filter.id, index) },
            onSortShortcutSelected = SortShortcutReference(listInputProcessor),
            onClearFiltersShortcutClicked = ClearFiltersShortcutReference(listInputProcessor),
            onRetryButtonClicked = onRetry,
            modifier = Modifier.padding(padding),
            localSearchText = localSearchText,
        )
       }
}

/** The dish search's input processor on the view model (no state machine), going back to the list through [navigator]. */
private fun dishSearchInputProcessor(viewModel: SerpViewModel, navigator: FilterNavigator) =
    object : DishSearchSuggestionsScreenInputProcessor {
        override val viewModel = viewModel
        override val isStateMachineEnabled = false
        override val stateMachine = Optional.empty<StateMachine>()
        override val navigator = navigator
        override val isRootScreen = false
        override val isAutocompleteEnabled = true
    }

/**
 * The first commit's restaurant list input processor on the view model (no state machine: no effects),
 * opening the results' routes through [navigator]; the search is never active in place on a phone.
 */
private fun restaurantListInputProcessor(viewModel: SerpViewModel, navigator: FilterNavigator, component: JEApplicationComponent) =
    object : RestaurantListScreenInputProcessor {
        override fun getViewModel() = viewModel
        override fun shouldEmitEffects() = false
        override fun getEffects() = Optional.empty<EffectCollector>()
        override fun getDistanceFormatter() = DistanceFormatter()
        override fun getPriceFormatter() = component.basket.moneyFormatter
        override fun getRecentSearchRepository() = GetMostRecentSearchUseCase(component.location.recentSearches)
        override fun getLocationPreferences() = component.location.countryCode
        override fun isDeliveryEnabled() = viewModel.restaurantsResult.value?.data?.isDeliveryOnly ?: true
        override fun isSortingEnabled() = true
        override fun getNavigator() = navigator
        override fun getProximityWarningState() =
            ProximityWarningState(viewModel.restaurantsResult.value?.data?.selectedLocationTooltipType?.orNull().let { it != null && it != TooltipKind.NONE })
        override fun isSearchActive() = false
    }

/** The search results info dialog's input processor on the view model (no state machine: no effect collector). */
private fun infoDialogInputProcessor(viewModel: SerpViewModel) =
    object : SearchResultsInfoDialogInputProcessor {
        override val viewModel = viewModel
        override val isDialogVisible = false
        override val effects = object : InstanceHolder<EffectCollector> { override val instance: EffectCollector? = null }
    }

/** The other filters' input processor on the view model (not modal: no effects), going back to the list through [navigator]. */
private fun otherFiltersInputProcessor(viewModel: SerpViewModel, navigator: FilterNavigator) =
    object : OtherFiltersScreenInputProcessor {
        override val viewModel = viewModel
        override val isModal = false
        override val effects: Maybe<ScreenEffects> = Optional.empty()
        override val navigator = navigator
    }

/** The sort sheet's input processor on the view model (no dialog open: no effect collector). */
private fun sortInputProcessor(viewModel: SerpViewModel) =
    object : SortByBottomSheetInputProcessor {
        override val viewModel = viewModel
        override val isDialogOpen = false
        override val effects = object : InstanceHolder<EffectCollector> { override val instance: EffectCollector? = null }
    }

/** No state machine for the sort sheet (nothing creates one): it reads the view model. */
private val noSerpStateMachine = object : StateMachineProvider<SerpStateMachine> { override val stateMachine: SerpStateMachine? = null }

/** No state machine for the other filters (nothing creates one): the screen, not modal, reads the view model. */
private val noOtherFiltersStateMachine = object : ScreenStateMachine<OtherFiltersMachineState> {
    override val states = emptyFlow<OtherFiltersMachineState>()
}

/** The view model's results as the restaurant list lays them out, in [countryCode], with the answer's verticals (the view model's choice selected). */
internal fun FilterData.toSerpResult(countryCode: CountryCode): SerpResult =
    SerpResult(
        displayRestaurants = restaurants,
        displayVerticals = verticals.map {
            DisplayVertical(
                DisplayVerticalId(it.verticalId.value), DisplayVerticalTitle(it.verticalTitle.value), it.verticalId == selectedVerticalId.orNull(),
                it.sections.map { section -> section.title }.toImmutableList(), it.isLanding, it.isHidden, it.heroImageUrl.orNull(),
                it.auctionPartners.toImmutableMap(),
            )
        }.toImmutableList(),
        sections = emptyList(),
        promoBanners = promoBanners,
        postcode = searchQuery?.postcode,
        countryCode = countryCode,
        sortOrder = sortingType,
        isTextSearchEnabled = true,
        headerTitle = searchAddress.orEmpty(),
        placeholderContent = skeletonState,
        isDishSearch = dishSearchActivated,
        hasMoreResults = false,
        isFirstLoad = restaurants.isEmpty(),
        carouselsData = carouselsData,
        dishSearchQuery = dishSearchQuery,
    )

/** The view model's filters as the restaurant list's header reads them: the cuisines offered, those selected marked. */
internal fun FilterSource.toFiltersResult(): FiltersResult =
    FiltersResult(
        selectedCuisineFilters = filters,
        filters = carouselFilterApplicableList.map {
            Filter.Item(it.id, it.name, if (it.id in filters) Filter.State.Selected else Filter.State.NotSelected)
        },
        cuisineTypes = carouselFilterApplicableList,
        sortingTypes = emptyList(),
        badges = emptyList(),
        flag = activeSpendGuide,
    )

/**
 * The search a `serp` link asks for: at its `lat`/`long` (else at the most recent search's
 * [latitude]/[longitude]), with its `postcode`, and its `cuisine` and `filter` selected among the
 * results' filters; null when it names no point and there is no recent search.
 */
internal fun serpLinkSearch(link: android.net.Uri, latitude: Double?, longitude: Double?): LocationSearchEvent? {
    val lat = link.getQueryParameter("lat")?.toDoubleOrNull() ?: latitude ?: return null
    val long = link.getQueryParameter("long")?.toDoubleOrNull() ?: longitude ?: return null
    val filters = listOfNotNull(link.getQueryParameter("cuisine"), link.getQueryParameter("filter")).filter { it.isNotBlank() }
    return LocationSearchEvent(
        SearchQuery(postcode = link.getQueryParameter("postcode"), location = SearchLatLng(lat, long), isDelivery = true, filters = filters),
        source = false,
        isUserInitiated = true,
    )
}
