/*
 * Models every way a reorder can end as one closed hierarchy, so a `when` over it can list every
 * case without an else branch. Refusals carry where to go next, and results carry the filters
 * state.
 */
package reorderoutcome

import navigation.FiltersEvent
import navigation.FiltersState
import navigation.ReorderBackward
import navigation.RestaurantsAndFilters

/** How a reorder ended: refused (back to the order, or on to other restaurants) or a filled basket. */
sealed class ReorderOutcome {
    /**
     * Closed, Offline and General carry a way back, and the two delivery cases carry a way
     * forward. Loading sits among these and holds a filters event rather than a route.
     */
    sealed class ErrorState : ReorderOutcome() {
        data class Closed(val backward: ReorderBackward) : ErrorState()
        data class Offline(val backward: ReorderBackward) : ErrorState()
        data class TempOfflineDelivery(val forward: RestaurantsAndFilters) : ErrorState()
        data class LocationUndeliverable(val forward: RestaurantsAndFilters) : ErrorState()
        data class General(val backward: ReorderBackward) : ErrorState()
        data class Loading(val event: FiltersEvent) : ErrorState()
    }

    /**
     * Both results expose filtersState, so a reader can use it without telling Empty from Items.
     */
    sealed class ResponseState : ReorderOutcome() {
        abstract val filtersState: FiltersState
        data class Empty(override val filtersState: FiltersState) : ResponseState()
        data class Items(override val filtersState: FiltersState) : ResponseState()
    }
}
