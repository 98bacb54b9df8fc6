package navigation

import com.renvalio.reorder.api.model.ServiceType
import ordermodel.Order

/** A reorder that is still running. */
object FiltersEvent

/** Back to the order: which order, at which restaurant. */
data class ReorderBackward(val orderId: String, val restaurantName: String, val restaurantId: String)

/** On to other restaurants near the order's place, for its service type. */
data class RestaurantsAndFilters(val location: Order.Coordinates?, val restaurantId: String, val serviceType: ServiceType)

/** On to the restaurant's menu with the basket the reorder filled. */
data class FiltersState(val location: Order.Coordinates?, val basketId: String, val serviceType: ServiceType)

/** What a reorder starts from. */
object RestaurantsPayload {
    data class Params(
        val orderId: String,
        val restaurantName: String,
        val restaurantId: String,
        val location: Order.Coordinates?,
        val serviceType: ServiceType,
    )
}
