/*
 * Composes the search results screen as a single-column lazy grid. The rows come from
 * buildRestaurantList. It is fed the restaurants, the carousels (only when showCarousel is set),
 * the verticals, a RestaurantCardFilters built from displayModel, the dish query and the promo
 * banners. Each row is then drawn by its type. Optional cuisine tiles and a sort button come
 * before the rows. Card and carousel callbacks are adapted here to the wider
 * onRestaurantCardClicked and trackCardImpression signatures. They pass the fixed "list" layout,
 * or a layout named after the carousel.
 */
package com.renvalio.serp.restaurantslist.ui.composable.list

import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.ui.res.stringResource
import com.renvalio.app.R
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import app.serp.model.RestaurantListType
import com.renvalio.serp.screen.model.models.displaydata.SectionHeader as ListSectionHeader
import kotlinx.coroutines.launch
import restaurantlist.composable.SectionHeader
import restaurantlist.composable.SectionHeaderData
import restaurantlist.composable.buildRestaurantList
import restaurantslist.RestaurantCardFilters
import carouselmodel.Adjustment
import com.renvalio.serp.restaurantslist.ui.composable.carousel.RestaurantCarousel
import com.renvalio.serp.screen.model.models.displaydata.ComposeUiNode
import serp.model.CarouselData
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.brand.CountryCode
import app.restaurant.VerticalId
import app.restaurant.VerticalSection
import app.serp.interaction.ListInteraction
import app.serp.model.DisplayVertical
import app.serp.model.PromoBanner
import app.work.Filter
import com.renvalio.imageprovider.DishImageRequest
import com.renvalio.imageprovider.ImageProviderRequest
import com.renvalio.imageprovider.LandingHeroImageRequest
import com.renvalio.imageprovider.VerticalIconRequest
import com.renvalio.serp.brazepromotions.ui.composable.PromoBannerCarouselItem
import com.renvalio.serp.restaurantslist.ui.composable.restaurantcard.RestaurantCard
import com.renvalio.serp.restaurantslist.ui.composable.restaurantcard.RestaurantCardMode
import com.renvalio.serp.screen.model.models.displaydata.DisplayRestaurant
import com.renvalio.serp.screen.model.models.displaydata.RestaurantListViewType
import kotlinx.collections.immutable.ImmutableList
import restaurantlist.composable.LayoutInfo
import restaurantlist.composable.RestaurantListDisplayModel
import androidx.compose.foundation.layout.PaddingValues
import com.renvalio.serp.screen.model.models.displaydata.VerticalsCarousel as VerticalsRow
import com.renvalio.serp.verticalslist.ui.composable.VerticalsCarousel
import kotlinx.collections.immutable.toImmutableList
import app.refine.ui.RefineFilterAndSortShortcutsCarousel
import com.renvalio.serp.screen.model.models.displaydata.FilterShortcuts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed as rowItemsIndexed
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.unit.dp
import com.renvalio.serp.brazepromotions.ui.composable.SerpPromoBannerPastel
import com.renvalio.serp.screen.model.models.displaydata.PromoBanners
import com.renvalio.serp.cuisinesfilters.ui.composable.TopCuisineFilter
import serp.cuisine.CuisineTypeMapper

/**
 * The results list: the rows (buildRestaurantList) in [gridState]'s grid, one a row:
 * the open restaurants under a header with their count (and the clear-filters link when filters
 * apply), then the pre-order and the closed ones under their sections' titles, and (with
 * [showCarousel]) the [carouselData] at their places among them, unless filters or a dish search apply. A card's tap calls
 * [onRestaurantCardClicked] with its index, the restaurant and the list's layout, as a full-card tap
 * (no promotion badge); its first showing calls [trackCardImpression] with the list's layout and the card (a carousel's card: true and the carousel's layout; a carousel's visible cards go to [handleListInteraction]). With [isVerticalNavigationEnabled] and more than two verticals (no dish
 * search), the VerticalsCarousel leads the list (a vertical's tap calls
 * [onVerticalSelected] with its id). With the filter shortcuts' variant_1, the
 * RefineFilterAndSortShortcutsCarousel shows the applied filters (a tap calls [onFilterShortcutClicked]),
 * the sort ([onSortShortcutSelected]) and the reset ([onClearFiltersShortcutClicked]). With [showBanner],
 * the builder's promotion banners row shows the [promoBanners] side by side (the
 * SerpPromoBannerPastel): each one shown reports [handleSerpPromoBannerImpressions], a tap calls
 * [onBrazeBannerClicked] with the selected vertical ("all" with none), the banner and its index. With
 * [isCuisineFilterEnabled], the list leads with the results' cuisines as TopCuisineFilter
 * tiles (CuisineTypeMapper's: the first eight, then any other selected one; a tap calls [onApplicableFilterClicked])
 * and its last "See more" tile, which calls [seeMoreItemSelected] with its index. The
 * list's sort bar and footer are not drawn: their composables are out of the build.
 */
