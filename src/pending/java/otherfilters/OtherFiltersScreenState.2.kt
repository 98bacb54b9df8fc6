package otherfilters

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.search.state.SearchViewState
import com.renvalio.serp.screen.ui.composable.statemachine.getQuickFilters
import com.renvalio.serp.screen.ui.composable.statemachine.getResultCount
import com.renvalio.serp.screen.ui.composable.statemachine.getSortOption
import com.renvalio.serp.screen.ui.composable.statemachine.isDelivery
import com.renvalio.serp.screen.viewmodel.ScreenViewModelState
import sorting.SortOrder

@Composable
internal fun rememberOtherFiltersScreenState() = remember {
    mutableStateOf(
        OtherFiltersScreenState(
            partnersNumber = 0,
            sortingType = SortOrder.BEST_MATCH,
            isDeliveryToggleSelected = true,
            refineFilters = listOf(),
        ),
    )
}

/**
 * Any missing level of filterDataState or filterSource falls back to the same defaults as
 * rememberOtherFiltersScreenState, so a partial view-model state still gives a complete screen
 * state.
 */
internal fun fromViewModelState(
    vmState: ScreenViewModelState,
): OtherFiltersScreenState {
    return OtherFiltersScreenState(
        partnersNumber = vmState.filterDataState?.data?.restaurants?.size ?: 0,
        sortingType = vmState.filterDataState?.data?.sortOrder ?: SortOrder.BEST_MATCH,
        isDeliveryToggleSelected = vmState.filterDataState?.data?.isDelivery ?: true,
        refineFilters = vmState.filterSource?.section?.filterList?.items.orEmpty(),
    )
}

internal fun toDisplayState(smState: SearchViewState) = OtherFiltersScreenState(
    partnersNumber = smState.getResultCount(),
    sortingType = smState.getSortOption(),
    isDeliveryToggleSelected = smState.isDelivery(),
    refineFilters = smState.getQuickFilters(),
)
