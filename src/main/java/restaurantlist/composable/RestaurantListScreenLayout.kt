/*
 * Lays out the restaurant results screen in one of two shapes. Outside search mode the results sit
 * in a Scaffold whose top bar carries the location and delivery/collection actions. In search mode
 * the results are drawn bare, with no bar and no padding. Both shapes go through one local
 * composable, which maps the screen's non-null callbacks onto the nullable signatures of
 * RestaurantListScreenContent. The app bar actions come back from getTopAppBarActions as a
 * function of the search address, applied only when the bar composes. A back handler, composed
 * after the layout, launches clearTextSearchFilter on the screen's coroutine scope while a
 * non-blank text search is active.
 */
package restaurantlist.composable

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.renvalio.imageprovider.DishImageRequest
import com.renvalio.imageprovider.ImageProviderRequest as ImageRequest
import com.renvalio.imageprovider.LandingHeroImageRequest
import com.renvalio.imageprovider.DishImageRequest as ProductImageRequest
import com.renvalio.imageprovider.VerticalIconRequest as VerticalImageRequest
import com.renvalio.serp.brazepromotions.ui.composable.PromoBannerCarouselItem
import com.renvalio.serp.proximitywarning.composable.TooltipKind
import com.renvalio.serp.restaurantslist.ui.composable.list.SerpTopAppBar
import com.renvalio.serp.screen.model.models.displaydata.RestaurantListViewType as TrackAction
import com.renvalio.serp.screen.model.models.displaydata.DisplayRestaurant
import com.renvalio.serp.screen.viewmodel.SerpViewState.ResourceState
import com.renvalio.serp.screen.viewmodel.SerpViewState.RestaurantsAndFilters
import app.serp.model.PromoBanner
import kotlinx.coroutines.launch
import app.theme.AppTheme
import app.restaurant.VerticalId
import filters.ApplicableFilters
import app.serp.interaction.ListInteraction as ListItem
import actions.DebouncedActions
import restaurantlist.composable.LayoutInfo as TrackingHandler

/**
 * The screen holds no state of its own except the grid state and a coroutine scope. Every user
 * event and impression goes out through the lambdas it is given. Most of them are suspend, so
 * whatever calls them must do so from a coroutine. The only one launched here is
 * clearTextSearchFilter, on back press. listState is remembered at the top of this function,
 * before the isSearchMode branch. When the caller supplies none, the same LazyGridState object
 * therefore serves whichever branch renders. isTabletMode and the tooltip, address and toggle
 * arguments reach only the top bar, so they have no effect in search mode.
 */
