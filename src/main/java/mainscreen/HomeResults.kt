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
import restaurantlist.composable.TopAppBarLocationActions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import com.renvalio.serp.screen.viewmodel.SerpViewModel
import androidx.compose.ui.platform.LocalContext
import com.renvalio.app.JEApplication
import com.renvalio.app.JEApplicationComponent
import app.brand.CountryCode
import app.work.Filter
import com.renvalio.serp.screen.viewmodel.ClearAllFiltersEvent
import com.renvalio.serp.screen.viewmodel.FilterData
import com.renvalio.serp.screen.viewmodel.FilterSource
import com.renvalio.serp.screen.viewmodel.LocationSearchEvent
import com.renvalio.serp.screen.viewmodel.ResourceState
import com.renvalio.serp.screen.viewmodel.RestaurantTapEvent
import app.serp.model.DisplayVertical
import app.serp.model.DisplayVerticalId
import app.serp.model.DisplayVerticalTitle
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toImmutableMap
import restaurantlist.composable.FiltersResult
import restaurantlist.composable.RestaurantListScreenContent
import restaurantlist.composable.SerpResult
import search.SearchQuery
import serpmodel.SearchLatLng
import app.serp.inputprocessor.RestaurantListScreenInputProcessor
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
import restaurantlist.composable.SeeMoreAdapter
import restaurantlist.composable.SortShortcutReference
import restaurantlist.composable.VerticalSelectedAdapter
import restaurantlist.composable.VerticalsImpressionAdapter
import com.renvalio.imageprovider.DishImageRequest
import com.renvalio.imageprovider.ImageProviderRequest
import com.renvalio.imageprovider.LandingHeroImageRequest
import com.renvalio.imageprovider.VerticalIconRequest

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
    val cuisineCarousel = remember { serpfeatures.CuisineCarouselFeature(component.featureFactory()) }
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
            isCuisineFilterEnabled = cuisineCarousel.isFeatureEnabled(),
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
            seeMoreItemSelected = SeeMoreAdapter(listInputProcessor)::invoke,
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
