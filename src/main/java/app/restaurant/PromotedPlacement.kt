/*
 * Bundles promoted restaurants keyed by id with a ranked id list, a promoted limit and text-search
 * restaurants.
 */
package app.restaurant

data class PromotedPlacement(
    val restaurants: Map<RestaurantId, PromotedPlacementRestaurant>,
    val filteredSearchPromotedLimit: Int,
    val rankedIds: List<RestaurantId>,
    val textSearchRestaurants: List<TextSearchRestaurant>,
)
