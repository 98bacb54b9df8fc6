/*
 * Draws the search results screen from SerpViewModel's observed results and filters. They are
 * mapped into RestaurantListScreenLayout's ui model, data and callbacks. Most list input is
 * wrapped in adapter or reference objects around the RestaurantListScreenInputProcessor. Card
 * taps, the empty dish search link and money formatting go straight to the view model or the
 * application component. toSerpResult and toFiltersResult convert the view model's FilterData and
 * FilterSource into the layout's SerpResult and FiltersResult. serpLinkSearch turns a serp link's
 * query parameters, with a fallback point, into a LocationSearchEvent.
 */
package mainscreen

import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import com.renvalio.serp.proximitywarning.composable.TooltipKind
import com.renvalio.serp.screen.viewmodel.SerpViewModel
import com.renvalio.serp.screen.viewmodel.SerpViewState.RestaurantsAndFilters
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
import restaurantlist.composable.FiltersState
import restaurantlist.composable.RestaurantListScreenLayout
import restaurantlist.composable.SearchScreenPartnersUiModel
import restaurantlist.composable.SerpResult
import search.SearchQuery
import serpmodel.SearchLatLng
import app.serp.inputprocessor.RestaurantListScreenInputProcessor
import restaurantlist.composable.BrazeBannerClickAdapter
import restaurantlist.composable.CardImpressionAdapter
import serpevents.CardState
import com.renvalio.serp.screen.model.models.displaydata.DisplayRestaurant
import restaurantlist.composable.ClearFiltersAdapter
import restaurantlist.composable.ClearFiltersShortcutReference
import restaurantlist.composable.ClearTextSearchAdapter
import restaurantlist.composable.DeliveryCollectionToggleAdapter
import restaurantlist.composable.DiscoveryCarouselTrackingAdapter
import restaurantlist.composable.DiscoveryListTrackingAdapter
import restaurantlist.composable.DishSearchTextFieldAdapter
import restaurantlist.composable.DistanceFormatAdapter
import restaurantlist.composable.InfoIconAdapter
import restaurantlist.composable.IntentHandlerLambda
import restaurantlist.composable.ListInteractionAdapter
import restaurantlist.composable.LocalSearchTextAdapter
import restaurantlist.composable.LocationTooltipActionReference
import restaurantlist.composable.LocationTooltipDismissReference
import restaurantlist.composable.LocationTooltipDismissTrackReference
import restaurantlist.composable.LocationTooltipTrackReference
import restaurantlist.composable.OrderHistoryAdapter
import restaurantlist.composable.OtherFiltersClickReference
import restaurantlist.composable.ProductClickAdapter
import restaurantlist.composable.ProductImpressionAdapter
import restaurantlist.composable.PromoBannerImpressionAdapter
import restaurantlist.composable.RefreshListAdapter
import restaurantlist.composable.SearchFocusGainedReference
import restaurantlist.composable.SearchFocusLostReference
import restaurantlist.composable.SeeAllProductsAdapter
import restaurantlist.composable.SeeMoreAdapter
import restaurantlist.composable.SortShortcutReference
import restaurantlist.composable.VerticalSelectedAdapter
import restaurantlist.composable.VerticalsImpressionAdapter
import com.renvalio.imageprovider.DishImageRequest
import com.renvalio.imageprovider.ImageProviderRequest
import com.renvalio.imageprovider.LandingHeroImageRequest
import com.renvalio.imageprovider.VerticalIconRequest

/**
 * The restaurant list of [viewModel]'s results as the search screen draws it:
 * RestaurantListScreenLayout (the top bar's location actions over RestaurantListScreenContent), its
 * [uiModel] set from the results and the list's features, its inputs through [listInputProcessor];
 * a card opens the restaurant's menu for [searchQuery] and the chosen service, the assistant button calls
 * [navigateToIxteNix] and the error's retry [onRetry]. Nothing shows before the first result.
 */