@Composable
fun RestaurantList(
    promoBanners: List<PromoBanner>,
    onBrazeBannerClicked: suspend (VerticalId, PromoBanner, Int) -> Unit,
    displayRestaurants: List<DisplayRestaurant>,
    sections: List<VerticalSection>,
    displayVerticals: ImmutableList<DisplayVertical>,
    displayModel: RestaurantListDisplayModel,
    countryCode: CountryCode,
    hasMoreResults: Boolean,
    isLoading: Boolean,
    isCuisineFilterEnabled: Boolean,
    isVerticalNavigationEnabled: Boolean,
    verticalNavigationFeatureVariant: String,
    filterShortcutsFeatureVariant: String,
    textSearchCardFeatureVariant: String,
    isFirstLoad: Boolean,
    showVerticalList: Boolean,
    showFilterShortcuts: Boolean,
    showCarousel: Boolean,
    showTopProductsCarousel: Boolean,
    showBanner: Boolean,
    showSortBar: Boolean,
    showFooter: Boolean,
    showEmptyState: Boolean,
    onRestaurantCardClicked: suspend (Int, DisplayRestaurant?, LayoutInfo?, Boolean, Boolean, Boolean) -> Unit,
    onProductClicked: suspend (String, Int, DisplayRestaurant?, Int) -> Unit,
    onSeeAllProductsClicked: suspend (DisplayRestaurant?, Int) -> Unit,
    handleOrderHistory: suspend (String?, String?) -> Unit,
    onApplicableFilterClicked: suspend (Filter.Item?, VerticalId, Int) -> Unit,
    seeMoreItemSelected: suspend (Int) -> Unit,
    handleListInteraction: suspend (List<ListInteraction>, String) -> Unit,
    handleSerpPromoBannerImpressions: suspend (PromoBannerCarouselItem) -> Unit,
    onInfoIconClicked: suspend () -> Unit,
    clearFiltersAction: suspend () -> Unit,
    onRefreshList: suspend () -> Unit,
    onVerticalSelected: suspend (String, Int) -> Unit,
    formatDistance: (Double) -> String,
    formatMoney: (Double?, Boolean) -> String?,
    getRestaurantCuisineImageUri: suspend (ImageProviderRequest) -> String,
    getVerticalIconUri: suspend (VerticalIconRequest) -> String,
    getTopCuisineFilterImageUri: suspend (DishImageRequest) -> String,
    getProductImageUri: suspend (DishImageRequest) -> String,
    getLandingHeroImageUri: suspend (LandingHeroImageRequest) -> String,
    trackCardImpression: suspend (Boolean, LayoutInfo?, RestaurantListViewType?) -> Unit,
    trackVerticalsImpression: suspend (String, Int) -> Unit,
    trackApplicableFiltersImpression: suspend (Filter.Item, Int) -> Unit,
    trackDiscoveryListComponentView: () -> Unit,
    trackDiscoveryCarouselComponentView: (String, String) -> Unit,
    trackProductImpression: suspend (String, Int, DisplayRestaurant?, Int) -> Unit,
    onFilterShortcutClicked: suspend (Filter.Item, Int) -> Unit,
    onSortShortcutSelected: suspend () -> Unit,
    onClearFiltersShortcutClicked: suspend () -> Unit,
    gridState: LazyGridState,
    showSearchBar: Boolean,
    carouselData: List<CarouselData> = emptyList(),
    dishSearchQuery: String = "",
) {
    // One LayoutInfo with id "list" is created on each composition. It is handed to every list
    // card's click and impression, while carousel cards get a LayoutInfo built from the carousel's
    // name.
    val layoutInfo = LayoutInfo(layoutId = "list")
    // Only used to hand the Android context to buildRestaurantList.
    val context = LocalContext.current
    // Runs the clear-filters action and the sort button's callback. Its jobs are cancelled when
    // the list leaves composition.
    val coroutineScope = rememberCoroutineScope()
    // Rebuilt on every recomposition, since nothing is remembered. Each selected cuisine id
    // becomes a filter labelled with the label of the displayModel filter that has that id, or
    // with the id itself when none matches. For example, a selected "pizza" with no matching
    // filter gets the label "pizza". The trailing lambda launches clearFiltersAction in the list's
    // scope.
    val rows = buildRestaurantList(
        displayRestaurants, if (showCarousel) carouselData else emptyList(), displayVerticals,
        RestaurantCardFilters(
            displayModel.selectedCuisineFilters, emptyList(), dishSearchQuery, emptyList(),
            displayModel.selectedCuisineFilters.map { id ->
                RestaurantCardFilters.Filter(app.restaurant.Filter.FilterId(id), displayModel.filters.firstOrNull { it.id == id }?.label ?: id, filtering.FilterType.Regular, app.restaurant.Filter.FilterBadge.FilterType)
            },
            displayModel.sortOrder,
            null, false,
        ),
        dishSearchQuery, context, false, isVerticalNavigationEnabled, filterShortcutsFeatureVariant, promoBanners,
    ) { coroutineScope.launch { clearFiltersAction() } }
    // Resolved here in composition, because it replaces the name of the mapper's see-more tile
    // below.
    val seeMore = stringResource(R.string.serp_cuisines_see_more)
    // The names of the selected cuisines, in cuisineTypes order. A selected id missing from
    // cuisineTypes adds no name.
    val selectedCuisineNames = displayModel.cuisineTypes.filter { it.id in displayModel.selectedCuisineFilters }.map { it.name }
    // The see-more tile gets the localized label. Every other tile's isSelected is recomputed from
    // selectedCuisineFilters, overriding whatever the mapper set. With "sushi" selected, only the
    // sushi tile comes out selected.
    val cuisineTiles = CuisineTypeMapper.buildCuisineTypes(displayModel.cuisineTypes, selectedCuisineNames, emptyList(), includeSeeMoreTile = true)
        .map { if (it.id == SEE_MORE_TILE_ID) it.copy(name = seeMore) else it.copy(isSelected = it.id in displayModel.selectedCuisineFilters) }
    // One fixed column, so every grid item spans the full width. The caller's gridState drives the
    // scrolling of the whole list.
    LazyVerticalGrid(GridCells.Fixed(1), Modifier.testTag("restaurant_list"), gridState) {
        // The cuisine row is always the first grid item. It only appears when the flag is on and
        // there is at least one tile.
        if (isCuisineFilterEnabled && cuisineTiles.isNotEmpty()) item {
            LazyRow(Modifier.testTag("cuisines_carousel"), contentPadding = PaddingValues(horizontal = 12.dp)) {
                // A tap on the see-more tile goes to seeMoreItemSelected with its position. Any
                // other tile's filter is looked up in displayModel.filters by id, and null is
                // passed when none matches. selectedVerticalId is the first selected vertical's
                // id, or an empty string when none is selected. Image requests carry the tile's
                // size and id.
                rowItemsIndexed(cuisineTiles) { index, tile ->
                    TopCuisineFilter(
                        index = index,
                        displayCuisineType = tile,
                        selectedVerticalId = displayVerticals.firstOrNull { it.selected }?.verticalId?.value.orEmpty(),
                        onApplicableFilterClicked = { id, verticalId, position ->
                            if (id.id == SEE_MORE_TILE_ID) seeMoreItemSelected(position)
                            else onApplicableFilterClicked(displayModel.filters.firstOrNull { it.id == id.id }, verticalId, position)
                        },
                        getTopCuisineFilterImageUri = { getTopCuisineFilterImageUri(DishImageRequest(it.size, it.id, false)) },
                    )
                }
            }
        }
        // Drawn ahead of the built rows. A tap launches onSortShortcutSelected, the same callback
        // the sort shortcut chip uses.
        if (showSortBar) item {
            TextButton(onClick = { coroutineScope.launch { onSortShortcutSelected() } }, modifier = Modifier.testTag("restaurant_list_sort_bar")) {
                Text(stringResource(R.string.serp_sort_bar_title))
            }
        }
        // The row index is ignored. The when is a statement, so a row of any type not listed below
        // draws nothing.
        itemsIndexed(rows) { _, row ->
            when (row) {
                is DisplayRestaurant -> {
                    // The position is the card's index in displayRestaurants, not in rows, so
                    // headers and carousels do not shift it. With rows [header, A, B], card B gets
                    // 1. indexOf matches by equality and gives -1 when the row is not there.
                    val index = displayRestaurants.indexOf(row)
                    // Sent once per composition of the card. It runs again if the grid disposes
                    // the card when it scrolls away and later recomposes it.
                    LaunchedEffect(row.id) { trackCardImpression(false, layoutInfo, row) }
                    // A null from formatMoney is shown as an empty string. A tap forwards the
                    // position and restaurant with the "list" layout and three false flags. A
                    // product tap also carries this card's restaurant and index.
                    RestaurantCard(
                        RestaurantCardMode.LIST, index, row, isDeliverySearchOn = true, tabletMode = false,
                        hideDishPrices = false,
                        formatDistance = formatDistance,
                        formatMoney = { money, whole -> formatMoney(money, whole).orEmpty() },
                        onSelect = { position, tapped -> onRestaurantCardClicked(position, tapped, layoutInfo, false, false, false) },
                        getRestaurantCuisineImageUri = getRestaurantCuisineImageUri,
                        getProductImageUri = getProductImageUri,
                        textSearchCardVariant = textSearchCardFeatureVariant,
                        onProductClicked = { title, position -> onProductClicked(title, position, row, index) },
                        isLoading = isLoading,
                    )
                }
                is ComposeUiNode -> RestaurantCarousel(
                    Adjustment(row.title, row.description, row.title.orEmpty(), row.restaurants),
                    isDeliveryToggleSelected = true, tabletMode = false, carouselSponsoredTagFeatureEnabled = false,
                    preOrderOpeningTimeCopyChangeEnabled = false, jetPlusExclusivePartnerOffersFeatureEnabled = false,
                    snapScrollEnabled = true,
                    getRestaurantCuisineImageUri = getRestaurantCuisineImageUri,
                    getProductImageUri = getProductImageUri,
                    formatDistance = { formatDistance(it ?: 0.0) },
                    formatMoney = { money, whole -> formatMoney(money, whole).orEmpty() },
                    handleClickOnCard = { position, tapped -> onRestaurantCardClicked(position, tapped, layoutInfo, false, false, false) },
                    handleListInteraction = { items, carousel -> handleListInteraction(items, carousel.orEmpty()) },
                    trackCardImpression = { trackCardImpression(true, LayoutInfo(it.carouselName, it.carouselName), it.restaurant) },
                    unifiedTopRankEnabled = false,
                )
                is VerticalsRow -> VerticalsCarousel(
                    row.verticals.toImmutableList(), PaddingValues(),
                    getVerticalIconUri = { getVerticalIconUri(VerticalIconRequest(it.id)) },
                    onVerticalSelected = onVerticalSelected,
                    trackImpression = trackVerticalsImpression,
                    showLabels = true,
                )
                // The applied filters, the sort and the clear-all as chips; a filter's chip unselects it.
                is FilterShortcuts -> RefineFilterAndSortShortcutsCarousel(
                    row.items,
                    onFilterShortcutClicked = { id, index -> onFilterShortcutClicked(displayModel.filters.firstOrNull { it.id == id.value } ?: Filter.Item(id.value, id.value, Filter.State.Selected), index) },
                    onSortShortcutSelected = onSortShortcutSelected,
                    onClearFiltersShortcutClicked = onClearFiltersShortcutClicked,
                    enabled = true,
                )
                is PromoBanners -> if (showBanner) LazyRow(Modifier.testTag("promo_banners"), contentPadding = PaddingValues(16.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Each banner's impression is keyed on its id and reports the banner with its
                    // index in this row.
                    rowItemsIndexed(row.banners) { index, banner ->
                        LaunchedEffect(banner.id) { handleSerpPromoBannerImpressions(PromoBannerCarouselItem(banner, index)) }
                        // Each banner takes 85% of the row's width, for example 340dp of a 400dp
                        // row. The call to action is the SDUI banner's primary action text when
                        // present, else the Braze banner's cardCtaText, else null. A tap passes
                        // the first selected vertical's id, or "all" when none is selected.
                        SerpPromoBannerPastel(
                            banner.title, banner.bannerBackground, banner.message, banner.imageUrl, imagePlaceholder = false, isDark = false,
                            modifier = Modifier.fillParentMaxWidth(0.85f),
                            callToAction = (banner as? PromoBanner.SduiBanner)?.primaryAction?.text?.orNull()?.value ?: (banner as? PromoBanner.BrazeBanner)?.cardCtaText,
                            onClick = { onBrazeBannerClicked(VerticalId(displayVerticals.firstOrNull { it.selected }?.verticalId?.value ?: "all"), banner, index) },
                        )
                    }
                }
                // A hidden header (the open one with no open restaurants) takes no room.
                is ListSectionHeader -> if (row.isSectionVisible && row.text.isNotEmpty()) {
                    // Only the open-restaurants header shows the info icon, and only the other
                    // headers show a divider. The text and its optional clickable part are passed
                    // as strings, and clearFiltersAction is handed over as is.
                    SectionHeader(
                        onInfoIconClicked, clearFiltersAction,
                        SectionHeaderData(row.text.toString(), row.messageClickablePart?.toString(), row.restaurantListType, false),
                        showInfoIcon = row.restaurantListType == RestaurantListType.OPEN_RESTAURANTS,
                        isLoading = isLoading,
                        showDivider = row.restaurantListType != RestaurantListType.OPEN_RESTAURANTS,
                    )
                }
            }
        }
    }
}

/** The id of the cuisines carousel's last tile, which opens all the filters. */
private const val SEE_MORE_TILE_ID = "see_more"
