/*
 * Maps both upstream state shapes into SortByBottomSheetState and supplies its remembered starting
 * value. The fallbacks in mapRestaurantsResult equal the initial state, so missing data renders
 * the same as the initial state.
 */
package filter.sortbottomsheet

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.search.state.SearchViewState
import app.search.state.SearchViewState.ShowContent
import com.renvalio.serp.screen.ui.composable.statemachine.getSortOption
import com.renvalio.serp.screen.ui.composable.statemachine.isDelivery
import com.renvalio.serp.screen.viewmodel.ResourceState
import com.renvalio.serp.screen.viewmodel.FilterData
import sorting.SortOrder

/**
 * Sort option and delivery come from shared helpers, and only the activation flag needs a
 * ShowContent check.
 */
fun mapToSortState(smState: SearchViewState): SortByBottomSheetState = SortByBottomSheetState(
    sortByBottomSheetActivated = isSortByBottomSheetActivated(smState),
    sortingType = getSortOption(smState),
    isDeliveryToggleSelected = isDelivery(smState)
)

fun mapRestaurantsResult(
    restaurantsResult: ResourceState<FilterData>
): SortByBottomSheetState {
    // When data is null, every field falls back: the sheet is closed, BEST_MATCH is selected and
    // delivery is true.
    val filterData = restaurantsResult.data

    return SortByBottomSheetState(
        sortByBottomSheetActivated = filterData?.sortByBottomSheetActivated ?: false,
        sortingType = filterData?.sortingType ?: SortOrder.BEST_MATCH,
        isDeliveryToggleSelected = filterData?.isDeliveryOnly ?: true
    )
}

/**
 * Any state other than ShowContent keeps the sheet closed.
 */
private fun isSortByBottomSheetActivated(smState: SearchViewState): Boolean =
    if (smState is ShowContent) smState.sortByBottomSheetActivated else false

@Composable
fun rememberSortByBottomSheetState(): MutableState<SortByBottomSheetState> {
    // Without keys, remember keeps this one MutableState for the composable's lifetime, and the
    // collectors in SortByBottomSheet overwrite its value.
    return remember {  mutableStateOf(
        SortByBottomSheetState(
            sortByBottomSheetActivated = false,
            sortingType = SortOrder.BEST_MATCH,
            isDeliveryToggleSelected = true
        )
    ) }
}
