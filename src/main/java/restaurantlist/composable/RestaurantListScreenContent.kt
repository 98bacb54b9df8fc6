/*
 * Decides what the restaurant results screen draws from a resource status: a grid with a
 * collapsible header on success, a loading placeholder while loading, and an error view on
 * failure. The composable keeps no state of its own apart from the grid state it remembers by
 * default. It forwards data, feature switches and callbacks to child composables unchanged. On
 * success, the header slot holds either the filter header or an empty box. The body holds either
 * an empty dish-search view or the full restaurant list. That list receives a display model from
 * toDisplayModel, which merges the search result with optional filter data and uses empty lists
 * and false flags when filter data is absent.
 */
package restaurantlist.composable

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.renvalio.imageprovider.DishImageRequest
import com.renvalio.imageprovider.LandingHeroImageRequest
import com.renvalio.imageprovider.DishImageRequest as ProductImageRequest
import com.renvalio.imageprovider.ImageProviderRequest as RestaurantCuisineImageRequest
import com.renvalio.imageprovider.VerticalIconRequest
import com.renvalio.serp.brazepromotions.ui.composable.PromoBannerCarouselItem
import com.renvalio.serp.restaurantslist.ui.composable.list.EmptyDishSearchView
import com.renvalio.serp.restaurantslist.ui.composable.list.LoadingContent
import com.renvalio.serp.restaurantslist.ui.composable.list.RestaurantList
import com.renvalio.serp.screen.model.models.displaydata.RestaurantListViewType
import com.renvalio.serp.restaurantslist.ui.composable.list.VerticalGridWithCollapsableHeader
import com.renvalio.serp.screen.model.models.displaydata.DisplayRestaurant
import com.renvalio.serp.screen.viewmodel.ResourceState
import com.renvalio.serp.verticalslist.ui.composable.isSelectedVerticalVisible
import com.renvalio.serp.verticalslist.ui.composable.getSelectedVerticalName as selectedVerticalName
import app.restaurant.VerticalId
import app.serp.interaction.ListInteraction
import app.serp.model.PromoBanner
import app.work.Filter
import restaurantlist.composable.LayoutInfo as RestaurantCardOrigin

/**
 * Every callback is passed through untouched, mostly by position into RestaurantListHeader and
 * RestaurantList, so changing parameter order in those composables means updating these calls.
 * onRetryButtonClicked comes after the defaulted modifier, localSearchText and gridState, so
 * callers supply it by name or as a trailing lambda.
 */
