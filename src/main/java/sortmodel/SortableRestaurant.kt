package sortmodel

import app.restaurant.RestaurantId
import restaurant.RestaurantModel

/** The orders a restaurant list can be sorted in. */
enum class SortingType {
    BEST_MATCH,
    NEAREST,
    RATING,
    MIN_ORDER,
    DELIVERY_FEE,
}

/** The labels a listed restaurant can carry. */
enum class RestaurantLabel {
    FREE_DELIVERY,
    MENU_OF_THE_DAY,
    HALAL,
    NEW,
    DRONE_DELIVERY,
    PREMIER,
    SPONSORED,
}

/**
 * What the sort of a restaurant list reads of each restaurant: [distance] in km (null when
 * unknown), [deliveryTime] in minutes, [minOrder] and [deliveryFee] in the currency's units,
 * [rating] out of 5 (null when unrated) and the search's own [sortPosition].
 */
data class SortableRestaurant(
    val id: RestaurantId,
    val status: RestaurantModel.OpeningStatus,
    val name: String,
    val distance: Double?,
    val deliveryTime: Int,
    val minOrder: Double,
    val labels: List<RestaurantLabel>,
    val serviceType: RestaurantModel.ServiceType,
    val sortPosition: Int,
    val rating: Double?,
    val deliveryFee: Double = 0.0,
)