@Composable
internal fun RestaurantListScreenLayout(
    uiModel: SearchScreenPartnersUiModel,
    restaurantResultStatus: ResourceState,
    restaurantResultStatusFlag: RestaurantsAndFilters?,
    restaurantCount: Int?,
    filtersState: FiltersState?,
    onBrazeBannerClicked: suspend (verticalId: VerticalId, promoBanner: PromoBanner, index: Int) -> Unit,
    debouncedActions: DebouncedActions?,
    searchAddress: String,
    onDishSearchTextFieldClicked : suspend () -> Unit,
    onLocalCuisineOrRestaurantSearchTextChanged: (String) -> Unit,
    onLocalCuisineOrRestaurantSearchFocusGained: () -> Unit,
    onLocalCuisineOrRestaurantSearchFocusLost: () -> Unit,
    onOtherFiltersIconButtonClicked: suspend () -> Unit,
    onOtherAssistantChatButtonClicked: suspend () -> Unit,
    onApplicableFilterClicked: suspend (ApplicableFilters.Filter, VerticalId, Int) -> Unit,
    seeMoreItemSelected: suspend (Int) -> Unit,
    hasFilters: Boolean,
    onRestaurantCardClicked: suspend (
        adapterPosition: Int,
        restaurantCardViewModel: DisplayRestaurant,
        TrackingHandler,
        Boolean,
        Boolean,
        Boolean
    ) -> Unit,
    onProductClicked: suspend (
        cardTitle: String,
        index: Int,
        restaurantCardViewModel: DisplayRestaurant,
        itemPosition: Int
    ) -> Unit,
    onSeeAllProductsClicked: suspend (restaurantCardViewModel: DisplayRestaurant, featuredProductsSize: Int) -> Unit,
    handleOrderHistory: suspend (code: String, deliveryMode: String) -> Unit,
    handleListInteraction: suspend (items: List<ListItem>, deliveryMode: String) -> Unit,
    handleSerpPromoBannerImpressions: suspend (carouselEntity: PromoBannerCarouselItem?) -> Unit,
    trackCardImpression: suspend (isRestaurantPartner: Boolean, trackingHandler: TrackingHandler, trackAction: TrackAction) -> Unit,
    trackVerticalsImpression: suspend (verticalName: String, index: Int) -> Unit,
    trackApplicableFiltersImpression: suspend (ApplicableFilters.Filter, visibleItemsPercentage: Int) -> Unit,
    trackProductImpression: suspend (cardTitle: String, index: Int, restaurantCardViewModel: DisplayRestaurant, itemPosition: Int) -> Unit,
    onInfoIconClicked: suspend () -> Unit,
    clearFiltersAction: suspend () -> Unit,
    clearTextSearchFilter: suspend () -> Unit,
    onRefreshList: suspend () -> Unit,
    onEmptyDishSearchViewAllResultsTextClicked: suspend () -> Unit,
    onVerticalSelected: suspend (verticalName: String, index: Int) -> Unit,
    formatMoney: (money: Double, asWholeNumberIfPossible: Boolean) -> String,
    formatDistance: (Double) -> String,
    shouldDishSearchNoResultsViewBePresented: (Boolean?) -> Boolean,
    shouldNoAllergenSearchSupportedViewBePresented: (Boolean?, Int?) -> Boolean,
    shouldDishSearchNetworkErrorViewBePresented: (Boolean?) -> Boolean,
    onAddressAutocompleteActivityResult: suspend () -> Unit,
    onRetryButtonClicked: suspend () -> Unit,
    getTopCuisineFilterImageUri: suspend (request: DishImageRequest) -> String?,
    getRestaurantCuisineImageUri: suspend (request: ImageRequest) -> String?,
    getVerticalIconUri: suspend (request: VerticalImageRequest) -> String?,
    getProductImageUri: suspend (request: ProductImageRequest) -> String?,
    getLandingHeroImageUri: suspend (request: LandingHeroImageRequest) -> String?,
    onDeliveryCollectionToggleSelected: suspend (isDeliverySelected: Boolean) -> Unit,
    trackDiscoveryListComponentView: () -> Unit,
    trackDiscoveryCarouselComponentView: (carouselIdentifier: String, carouselImpressionLocation: String) -> Unit,
    onFilterShortcutClicked: suspend (ApplicableFilters.Filter, Int) -> Unit,
    onSortShortcutSelected: suspend () -> Unit,
    onClearFiltersShortcutClicked: suspend () -> Unit,
    trackLocationTooltipAlertView: (TooltipKind) -> Unit,
    onLocationTooltipActionClicked: suspend (TooltipKind) -> Unit,
    trackLocationTooltipAlertDismiss: (TooltipKind) -> Unit,
    onLocationTooltipDismissed: suspend (TooltipKind) -> Unit,
    locationTooltipType: TooltipKind,
    closestAddressLine1: String,
    listState: LazyGridState = rememberLazyGridState(),
    isTabletMode: Boolean = true,
) {
    // Every parameter except the padding falls back to the screen's own arguments or ui model
    @Composable
    fun createRestaurantListScreenContent(
        paddingValues: PaddingValues?,
        isSearchMode: Boolean = uiModel.isSearchMode,
        contentRestaurantResultStatus: ResourceState = restaurantResultStatus,
        contentFiltersState: FiltersState? = filtersState,
        contentDebouncedActions: DebouncedActions? = debouncedActions,
        contentOnBrazeBannerClicked: suspend (VerticalId, PromoBanner, Int) -> Unit = onBrazeBannerClicked,
        isLoading: Boolean = uiModel.isLoading,
        contentOnDishSearchTextFieldClicked: suspend () -> Unit = onDishSearchTextFieldClicked,
        contentOnLocalCuisineOrRestaurantSearchTextChanged: (String) -> Unit = onLocalCuisineOrRestaurantSearchTextChanged,
        contentOnLocalCuisineOrRestaurantSearchFocusGained: () -> Unit = onLocalCuisineOrRestaurantSearchFocusGained,
        contentOnLocalCuisineOrRestaurantSearchFocusLost: () -> Unit = onLocalCuisineOrRestaurantSearchFocusLost,
        contentOnOtherFiltersIconButtonClicked: suspend () -> Unit = onOtherFiltersIconButtonClicked,
        contentOnOtherAssistantChatButtonClicked: suspend () -> Unit = onOtherAssistantChatButtonClicked,
        contentOnApplicableFilterClicked: suspend (ApplicableFilters.Filter, VerticalId, Int) -> Unit = onApplicableFilterClicked,
        contentSeeMoreItemSelected: suspend (Int) -> Unit = seeMoreItemSelected,
        contentGetTopCuisineFilterImageUri: suspend (DishImageRequest) -> String? = getTopCuisineFilterImageUri,
        contentOnRestaurantCardClicked: suspend (Int, DisplayRestaurant, TrackingHandler, Boolean, Boolean, Boolean) -> Unit = onRestaurantCardClicked,
        contentOnProductClicked: suspend (String, Int, DisplayRestaurant, Int) -> Unit = onProductClicked,
        contentOnSeeAllProductsClicked: suspend (DisplayRestaurant, Int) -> Unit = onSeeAllProductsClicked,
        contentHandleOrderHistory: suspend (String, String) -> Unit = handleOrderHistory,
        contentHandleListInteraction: suspend (List<ListItem>, String) -> Unit = handleListInteraction,
        contentHandleSerpPromoBannerImpressions: suspend (PromoBannerCarouselItem?) -> Unit = handleSerpPromoBannerImpressions,
        contentTrackCardImpression: suspend (Boolean, TrackingHandler, TrackAction) -> Unit = trackCardImpression,
        contentTrackVerticalsImpression: suspend (String, Int) -> Unit = trackVerticalsImpression,
        contentTrackApplicableFiltersImpression: suspend (ApplicableFilters.Filter, Int) -> Unit = trackApplicableFiltersImpression,
        contentTrackProductImpression: suspend (String, Int, DisplayRestaurant, Int) -> Unit = trackProductImpression,
        contentOnInfoIconClicked: suspend () -> Unit = onInfoIconClicked,
        contentClearFiltersAction: suspend () -> Unit = clearFiltersAction,
        contentOnRefreshList: suspend () -> Unit = onRefreshList,
        contentFormatDistance: (Double) -> String = formatDistance,
        contentFormatMoney: (Double, Boolean) -> String = formatMoney,
        contentGetRestaurantCuisineImageUri: suspend (ImageRequest) -> String? = getRestaurantCuisineImageUri,
        contentGetVerticalIconUri: suspend (VerticalImageRequest) -> String? = getVerticalIconUri,
        contentGetProductImageUri: suspend (ProductImageRequest) -> String? = getProductImageUri,
        contentGetLandingHeroImageUri: suspend (LandingHeroImageRequest) -> String? = getLandingHeroImageUri,
        isRefreshing: Boolean = uiModel.isRefreshing,
        isDishSearch: Boolean = uiModel.isDishSearch,
        dishSearchText: String = uiModel.dishSearchText,
        deliveryMode: String = uiModel.deliveryMode,
        locationName: String = uiModel.locationName,
        hasLocation: Boolean = uiModel.hasLocation,
        contentShouldDishSearchNoResultsViewBePresented: (Boolean?) -> Boolean = shouldDishSearchNoResultsViewBePresented,
        contentOnEmptyDishSearchViewAllResultsTextClicked: suspend () -> Unit = onEmptyDishSearchViewAllResultsTextClicked,
        contentOnVerticalSelected: suspend (String, Int) -> Unit = onVerticalSelected,
        contentRestaurantResultStatusFlag: RestaurantsAndFilters? = restaurantResultStatusFlag,
        contentShouldNoAllergenSearchSupportedViewBePresented: (Boolean?, Int?) -> Boolean = shouldNoAllergenSearchSupportedViewBePresented,
        contentRestaurantCount: Int? = restaurantCount,
        contentShouldDishSearchNetworkErrorViewBePresented: (Boolean?) -> Boolean = shouldDishSearchNetworkErrorViewBePresented,
        contentListState: LazyGridState = listState,
        showEmptyState: Boolean = uiModel.showEmptyState,
        contentOnRetryButtonClicked: suspend () -> Unit = onRetryButtonClicked,
        showVerticals: Boolean = uiModel.showVerticals,
        showFilterShortcuts: Boolean = uiModel.showFilterShortcuts,
        showDiscovery: Boolean = uiModel.showDiscovery,
        showPromoBanners: Boolean = uiModel.showPromoBanners,
        showOrderHistory: Boolean = uiModel.showOrderHistory,
        contentTrackDiscoveryListComponentView: () -> Unit = trackDiscoveryListComponentView,
        contentTrackDiscoveryCarouselComponentView: (String, String) -> Unit = trackDiscoveryCarouselComponentView,
        isCollectionSelected: Boolean = uiModel.isCollectionSelected,
        contentOnFilterShortcutClicked: suspend (ApplicableFilters.Filter, Int) -> Unit = onFilterShortcutClicked,
        contentOnSortShortcutSelected: suspend () -> Unit = onSortShortcutSelected,
        contentOnClearFiltersShortcutClicked: suspend () -> Unit = onClearFiltersShortcutClicked,
        showAssistantChat: Boolean = uiModel.showAssistantChat,
    ) {
        // paddingValues is null only on the search-mode path, where there is no Scaffold and
        // nothing to inset.
        val modifier = if (paddingValues != null) {
            // Padding comes first, so the width is filled inside the Scaffold's insets. If the
            // Scaffold reports a top padding equal to the bar's height, the results start just
            // below the bar instead of underneath it.
            Modifier.padding(paddingValues).fillMaxWidth()
        } else {
            // Search mode has no bar to clear, so the content takes the full width from the top
            // edge.
            Modifier.fillMaxWidth()
        }
        // The build's RestaurantListScreenContent takes its arguments by name: the status, error and
        // results from the view state, the flags from the ui model (hasFilters turns on the cuisine
        // tiles), the local search's text from the filters state. Callbacks it calls with nullable
        // values are handed on for non-null ones; a missing image address is empty. The count, the
        // debounced actions, refreshing, the dish search's text, location, order history, collection
        // and the assistant flag have no place in it.
        RestaurantListScreenContent(
            isLoading = isLoading,
            restaurantResultStatus = contentRestaurantResultStatus.status,
            errorType = contentRestaurantResultStatus.errorType,
            errorCode = contentRestaurantResultStatus.httpStatusCode,
            restaurants = contentRestaurantResultStatusFlag?.restaurants,
            filters = contentRestaurantResultStatusFlag?.filters,
            onBrazeBannerClicked = contentOnBrazeBannerClicked,
            isLocalCuisineSearch = isSearchMode,
            isDishSearchEnabled = isDishSearch,
            isCuisineFilterEnabled = hasFilters,
            isVerticalNavigationEnabled = uiModel.verticalNavigationFeatureEnabled,
            verticalNavigationFeatureVariant = uiModel.verticalNavigationFeatureVariant,
            filterShortcutsFeatureVariant = uiModel.filterShortcutsFeatureVariant,
            textSearchCardFeatureVariant = uiModel.textSearchCardFeatureVariant,
            showSearchBar = true,
            showFilterShortcuts = showFilterShortcuts,
            showVerticalList = showVerticals,
            showCarousel = showDiscovery,
            showBanner = showPromoBanners,
            showSortBar = true,
            showFooter = false,
            showEmptyState = showEmptyState,
            showTopProductsCarousel = false,
            onDishSearchTextFieldClicked = contentOnDishSearchTextFieldClicked,
            onLocalCuisineOrRestaurantSearchTextChanged = contentOnLocalCuisineOrRestaurantSearchTextChanged,
            onLocalCuisineOrRestaurantSearchFocusGained = contentOnLocalCuisineOrRestaurantSearchFocusGained,
            onLocalCuisineOrRestaurantSearchFocusLost = contentOnLocalCuisineOrRestaurantSearchFocusLost,
            onOtherFiltersIconButtonClicked = contentOnOtherFiltersIconButtonClicked,
            onAssistantChatButtonClicked = contentOnOtherAssistantChatButtonClicked,
            onApplicableFilterClicked = { filter, verticalId, index -> if (filter != null) contentOnApplicableFilterClicked(filter, verticalId, index) },
            seeMoreItemSelected = contentSeeMoreItemSelected,
            getTopCuisineFilterImageUri = { contentGetTopCuisineFilterImageUri(it).orEmpty() },
            onRestaurantCardClicked = { index, restaurant, origin, a, b, c ->
                if (restaurant != null && origin != null) contentOnRestaurantCardClicked(index, restaurant, origin, a, b, c)
            },
            onProductClicked = { title, index, restaurant, position -> if (restaurant != null) contentOnProductClicked(title, index, restaurant, position) },
            onSeeAllProductsClicked = { restaurant, size -> if (restaurant != null) contentOnSeeAllProductsClicked(restaurant, size) },
            handleOrderHistory = { code, mode -> contentHandleOrderHistory(code.orEmpty(), mode ?: deliveryMode) },
            handleListInteraction = contentHandleListInteraction,
            handleSerpPromoBannerImpressions = contentHandleSerpPromoBannerImpressions,
            trackCardImpression = { isPartner, origin, viewType -> if (origin != null && viewType != null) contentTrackCardImpression(isPartner, origin, viewType) },
            trackVerticalsImpression = contentTrackVerticalsImpression,
            trackApplicableFiltersImpression = contentTrackApplicableFiltersImpression,
            trackProductImpression = { title, index, restaurant, position -> if (restaurant != null) contentTrackProductImpression(title, index, restaurant, position) },
            onInfoIconClicked = contentOnInfoIconClicked,
            clearFiltersAction = contentClearFiltersAction,
            onRefreshList = contentOnRefreshList,
            formatDistance = contentFormatDistance,
            formatMoney = { money, whole -> money?.let { contentFormatMoney(it, whole) } },
            getRestaurantCuisineImageUri = { contentGetRestaurantCuisineImageUri(it).orEmpty() },
            getVerticalIconUri = { contentGetVerticalIconUri(it).orEmpty() },
            getProductImageUri = { contentGetProductImageUri(it).orEmpty() },
            getLandingHeroImageUri = { contentGetLandingHeroImageUri(it).orEmpty() },
            shouldDishSearchNoResultsViewBePresented = contentShouldDishSearchNoResultsViewBePresented,
            onEmptyDishSearchViewAllResultsTextClicked = contentOnEmptyDishSearchViewAllResultsTextClicked,
            onVerticalSelected = contentOnVerticalSelected,
            shouldNoAllergenSearchSupportedViewBePresented = contentShouldNoAllergenSearchSupportedViewBePresented,
            shouldDishSearchNetworkErrorViewBePresented = contentShouldDishSearchNetworkErrorViewBePresented,
            trackDiscoveryListComponentView = contentTrackDiscoveryListComponentView,
            trackDiscoveryCarouselComponentView = contentTrackDiscoveryCarouselComponentView,
            onFilterShortcutClicked = contentOnFilterShortcutClicked,
            onSortShortcutSelected = contentOnSortShortcutSelected,
            onClearFiltersShortcutClicked = contentOnClearFiltersShortcutClicked,
            modifier = modifier,
            localSearchText = contentFiltersState?.searchText.orEmpty(),
            gridState = contentListState,
            onRetryButtonClicked = contentOnRetryButtonClicked,
        )
    }

    // isSearchMode picks the layout here, and it is also the content's default for
    // isLocalCuisineSearch. Both read the same uiModel value in the same composition, so the
    // chosen layout and the content's search flag always agree. With isSearchMode false the
    // content gets a Scaffold and top bar. With it true the content is composed alone.
    if (!uiModel.isSearchMode) {
        // The arguments are positional, so their order must match getTopAppBarActions' parameter
        // list exactly. The last one is negated: isCollectionSelected true becomes
        // isDeliverySelected false, and false becomes true. The actions are rebuilt on every
        // recomposition of this branch, which picks up any changed tooltip type, address line or
        // toggle state.
        val topAppBarActions = getTopAppBarActions(
            onAddressAutocompleteActivityResult,
            isTabletMode,
            onDeliveryCollectionToggleSelected,
            trackLocationTooltipAlertView,
            onLocationTooltipActionClicked,
            trackLocationTooltipAlertDismiss,
            onLocationTooltipDismissed,
            locationTooltipType,
            closestAddressLine1,
            !uiModel.isCollectionSelected,
        )
        // The top bar gets an empty string, then null, in its first two positions. searchAddress
        // is only applied to the prebuilt actions when the topBar slot composes. elevation 0.dp
        // leaves no shadow between the bar and the results. The background comes from AppTheme, so
        // it follows the theme's background colour.
        Scaffold(
            modifier = Modifier.fillMaxWidth(),
            topBar = {
                SerpTopAppBar(
                    "",
                    null,
                    actions = topAppBarActions(searchAddress),
                    elevation = 0.dp,
                )
            },
            backgroundColor = AppTheme.colors.background,
        ) { paddingValues ->
            Box {
                // The Scaffold's paddingValues are handed in here. This is the only call that
                // passes non-null padding, so it is the only path where the content is inset.
                createRestaurantListScreenContent(paddingValues)
            }
        }
    } else {
        // Null padding leaves only fillMaxWidth on the content. Every other argument takes the
        // same defaults as the Scaffold path.
        createRestaurantListScreenContent(null)
    }

    // The scope is tied to this composition. A clearTextSearchFilter still running when the screen
    // leaves the composition is cancelled with it. It is created after the branch,
    // unconditionally, so its slot does not move when isSearchMode flips.
    val coroutineScope = rememberCoroutineScope()

    // Back clears an active text search first
    BackHandler(enabled = filtersState != null && !filtersState.searchText.isBlank()) {
        // The handler is enabled only when filtersState is non-null and its searchText is not
        // blank. With null, or text such as "   ", it is disabled and back goes to other handlers.
        // With "pizza" it is enabled, and each press launches clearTextSearchFilter. If that call
        // leaves the text blank, the next recomposition turns the handler off, and a further back
        // press falls through. The smart cast on filtersState works because it is a function
        // parameter and cannot change between the null check and the read.
        coroutineScope.launch { clearTextSearchFilter() }
    }
}