@Composable
fun RestaurantListScreenContent(
    isLoading: Boolean,
    restaurantResultStatus: ResourceState.ResourceStatus,
    errorType: ResourceState.ErrorType?,
    errorCode: Int?,
    restaurants: SerpResult?,
    filters: FiltersResult?,
    // Callbacks and config
    onBrazeBannerClicked: suspend (VerticalId, PromoBanner, Int) -> Unit,
    isLocalCuisineSearch: Boolean,
    isDishSearchEnabled: Boolean,
    isCuisineFilterEnabled: Boolean,
    isVerticalNavigationEnabled: Boolean,
    verticalNavigationFeatureVariant: String,
    filterShortcutsFeatureVariant: String,
    textSearchCardFeatureVariant: String,
    showSearchBar: Boolean,
    showFilterShortcuts: Boolean,
    showVerticalList: Boolean,
    showCarousel: Boolean,
    showBanner: Boolean,
    showSortBar: Boolean,
    showFooter: Boolean,
    showEmptyState: Boolean,
    showTopProductsCarousel: Boolean,
    onDishSearchTextFieldClicked: suspend () -> Unit,
    onLocalCuisineOrRestaurantSearchTextChanged: (String) -> Unit,
    onLocalCuisineOrRestaurantSearchFocusGained: () -> Unit,
    onLocalCuisineOrRestaurantSearchFocusLost: () -> Unit,
    onOtherFiltersIconButtonClicked: suspend () -> Unit,
    onAssistantChatButtonClicked: suspend () -> Unit,
    onApplicableFilterClicked: suspend (Filter.Item?, VerticalId, Int) -> Unit,
    seeMoreItemSelected: suspend (Int) -> Unit,
    getTopCuisineFilterImageUri: suspend (DishImageRequest) -> String,
    onRestaurantCardClicked: suspend (Int, DisplayRestaurant?, RestaurantCardOrigin?, Boolean, Boolean, Boolean) -> Unit,
    onProductClicked: suspend (String, Int, DisplayRestaurant?, Int) -> Unit,
    onSeeAllProductsClicked: suspend (DisplayRestaurant?, Int) -> Unit,
    handleOrderHistory: suspend (String?, String?) -> Unit,
    handleListInteraction: suspend (List<ListInteraction>, String) -> Unit,
    handleSerpPromoBannerImpressions: suspend (PromoBannerCarouselItem) -> Unit,
    trackCardImpression: suspend (Boolean, RestaurantCardOrigin?, RestaurantListViewType?) -> Unit,
    trackVerticalsImpression: suspend (String, Int) -> Unit,
    trackApplicableFiltersImpression: suspend (Filter.Item, Int) -> Unit,
    trackProductImpression: suspend (String, Int, DisplayRestaurant?, Int) -> Unit,
    onInfoIconClicked: suspend () -> Unit,
    clearFiltersAction: suspend () -> Unit,
    onRefreshList: suspend () -> Unit,
    formatDistance: (Double) -> String,
    formatMoney: (Double?, Boolean) -> String?,
    getRestaurantCuisineImageUri: suspend (RestaurantCuisineImageRequest) -> String,
    getVerticalIconUri: suspend (VerticalIconRequest) -> String,
    getProductImageUri: suspend (ProductImageRequest) -> String,
    getLandingHeroImageUri: suspend (LandingHeroImageRequest) -> String,
    shouldDishSearchNoResultsViewBePresented: (Boolean) -> Boolean,
    onEmptyDishSearchViewAllResultsTextClicked: suspend () -> Unit,
    onVerticalSelected: suspend (String, Int) -> Unit,
    shouldNoAllergenSearchSupportedViewBePresented: (Boolean, Int?) -> Boolean,
    shouldDishSearchNetworkErrorViewBePresented: (Boolean) -> Boolean,
    trackDiscoveryListComponentView: () -> Unit,
    trackDiscoveryCarouselComponentView: (String, String) -> Unit,
    onFilterShortcutClicked: suspend (Filter.Item, Int) -> Unit,
    onSortShortcutSelected: suspend () -> Unit,
    onClearFiltersShortcutClicked: suspend () -> Unit,
    modifier: Modifier = Modifier,
    localSearchText: String = "",
    gridState: LazyGridState = rememberLazyGridState(),
    onRetryButtonClicked: suspend () -> Unit,
) {
    // All three branches receive the same modifier, so loading, error and result content take the
    // same layout slot as the status changes.
    when (restaurantResultStatus) {
        ResourceState.ResourceStatus.SUCCESS -> {
            // In the success state restaurants must be non-null; the !! throws a
            // NullPointerException otherwise.
            val serp = restaurants!!
            // The first lambda fills the collapsible header and the second fills the grid body.
            // The body lambda's own gridState parameter shadows the outer one, and that parameter
            // is what RestaurantList receives. The outer state is passed as the last argument
            // here.
            VerticalGridWithCollapsableHeader(
                {
                    // The header is only shown when filters are loaded and the selected vertical allows it
                    if (filters != null && !isSelectedVerticalVisible(serp.displayVerticals)) {
                        // Arguments are positional and must follow RestaurantListHeader's
                        // parameter order; the literal false sits between serp.placeholderContent
                        // and localSearchText. The header reads postcode, country, sort order,
                        // title and placeholder from serp, but the filter data comes from the
                        // separate filters result.
                        RestaurantListHeader(
                            filters,
                            serp.postcode,
                            serp.countryCode,
                            serp.sortOrder,
                            isLocalCuisineSearch,
                            isDishSearchEnabled,
                            isVerticalNavigationEnabled,
                            serp.isTextSearchEnabled,
                            filterShortcutsFeatureVariant,
                            selectedVerticalName(serp.displayVerticals),
                            onDishSearchTextFieldClicked,
                            onLocalCuisineOrRestaurantSearchTextChanged,
                            onLocalCuisineOrRestaurantSearchFocusGained,
                            onLocalCuisineOrRestaurantSearchFocusLost,
                            onOtherFiltersIconButtonClicked,
                            onAssistantChatButtonClicked,
                            onApplicableFilterClicked,
                            seeMoreItemSelected,
                            handleListInteraction,
                            trackApplicableFiltersImpression,
                            getTopCuisineFilterImageUri,
                            showSearchBar,
                            isLoading,
                            serp.headerTitle,
                            serp.placeholderContent,
                            false,
                            localSearchText,
                        )
                    } else {
                        // When the header condition fails, this empty Box still occupies the
                        // header slot, so the grid always gets a header composable even though it
                        // draws nothing.
                        Box(Modifier) {}
                    }
                },
                { gridState ->
                    if (serp.displayRestaurants.isEmpty() && serp.displayVerticals.size <= 1) {
                        // This branch is reached only when there are no restaurants and at most
                        // one vertical. For example, 0 restaurants with 1 vertical lands here,
                        // while 0 restaurants with 3 verticals still goes to RestaurantList. The
                        // view gets the dish-search flag, the country code, and the predicate that
                        // decides whether its no-results content is presented.
                        EmptyDishSearchView(
                            serp.isDishSearch,
                            serp.countryCode,
                            shouldDishSearchNoResultsViewBePresented,
                            onEmptyDishSearchViewAllResultsTextClicked
                        )
                    } else {
                        // filters may be null here, unlike in the header branch; toDisplayModel
                        // then fills the model with empty lists and false flags. The display model
                        // is rebuilt on each recomposition of this lambda because it is created
                        // inline. Only carouselData and dishSearchQuery are passed by name; every
                        // other argument depends on RestaurantList's parameter order.
                        RestaurantList(
                            serp.promoBanners,
                            onBrazeBannerClicked,
                            serp.displayRestaurants,
                            serp.sections,
                            serp.displayVerticals,
                            serp.toDisplayModel(filters),
                            serp.countryCode,
                            serp.hasMoreResults,
                            isLoading,
                            isCuisineFilterEnabled,
                            isVerticalNavigationEnabled,
                            verticalNavigationFeatureVariant,
                            filterShortcutsFeatureVariant,
                            textSearchCardFeatureVariant,
                            serp.isFirstLoad,
                            showVerticalList,
                            showFilterShortcuts,
                            showCarousel,
                            showTopProductsCarousel,
                            showBanner,
                            showSortBar,
                            showFooter,
                            showEmptyState,
                            onRestaurantCardClicked,
                            onProductClicked,
                            onSeeAllProductsClicked,
                            handleOrderHistory,
                            onApplicableFilterClicked,
                            seeMoreItemSelected,
                            handleListInteraction,
                            handleSerpPromoBannerImpressions,
                            onInfoIconClicked,
                            clearFiltersAction,
                            onRefreshList,
                            onVerticalSelected,
                            formatDistance,
                            formatMoney,
                            getRestaurantCuisineImageUri,
                            getVerticalIconUri,
                            getTopCuisineFilterImageUri,
                            getProductImageUri,
                            getLandingHeroImageUri,
                            trackCardImpression,
                            trackVerticalsImpression,
                            trackApplicableFiltersImpression,
                            trackDiscoveryListComponentView,
                            trackDiscoveryCarouselComponentView,
                            trackProductImpression,
                            onFilterShortcutClicked,
                            onSortShortcutSelected,
                            onClearFiltersShortcutClicked,
                            gridState,
                            showSearchBar,
                            carouselData = serp.carouselsData,
                            dishSearchQuery = serp.dishSearchQuery,
                        )
                    }
                },
                modifier,
                gridState
            )
        }
        ResourceState.ResourceStatus.LOADING -> {
            // restaurants may still be null while loading, and a missing result counts as a first
            // load, so the second argument defaults to true.
            LoadingContent(
                isLoading,
                restaurants?.isFirstLoad ?: true,
                modifier,
                showSearchBar,
                isVerticalNavigationEnabled
            )
        }
        ResourceState.ResourceStatus.ERROR -> {
            // The error state also requires restaurants to be non-null, because isDishSearch is
            // read through !!. The error view receives the error type and code together with both
            // predicate callbacks, so it can decide which dish-search or allergen variant to
            // present.
            RestaurantListError(
                errorType,
                errorCode,
                restaurants!!.isDishSearch,
                shouldNoAllergenSearchSupportedViewBePresented,
                shouldDishSearchNetworkErrorViewBePresented,
                onEmptyDishSearchViewAllResultsTextClicked,
                modifier,
                onRetryButtonClicked
            )
        }
    }
}

