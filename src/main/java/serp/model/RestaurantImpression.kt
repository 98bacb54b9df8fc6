package serp.model

import app.restaurant.RestaurantId

/** A restaurant the results list showed, at its [position] in the list (from 0). */
data class RestaurantImpression(val restaurantId: RestaurantId, val position: Int)
