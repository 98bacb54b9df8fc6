package usecase

import either.Either
import ordermodel.Order
import ordermodel.OrderRoute
import repository.OrdersRepository

/**
 * The courier's route for an order's map: read from the server when the order's status says a
 * route is available, or when [force]d (a route message arrived); null when there is none to read
 * or the read fails.
 */
class GetOrderRouteUseCase(private val ordersRepository: OrdersRepository) {
    suspend operator fun invoke(order: Order, force: Boolean): OrderRoute? {
        if (!force && !order.orderStatus.isRouteAvailable) return null
        return (ordersRepository.fetchOrderRoute(order.id) as? Either.Right)?.value
    }
}
