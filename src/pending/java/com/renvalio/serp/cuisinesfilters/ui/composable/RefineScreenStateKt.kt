package com.renvalio.serp.cuisinesfilters.ui.composable

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

import app.partnerlist.state.OneShotEvent

import app.search.state.SearchViewState

import com.renvalio.serp.screen.model.models.displaydata.DisplayCuisineType
import com.renvalio.serp.screen.ui.composable.statemachine.getCuisineNames
import com.renvalio.serp.screen.ui.composable.statemachine.getQuickFilters
import com.renvalio.serp.screen.ui.composable.statemachine.getRestaurantItems
import com.renvalio.serp.screen.ui.composable.statemachine.getResultCount
import com.renvalio.serp.screen.ui.composable.statemachine.getSortOption
import com.renvalio.serp.screen.ui.composable.statemachine.isDelivery
import com.renvalio.serp.screen.viewmodel.LocationTooltip
import com.renvalio.serp.screen.viewmodel.ScreenViewModelState
import com.renvalio.serp.screen.viewmodel.hiddenTooltip
import com.renvalio.serp.screen.viewmodel.seeAlsoOtherPlacesTooltip

import filter.Filter
import filter.FilterItem

import serpmodel.VerticalDisplay

import sort.SortOrder

/**
 * UI state for the Refine screen
 */
internal data class RefineScreenState(
    val restaurants: List<VerticalDisplay>,
    val cuisines: List<DisplayCuisineType>,
    val quickFilters: List<FilterItem>,
    val sortOption: SortOrder,
    val isDeliveryModeEnabled: Boolean,
    val isLoading: Boolean,
    val resultCount: Int,
    val locationTooltip: LocationTooltip
)

/**
 * Maps a [SearchViewState] from the state machine
 * to [RefineScreenState] via leaf-node accessors.
 */
@Suppress("ReturnCount")
internal fun toRefineScreenState(smState: SearchViewState): RefineScreenState {
    /**
     * Every field but isLoading, which is whether the state is Loading, is read through its own
     * accessor. Cuisines are converted item by item, keeping their order.
     */
    return RefineScreenState(
        restaurants = smState.getRestaurantItems(),
        cuisines = smState.getCuisineNames().map { item -> item.toDisplayCuisineType() },
        quickFilters = smState.getQuickFilters(),
        sortOption = smState.getSortOption(),
        isDeliveryModeEnabled = smState.isDelivery(),
        isLoading = smState is SearchViewState.Loading,
        resultCount = smState.getResultCount(),
        locationTooltip = smState.toLocationTooltip()
    )
}

/**
 * Calculates the [LocationTooltip] to show in the refine screen.
 *
 * The logic is as follows:
 * - If a SERP search has shown content and the scroll-to-other-categories event has been consumed,
 *   show the "see also other places" tooltip.
 * - If a SERP search has shown content but the scroll-to-other-categories event is not consumed,
 *   hide the tooltip.
 * - If a SERP search is not showing content, show the "see also other places" tooltip.
 */
private fun SearchViewState.toLocationTooltip(): LocationTooltip {
    return when (this) {
        is SearchViewState.ShowContent -> {
            if (scrollToOtherCategories is OneShotEvent.Consumed) {
                seeAlsoOtherPlacesTooltip()
            } else {
                hiddenTooltip()
            }
        }
        else -> seeAlsoOtherPlacesTooltip()
    }
}

/**
 * Only label, isSelected, count and whether the badge is a FilterType come from the item. The
 * other arguments are fixed at -1, false and 0 for every cuisine.
 */
private fun FilterItem.toDisplayCuisineType(): DisplayCuisineType {
    return DisplayCuisineType(
        label,
        isSelected,
        count,
        -1,
        false,
        badge is Filter.FilterBadge.FilterType,
        0
    )
}

@Composable
internal fun rememberRefineScreenState(): MutableState<RefineScreenState> {
    // remember keeps one MutableState across recompositions, and callers replace its value rather
    // than getting a new holder. It starts with empty lists, BEST_MATCH, delivery on, not loading,
    // zero results and a hidden tooltip.
    return remember {
        mutableStateOf(
            RefineScreenState(
                restaurants = emptyList(),
                cuisines = emptyList(),
                quickFilters = emptyList(),
                sortOption = SortOrder.BEST_MATCH,
                isDeliveryModeEnabled = true,
                isLoading = false,
                resultCount = 0,
                locationTooltip = LocationTooltip.Hidden
            )
        )
    }
}

/**
 * Builds a [RefineScreenState] from the view model state.
 *
 * @param vmState The view model state holding the restaurants and filter data
 * @return RefineScreenState The state model for the screen
 */
internal fun fromViewModelState(
    vmState: ScreenViewModelState
): RefineScreenState {
    // Each field falls back on its own when data, its value or filterSource is null. The fallbacks
    // match rememberRefineScreenState, so a missing state renders like the initial one.
    // resultCount is the size of restaurants, which is a separate field from the restaurantItems
    // list shown.
    return RefineScreenState(
        restaurants =
            vmState.data?.value?.restaurantItems ?: emptyList(),
        cuisines =
            vmState.filterSource?.cuisines ?: emptyList(),
        quickFilters =
            vmState.filterSource?.filterList?.quickFilters?.items ?: emptyList(),
        sortOption =
            vmState.data?.value?.sortOrder ?: SortOrder.BEST_MATCH,
        isDeliveryModeEnabled =
            vmState.data?.value?.isDelivery ?: true,
        isLoading =
            vmState.data?.value?.isLoading ?: false,
        resultCount =
            vmState.data?.value?.restaurants?.size ?: 0,
        locationTooltip =
            vmState.filterSource?.locationTooltip ?: LocationTooltip.Hidden
    )
}
