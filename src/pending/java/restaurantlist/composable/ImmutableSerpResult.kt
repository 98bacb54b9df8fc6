/*
 * Holds in one value the state the restaurant list screen shows: restaurants, filters, sorting,
 * search and dish-search flags, banners, carousel items and the delivery toggle.
 */
package restaurantlist.composable

import app.serp.model.DisplayVertical
import app.serp.model.PlaceholderContent
import app.serp.model.PromoBanner
import app.serp.sorting.SortOrder
import com.renvalio.serp.screen.model.models.displaydata.DisplayRestaurant
import com.renvalio.serp.screen.viewmodel.FilterData
import kotlinx.collections.immutable.ImmutableList

/**
 * As a data class, equality compares every field, so a change to any one field gives a value that
 * is not equal to the old one. Only verticals and promoBanners are typed ImmutableList, and
 * postcode is the only nullable field.
 */
data class ImmutableSerpResult(
    val displayRestaurants: List<DisplayRestaurant>,
    val selectedCuisineFilters: List<String>,
    val verticals: ImmutableList<DisplayVertical>,
    val sortingType: SortOrder,
    val serpUiState: FilterData.UiState,
    val filterByNameQuery: String,
    val postcode: String?,
    val promoBanners: ImmutableList<PromoBanner>,
    val carouselData: List<CarouselItem>,
    val dishSearchActivated: Boolean,
    val dishSearchSuggestionsActivated: Boolean,
    val dishSearchQuery: String,
    val dishSearchUserInput: String,
    val searchResultsInfoDialogDisplayed: Boolean,
    val isRestaurantListRefreshing: Boolean,
    val localCuisineOrRestaurantSearchHasFocus: Boolean,
    val isDeliveryToggleSelected: Boolean,
    val placeholderData: PlaceholderContent
)
