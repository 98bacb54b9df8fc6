/*
 * Defines the closed set of filter and sorting actions as a sealed interface. Each case carries
 * only the ids, positions or sources it needs, and the object cases carry no data. A `when` over
 * FiltersAction can therefore be exhaustive without an else branch.
 */
package app.filters.state

import app.partnerlist.state.ClearAllSource
import app.partnerlist.state.NavigationType
import app.restaurant.FilterId
import app.restaurant.FilterPosition
import app.restaurant.VerticalId
import functional.Maybe
import sorting.SortingType

internal sealed interface FiltersAction {

    data class SwitchSorting(
        val sortingType: SortingType,
        val source: NavigationType,
    ) : FiltersAction

    /**
     * These two data objects are payload-free singletons, so any instance of either compares equal
     * to itself.
     */
    data object SetNewFiltersOrSortingAppliedAsTriggered : FiltersAction
    data object SetNewFiltersOrSortingAppliedAsConsumed : FiltersAction

    data class ToggleVertical(val verticalId: VerticalId) : FiltersAction
    data class EnableVertical(val verticalId: VerticalId) : FiltersAction

    /**
     * filterPosition is a Maybe, so this action can be sent without a position.
     */
    data class ToggleApplicableFilter(
        val applicableFilterId: FilterId,
        val verticalId: VerticalId,
        val filterPosition: Maybe<FilterPosition>,
    ) : FiltersAction

    data class EnableVerticalAndFilters(
        val verticalId: VerticalId,
        val filters: List<FilterId>,
    ) : FiltersAction

    /**
     * This takes the vertical as currentVerticalId, while EnableVerticalAndFilters above takes it
     * as verticalId.
     */
    data class EnableFilters(
        val currentVerticalId: VerticalId,
        val filters: List<FilterId>,
    ) : FiltersAction

    data class ToggleRefineFilter(
        val refineFilterId: FilterId,
        val filterSource: NavigationType,
    ) : FiltersAction

    data object ClearTextSearch : FiltersAction

    data class ClearAllFilters(
        val source: ClearAllSource,
    ) : FiltersAction

}
