package location

import ordermodel.Order

/**
 * The location an order's follow-ups start from: the city it was delivered to (a collection's
 * restaurant city), and whether that was the customer's own address.
 */
class GetResolvedLocationUseCase {
    suspend fun execute(order: Order): ResolvedLocation? {
        val address = order.deliveryAddress ?: order.restaurantAddress ?: return null
        return ResolvedLocation(cityId = address.city, isHomeAddress = order.fulfilment.isDelivery && order.deliveryAddress != null,
            coordinates = if (order.deliveryAddress != null) order.deliveryLocation else order.restaurantLocation)
    }
}
