/*
 * Records, for one restaurant id, whether it is promoted by default.
 */
package app.restaurant

data class PromotedPlacementRestaurant(
    val restaurantId: RestaurantId,
    val defaultPromoted: Boolean,
)
