package placement

import serp.model.PromotedPlacementData

/**
 * The promoted placement of the latest search. For a dish search the restaurants serving the dish
 * are the ones promoted.
 */
class PromotedPlacementState {
    var placement: PromotedPlacementData = PromotedPlacementData()
        private set

    fun update(dishSearchQuery: String, promotedPlacement: PromotedPlacementData?) {
        val latest = promotedPlacement ?: PromotedPlacementData()
        placement = if (dishSearchQuery.isEmpty()) latest else latest.copy(promotedEntries = latest.dishSearchRestaurants)
    }

    fun current(): PromotedPlacementData = placement
}