/**
 * Public entry point that delegates to the private builder. A null filtersResult is accepted and
 * yields a model whose filter-derived lists are empty and whose flags are false.
 */
fun SerpResult.toDisplayModel(filtersResult: FiltersResult?): RestaurantListDisplayModel = this.buildDisplayModel(filtersResult)

/**
 * Takes location, verticals and sort order from the search result and the filter-derived fields
 * from filtersResult. It passes all eleven values to RestaurantListDisplayModel by position in
 * exactly this order, so they must match that constructor's parameter order.
 */
private fun SerpResult.buildDisplayModel(filtersResult: FiltersResult?): RestaurantListDisplayModel {
    val countryCode = this.countryCode
    val postcode = this.postcode
    val verticals = this.verticals
    // Each filter list falls back to an empty list when filtersResult, or the field read through
    // it, is null, so the model never gets a null list from this source.
    val selectedCuisineFilters = filtersResult?.selectedCuisineFilters ?: emptyList()
    val filters = filtersResult?.filters ?: emptyList()
    val cuisineTypes = filtersResult?.cuisineTypes ?: emptyList()
    val sortingTypes = filtersResult?.sortingTypes ?: emptyList()
    val badges = filtersResult?.badges ?: emptyList()
    // Both helpers are extensions on the nullable FiltersResult type, so they are called with a
    // plain dot and deal with a null receiver themselves.
    val hasDiscountsFilterSelected = filtersResult.hasDiscountsFilterSelected()
    val flag = filtersResult.isFlagSet()
    val sortOrder = this.sortOrder
    return RestaurantListDisplayModel(
        countryCode,
        postcode,
        verticals,
        selectedCuisineFilters,
        filters,
        cuisineTypes,
        sortingTypes,
        badges,
        hasDiscountsFilterSelected,
        flag,
        sortOrder
    )
}

/**
 * A null FiltersResult and a null flag both give false, so the display model always gets a plain
 * Boolean.
 */
private fun FiltersResult?.isFlagSet(): Boolean = this?.flag ?: false

// True when the "with_discounts" filter is present and in the selected state
private fun FiltersResult?.hasDiscountsFilterSelected(): Boolean {
    // firstOrNull stops at the first matching id, so a later duplicate with_discounts entry is
    // ignored. A null receiver or null filters list makes the safe calls return null.
    val offersWithDiscounts = this?.filters?.firstOrNull { it.id == "with_discounts" }
    // When no filter was found, the safe call yields null, which never equals
    // Filter.State.Selected, so the result is false rather than an exception.
    return offersWithDiscounts?.state == Filter.State.Selected
}