/**
 * This function calls no composable directly. It only captures its arguments in lambdas, and
 * nothing is remembered. Each call returns a fresh function from an address string to the bar's
 * RowScope content. Every captured value is fixed at call time, so only the address varies between
 * invocations. Callers must therefore call it again to pick up new tooltip, address line or toggle
 * values.
 */
@Composable
private fun getTopAppBarActions(
    onAddressAutocompleteActivityResult: suspend () -> Unit,
    isTabletMode: Boolean,
    onDeliveryCollectionToggleSelected: suspend (isDeliverySelected: Boolean) -> Unit,
    trackLocationTooltipAlertView: (TooltipKind) -> Unit,
    onLocationTooltipActionClicked: suspend (TooltipKind) -> Unit,
    trackLocationTooltipAlertDismiss: (TooltipKind) -> Unit,
    onLocationTooltipDismissed: suspend (TooltipKind) -> Unit,
    locationTooltipType: TooltipKind,
    closestAddressLine1: String,
    isDeliverySelected: Boolean,
): (String) -> @Composable RowScope.() -> Unit {
    // Builds the top app bar actions for the given search address
    return { address ->
        {
            // This composes inside the app bar's RowScope, so it lays out within the bar's action
            // row. Arguments are passed by name, so their order here need not follow this
            // function's parameters. isDeliverySelected arrives already negated from the caller's
            // isCollectionSelected. address is the only value taken from the outer lambda; all the
            // rest come from the enclosing call.
            TopAppBarLocationActions(
                onAddressAutocompleteActivityResult = onAddressAutocompleteActivityResult,
                locationTooltipType = locationTooltipType,
                isTabletMode = isTabletMode,
                trackLocationTooltipAlertView = trackLocationTooltipAlertView,
                onLocationTooltipActionClicked = onLocationTooltipActionClicked,
                trackLocationTooltipAlertDismiss = trackLocationTooltipAlertDismiss,
                onLocationTooltipDismissed = onLocationTooltipDismissed,
                closestAddressLine1 = closestAddressLine1,
                address = address,
                onDeliveryCollectionToggleSelected = onDeliveryCollectionToggleSelected,
                isDeliverySelected = isDeliverySelected,
            )
        }
    }
}