@Composable
internal fun SerpList(
    uiModel: SearchScreenPartnersUiModel,
    viewModel: SerpViewModel,
    listInputProcessor: RestaurantListScreenInputProcessor,
    searchQuery: SearchQuery?,
    navigateToIxteNix: suspend () -> Unit,
    onRetry: suspend () -> Unit,
    getTopCuisineFilterImageUri: suspend (DishImageRequest) -> String? = { "" },
    getRestaurantCuisineImageUri: suspend (ImageProviderRequest) -> String? = { "" },
    getVerticalIconUri: suspend (VerticalIconRequest) -> String? = { "" },
    getProductImageUri: suspend (DishImageRequest) -> String? = { "" },
    getLandingHeroImageUri: suspend (LandingHeroImageRequest) -> String? = { "" },
    shouldDishSearchNoResultsViewBePresented: (Boolean?) -> Boolean = { isDishSearch -> isDishSearch == true },
    shouldNoAllergenSearchSupportedViewBePresented: (Boolean?, Int?) -> Boolean = { _, _ -> false },
    shouldDishSearchNetworkErrorViewBePresented: (Boolean?) -> Boolean = { false },
) {
    // Held for the card click lambda, which needs a context to open the partner menu.
    val context = LocalContext.current
    // Both casts throw if the application or its generated component is of another type. The
    // component supplies the country code, the feature factory, the navigator and the money
    // formatter used below.
    val component = (LocalContext.current.applicationContext as JEApplication).generatedComponent() as JEApplicationComponent
    // observeAsState starts from the LiveData's current value. Until restaurantsResult holds a
    // value, the composable returns here and draws nothing, then recomposes when a value arrives.
    val state = viewModel.restaurantsResult.observeAsState().value ?: return
    // May stay null. The layout then gets a RestaurantsAndFilters with null filters, since
    // toFiltersResult is not called.
    val filterSource by viewModel.filtersResult.observeAsState()
    // The local cuisine or restaurant search text, fed into FiltersState so the field shows what
    // the user typed.
    val localSearchText by viewModel.localCuisineOrRestaurantSearchUserInput.collectAsState()
    // Read from the component on each recomposition and passed to toSerpResult for the results'
    // country.
    val countryCode = component.location.countryCode
    // remember with no keys creates the feature object once while SerpList stays in the
    // composition. Its enabled and variant calls still run on every recomposition.
    val verticalNavigation = remember { serpfeatures.VerticalNavigationFeature(component.featureFactory()) }
    // Kept once in the same way; only its variant is read, for the filter shortcuts.
    val filterShortcuts = remember { features.RefineFilterShortcutsFeature(component.featureFactory()) }
    // Kept once; its enabled flag decides hasFilters below.
    val cuisineCarousel = remember { serpfeatures.CuisineCarouselFeature(component.featureFactory()) }
    // The result's payload may be null, so every read below is null-safe. It falls back to empty
    // text, a null count or false.
    val data = state.data
    // The uiModel copy is rebuilt on each recomposition. isLoading is true only while the status
    // is LOADING, and hasLocation when the result has a search query. Collection counts only when
    // isDeliveryOnly is exactly false: then deliveryMode is "collection" and isCollectionSelected
    // true, while true or no data gives "delivery" and false. Each adapter and reference object is
    // created anew on every recomposition. Card taps send RestaurantTapEvent before opening the
    // menu. Impressions are tracked only for DisplayRestaurant rows, at their index in the data's
    // restaurants (-1 if absent). The tooltip falls back to TooltipKind.NONE.
    RestaurantListScreenLayout(
        uiModel = uiModel.copy(
            verticalNavigationFeatureEnabled = verticalNavigation.isVerticalNavigationEnabled(),
            verticalNavigationFeatureVariant = verticalNavigation.variant(),
            filterShortcutsFeatureVariant = filterShortcuts.variant(),
            textSearchCardFeatureVariant = "control",
            isLoading = state.status == ResourceState.ResourceStatus.LOADING,
            isDishSearch = data?.dishSearchActivated == true,
            dishSearchText = data?.dishSearchQuery.orEmpty(),
            deliveryMode = if (data?.isDeliveryOnly == false) "collection" else "delivery",
            locationName = data?.searchAddress.orEmpty(),
            hasLocation = data?.searchQuery != null,
            isCollectionSelected = data?.isDeliveryOnly == false,
        ),
        restaurantResultStatus = state,
        restaurantResultStatusFlag = data?.let { RestaurantsAndFilters(it.toSerpResult(countryCode), filterSource?.toFiltersResult()) },
        restaurantCount = data?.restaurants?.size,
        filtersState = FiltersState(localSearchText),
        onBrazeBannerClicked = BrazeBannerClickAdapter(listInputProcessor)::invoke,
        debouncedActions = null,
        searchAddress = data?.searchAddress.orEmpty(),
        // The dish search opens (so a search that finds nothing shows the dish search's empty state), with its suggestions.
        onDishSearchTextFieldClicked = DishSearchTextFieldAdapter(listInputProcessor)::invoke,
        onLocalCuisineOrRestaurantSearchTextChanged = LocalSearchTextAdapter(listInputProcessor)::invoke,
        onLocalCuisineOrRestaurantSearchFocusGained = SearchFocusGainedReference(listInputProcessor),
        onLocalCuisineOrRestaurantSearchFocusLost = SearchFocusLostReference(listInputProcessor),
        onOtherFiltersIconButtonClicked = OtherFiltersClickReference(listInputProcessor),
        onOtherAssistantChatButtonClicked = navigateToIxteNix,
        onApplicableFilterClicked = { filter, verticalId, index -> listInputProcessor.onApplicableFilterClicked(filter.id, verticalId, index) },
        seeMoreItemSelected = SeeMoreAdapter(listInputProcessor)::invoke,
        // The cuisine tiles lead the list with the cuisines carousel's feature.
        hasFilters = cuisineCarousel.isFeatureEnabled(),
        onRestaurantCardClicked = { index, restaurant, _, _, _, _ ->
            viewModel.dispatchUiEvent(RestaurantTapEvent(restaurant.id, index))
            openPartnerMenu(context, component.navigator(), restaurant, searchQuery, data?.isDeliveryOnly == false)
        },
        onProductClicked = ProductClickAdapter(listInputProcessor)::invoke,
        onSeeAllProductsClicked = SeeAllProductsAdapter(listInputProcessor)::invoke,
        handleOrderHistory = OrderHistoryAdapter(listInputProcessor)::invoke,
        handleListInteraction = ListInteractionAdapter(listInputProcessor)::invoke,
        handleSerpPromoBannerImpressions = { banner -> banner?.let { PromoBannerImpressionAdapter(listInputProcessor)(it) } },
        // A list or carousel card's first showing goes through the card impression adapter, as the card at its place in the results.
        trackCardImpression = { isCarousel, layout, row ->
            if (row is DisplayRestaurant) CardImpressionAdapter(listInputProcessor)(isCarousel, layout, CardState(row.id.value, data?.restaurants.orEmpty().indexOf(row)))
        },
        trackVerticalsImpression = VerticalsImpressionAdapter(listInputProcessor)::invoke,
        trackApplicableFiltersImpression = { filter, index -> listInputProcessor.trackApplicableFiltersImpression(filter.id, index) },
        trackProductImpression = ProductImpressionAdapter(listInputProcessor)::invoke,
        onInfoIconClicked = InfoIconAdapter(listInputProcessor)::invoke,
        clearFiltersAction = ClearFiltersAdapter(listInputProcessor)::invoke,
        clearTextSearchFilter = ClearTextSearchAdapter(listInputProcessor)::invoke,
        onRefreshList = RefreshListAdapter(listInputProcessor)::invoke,
        onEmptyDishSearchViewAllResultsTextClicked = {
            // As the list processor does: the dish search's text is cleared (the results before it come back), then the filters.
            viewModel.dispatchUiEvent(serpmodel.DishSearchEvent("", serpmodel.DishSearchQuerySource.USER_INPUT, shouldRestoreResults = true))
            viewModel.dispatchUiEvent(ClearAllFiltersEvent)
        },
        onVerticalSelected = VerticalSelectedAdapter(listInputProcessor)::invoke,
        formatMoney = { money, whole -> component.basket.moneyFormatter.format(money, whole) },
        formatDistance = DistanceFormatAdapter(listInputProcessor)::invoke,
        shouldDishSearchNoResultsViewBePresented = shouldDishSearchNoResultsViewBePresented,
        shouldNoAllergenSearchSupportedViewBePresented = shouldNoAllergenSearchSupportedViewBePresented,
        shouldDishSearchNetworkErrorViewBePresented = shouldDishSearchNetworkErrorViewBePresented,
        // An address chosen in the autocomplete (saved as the most recent search) is searched.
        onAddressAutocompleteActivityResult = IntentHandlerLambda(listInputProcessor, Intent()),
        onRetryButtonClicked = onRetry,
        getTopCuisineFilterImageUri = getTopCuisineFilterImageUri,
        getRestaurantCuisineImageUri = getRestaurantCuisineImageUri,
        getVerticalIconUri = getVerticalIconUri,
        getProductImageUri = getProductImageUri,
        getLandingHeroImageUri = getLandingHeroImageUri,
        onDeliveryCollectionToggleSelected = DeliveryCollectionToggleAdapter(listInputProcessor)::invoke,
        trackDiscoveryListComponentView = DiscoveryListTrackingAdapter(listInputProcessor)::invoke,
        trackDiscoveryCarouselComponentView = DiscoveryCarouselTrackingAdapter(listInputProcessor)::invoke,
        onFilterShortcutClicked = { filter, index -> listInputProcessor.onFilterShortcutClicked(filter.id, index) },
        onSortShortcutSelected = SortShortcutReference(listInputProcessor),
        onClearFiltersShortcutClicked = ClearFiltersShortcutReference(listInputProcessor),
        trackLocationTooltipAlertView = LocationTooltipTrackReference(listInputProcessor),
        onLocationTooltipActionClicked = LocationTooltipActionReference(listInputProcessor),
        trackLocationTooltipAlertDismiss = LocationTooltipDismissTrackReference(listInputProcessor),
        onLocationTooltipDismissed = LocationTooltipDismissReference(listInputProcessor),
        locationTooltipType = data?.selectedLocationTooltipType?.orNull() ?: TooltipKind.NONE,
        closestAddressLine1 = data?.alternativeSearchLocationForTooltipCta?.line1.orEmpty(),
        isTabletMode = false,
    )
}

