/*
 * Builds the display state for the other-filters screen from either a view model result or a
 * search state machine state. It also supplies the remembered default that is shown before either
 * source has produced an update.
 */
package otherfilters

import sorting.SortOrder as SortingType
import filters.FilterItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.search.state.SearchViewState
import com.renvalio.serp.screen.ui.composable.statemachine.getQuickFilters
import com.renvalio.serp.screen.ui.composable.statemachine.getResultCount
import com.renvalio.serp.screen.ui.composable.statemachine.getSortOption
import com.renvalio.serp.screen.ui.composable.statemachine.isDelivery
import com.renvalio.serp.screen.viewmodel.RestaurantsAndFiltersDataModel
import sorting.SortOrder
import com.renvalio.serp.screen.viewmodel.filter
import com.renvalio.serp.screen.viewmodel.resource
import com.renvalio.serp.screen.viewmodel.sortOrder
import com.renvalio.serp.screen.viewmodel.refineFilters

/**
 * Everything OtherFiltersLayout needs: the button count, the sort choice, whether sorting is
 * enabled, and the filter list.
 */
internal data class OtherFiltersScreenState(
    val partnersNumber: Int,
    val sortingType: SortingType,
    val isDeliveryToggleSelected: Boolean,
    val refineFilters: List<FilterItem>,
)

@Composable
internal fun rememberOtherFiltersScreenState() = remember {
    /**
     * The defaults are zero places, BEST_MATCH, delivery selected and no filters. remember without
     * keys keeps this holder across recompositions.
     */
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
 * Each null field falls back to the same value as the initial state. partnersNumber counts the
 * loaded restaurants, so 12 restaurants give a count of 12.
 */
internal fun fromViewModelState(
    vmState: RestaurantsAndFiltersDataModel,
): OtherFiltersScreenState {
    return OtherFiltersScreenState(
        partnersNumber = vmState.resource?.data?.restaurants?.size ?: 0,
        sortingType = vmState.filter?.sortOrder ?: SortOrder.BEST_MATCH,
        isDeliveryToggleSelected = vmState.filter?.isDeliveryOnly ?: true,
        refineFilters = vmState.filters?.refineFilters.orEmpty(),
    )
}

/**
 * Each field comes from its own helper applied to the same SearchViewState.
 */
internal fun toDisplayState(smState: SearchViewState) = OtherFiltersScreenState(
    partnersNumber = getResultCount(smState),
    sortingType = getSortOption(smState),
    isDeliveryToggleSelected = isDelivery(smState),
    refineFilters = getQuickFilters(smState),
)
