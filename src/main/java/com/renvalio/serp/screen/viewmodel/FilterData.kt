package com.renvalio.serp.screen.viewmodel

import app.serp.model.FilterShortcut
import app.serp.model.PlaceholderContent
import app.serp.model.PromoBanner
import com.renvalio.location.api.model.domain.RecentSearch
import com.renvalio.serp.proximitywarning.composable.TooltipKind
import com.renvalio.serp.screen.model.models.displaydata.DisplayRestaurant
import optional.Optional
import search.SearchQuery
import serp.model.Vertical
import app.restaurant.VerticalId
import search.SortOrder
import serp.model.CarouselData

/**
 * What the search results screen shows: the restaurants found, the filters selected, the sort
 * order and which refinements are offered, the banners and carousels, the dish search and local
 * search fields' state, the address searched and the location tooltip, and the answer's verticals
 * with the one selected.
 */
data class FilterData(
    val restaurants: List<DisplayRestaurant>,
    val filters: List<String>,
    val sortingType: SortOrder,
    val uiState: UiState,
    val sortName: String?,
    val promoBanners: List<PromoBanner> = emptyList(),
    val searchQuery: SearchQuery?,
    val searchAddress: String?,
    val carouselsData: List<CarouselData>,
    val dishSearchActivated: Boolean,
    val dishSearchSuggestionsActivated: Boolean,
    val dishSearchQuery: String,
    val dishSearchUserInput: String?,
    val searchResultsInfoDialogDisplayed: Boolean,
    val isRestaurantListRefreshing: Boolean,
    val localCuisineOrRestaurantSearchHasFocus: Boolean,
    val newFiltersOrSortingApplied: FiltersEvent,
    val filterShortcutsCarousel: List<FilterShortcut>,
    val isDeliveryOnly: Boolean,
    val selectedLocationTooltipType: Optional<TooltipKind> = Optional.NONE,
    val alternativeSearchLocationForTooltipCta: RecentSearch? = null,
    val skeletonState: PlaceholderContent? = null,
    val sortByBottomSheetActivated: Boolean = false,
    val verticals: List<Vertical> = emptyList(),
    val selectedVerticalId: Optional<VerticalId> = Optional.NONE,
    /** A tapped promotion banner's modal, shown as a sheet until one of its buttons or a dismissal closes it. */
    val promoBannerModal: app.serp.model.DisplayPromoBannerModal? = null,
) {
    /** Which refinements (filters, sorting) the screen offers for the results. */
    enum class UiState { SHOW_ALL_REFINEMENT, SHOW_ALL_BUT_SORT_BY_DISTANCE, HIDE_ALL_REFINEMENT }

    typealias RefinementState = UiState
}