/** The view model's results as the restaurant list lays them out, in [countryCode], with the answer's verticals (the view model's choice selected). */
internal fun FilterData.toSerpResult(countryCode: CountryCode): SerpResult =
    SerpResult(
        displayRestaurants = restaurants,
        displayVerticals = verticals.map {
            // A vertical is marked selected only when its id equals the view model's selected
            // vertical. With no selection, orNull gives null and none is selected. Only the
            // section titles are kept, a missing hero image url becomes null, and the auction
            // partners are turned into an immutable map. The other SerpResult fields are fixed or
            // passed through: sections are empty, hasMoreResults is false and text search is on.
            // isFirstLoad is true whenever restaurants is empty, so an empty result also counts as
            // a first load.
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
            // Each applicable carousel filter becomes an item, Selected when its id is among the
            // selected filters and NotSelected otherwise. For example, selected [a] with
            // applicable [a, b] gives a Selected and b NotSelected. Sorting types and badges are
            // always empty here, and activeSpendGuide is passed as the flag.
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
    // The link's lat wins over the recent search's latitude. A missing or non-numeric lat falls
    // back to it: "51.5" gives 51.5, while "abc" with latitude 52.0 gives 52.0. With neither, the
    // function returns null.
    val lat = link.getQueryParameter("lat")?.toDoubleOrNull() ?: latitude ?: return null
    // Checked apart from lat, so a link may supply lat while long comes from the recent search.
    // With neither a link long nor a longitude, the function returns null.
    val long = link.getQueryParameter("long")?.toDoubleOrNull() ?: longitude ?: return null
    // cuisine comes before filter. A missing parameter is dropped by listOfNotNull and a blank one
    // by the filter, so cuisine=pizza with an empty filter gives [pizza].
    val filters = listOfNotNull(link.getQueryParameter("cuisine"), link.getQueryParameter("filter")).filter { it.isNotBlank() }
    // The search is always a delivery search, marked user-initiated, with source false. The
    // postcode is null when the link has none.
    return LocationSearchEvent(
        SearchQuery(postcode = link.getQueryParameter("postcode"), location = SearchLatLng(lat, long), isDelivery = true, filters = filters),
        source = false,
        isUserInitiated = true,
    )
}
